/*
 * Shows a titled screen that displays a web page in a WebView. The page address comes from the
 * intent's toMoreItem extra and the title from toMoreItem_Title. onCreate finds the views first,
 * because settingWeb loads that address into the web field and sets zoom and wide-viewport
 * options. The back image closes the activity.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fentalix.woyaolicai.R;

public class MoreItemActivity extends Activity implements View.OnClickListener{

	private ImageView back;
	private TextView title;
	private WebView web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_moreitem);
		initView();
		settingWeb();
	}
	
	private void settingContent(){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, getIntent().getStringExtra("toMoreItem"), new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				System.out.println("加载更多数据成功："+info.result);
				String data = loadWebView(info.result);
				web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
				settingWeb();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("加载更多数据失败：");
			}
			
		});
		settingWeb();
	}
	
	private void settingWeb(){
		// The address is read straight from the launching intent each time this method runs.
		web.loadUrl(getIntent().getStringExtra("toMoreItem"));
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The link is loaded into the same WebView, and returning true says the app
				// handled it, so links open inside this screen rather than in another app.
				view.loadUrl(url);
				return true;
			}
		});
		
		//WebSettings:　辅助我们更好设置webview的属性
		WebSettings settings =web.getSettings();
		//让webview 支持放大缩小
		settings.setBuiltInZoomControls(true);
		//让html5的代码 更好的适配 手机屏幕
		settings.setUseWideViewPort(true);
	}
	
	/**
	 * Wraps an HTML fragment in a page whose viewport matches the device width with scaling fixed,
	 * and whose style limits every image to the container's width.
	 */
	public static String loadWebView(String data){
		String hStr = "<html><head><meta charset='UTF-8'><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" /><style>img{max-width:100%;}</style></head><body>";
		String eStr = "</body><html>";
		return hStr+data+eStr;
	}
	
	private void initView(){
		back = (ImageView) findViewById(R.id.act_moreitem_back);
		title = (TextView) findViewById(R.id.act_moreitem_title);
		web = (WebView) findViewById(R.id.act_moreitem_web);
		title.setText(getIntent().getStringExtra("toMoreItem_Title"));
		back.setOnClickListener(this);
	}
	
	/**
	 * Only the back image is registered with this listener, so any click simply closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
