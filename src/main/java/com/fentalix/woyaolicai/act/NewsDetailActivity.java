/*
 * Opens one article in an embedded WebView and lets the user share it. onCreate builds the page
 * address from the "url" extra before settingWeb loads it. The same detailUrl is reused in the
 * share text, so the page shown and the link shared always match. The "title" extra sets the
 * toolbar and the share subject, and "content" adds a summary line to the shared text.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.URLConstant;

/**
 * 新闻详情页：NewsFragment 传来文章 id("url")和标题("title")，加载文章详情页，可分享
 */
public class NewsDetailActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView title;
	private View share;
	private ProgressBar progress;
	private WebView web;
	private String detailUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_newsdetail);
		// The id is appended directly after the constant, so URLConstant.Get_NewsDetail must end
		// where a query parameter can start; e.g. an id of 42 gives Get_NewsDetail + "id=42".
		detailUrl = URLConstant.Get_NewsDetail + "id=" + getIntent().getStringExtra("url");
		initView();
		settingWeb();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_setting_back);
		title = (TextView) findViewById(R.id.act_setting_title);
		share = findViewById(R.id.newsdetail_share);
		progress = (ProgressBar) findViewById(R.id.progress);
		web = (WebView) findViewById(R.id.act_moreitem_web);
		title.setText(getIntent().getStringExtra("title"));
		back.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	private void settingWeb() {
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// 加载进度，加载完成后隐藏进度条
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				// Any value below 100 shows the bar again, so a later link load, e.g. at 30
				// percent, brings the bar back until it finishes.
				progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		WebSettings settings = web.getSettings();
		settings.setUseWideViewPort(true);
		web.loadUrl(detailUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_setting_back:
			finish();
			break;
		case R.id.newsdetail_share:
			// 通过系统分享发送标题、摘要和文章地址
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("title"));
			intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("title") + "\n"
					+ getIntent().getStringExtra("content") + "\n" + detailUrl);
			startActivity(Intent.createChooser(intent, "分享"));
			break;
		default:
			break;
		}
	}
}
