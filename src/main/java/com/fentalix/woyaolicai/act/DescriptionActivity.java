/*
 * Shows a loan's description page in a WebView, built from the loan id passed in the intent, and
 * relabels the invest view according to a state extra. initView must run first because
 * settingContent needs web and invest. getIntentFrom must set url before settingContent loads it.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

public class DescriptionActivity extends Activity implements OnClickListener {

	private Context context = this;
	private String url;
	private String loanId;
	private ImageView back;
	private WebView web;
	private TextView invest;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_description);
		initView();
		getIntentFrom();
		settingContent(url);
	}
	
	private void getIntentFrom(){
	   loanId = getIntent().getStringExtra("toDescription_LoanId");
		 // A missing extra gives null, which string concatenation appends as the text "null".
		 url = "http://api.finapp.example/about/loand_introduction?loanId="+loanId;
		 System.out.println("详情加载网页的链接地址-----"+loanId);
			
	}

	private void settingContent(String url) {
		settingWeb(url);
		
			// toDescription_State must be a numeric string, since a missing extra or a non-number
			// makes parseInt throw. States 4, 6 and 7 get a fixed label and make invest
			// unclickable; any other value leaves it as the layout set it.
			switch (Integer.parseInt(getIntent().getStringExtra("toDescription_State"))) {
			case 4:
				invest.setText("复审中");
				invest.setClickable(false);
				break;
			case 6:
				invest.setText("还款中");
				invest.setClickable(false);
				break;
			case 7:
				invest.setText("已完成");
				invest.setClickable(false);
				break;
			default:
				break;
			}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_description_back);
		web = (WebView) findViewById(R.id.act_description_web);
		// Found by its tag "invest", searched across the whole window rather than by id.
		invest = (TextView) getWindow().getDecorView().findViewWithTag("invest");
		back.setOnClickListener(this);
	}
	
	private void settingWeb(String url) {
		web.loadUrl(url);//设置web显示的url
		// Redirects and link taps load inside this WebView instead of going to another app;
		// returning true marks the URL as handled.
		web.setWebViewClient(new WebViewClient(){//(响应网页从新定向)

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		WebSettings webSettings= web.getSettings();
		// The wide viewport together with overview mode fits the page to the screen width.
		webSettings.setUseWideViewPort(true);
		//设置页面的缩放
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_description_back:
			finish();
			break;
		
		default:
			break;
		}
	}
}
