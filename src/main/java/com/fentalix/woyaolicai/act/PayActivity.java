/*
 * Shows the payment page whose address arrives in the "payurl" extra. Every link stays inside the
 * embedded WebView with JavaScript on, and the back key walks the WebView's history before it
 * closes the page.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentalix.woyaolicai.R;

/**
 * 支付页面：加载充值订单返回的支付地址("payurl")
 */
public class PayActivity extends Activity {

	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);
		web = (WebView) findViewById(R.id.act_pay_web);
		settingWeb();
	}

	private void settingWeb() {
		// 支付页内的跳转仍在本页面打开
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps the whole payment flow in this
				// WebView, which the back-key handling below relies on.
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		web.loadUrl(getIntent().getStringExtra("payurl"));
	}

	/**
	 * 返回键先在支付页内后退，无法后退时关闭页面
	 */
	@Override
	public void onBackPressed() {
		if (web.canGoBack()) {
			web.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
