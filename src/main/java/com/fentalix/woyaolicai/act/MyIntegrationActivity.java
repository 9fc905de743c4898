/*
 * Shows the user's integral count and level, fetched once in onCreate and written into two text
 * views when the response parses. initView must run before initData, because the listener writes
 * into the views it finds. The error listener does nothing, so a failed request leaves the views
 * as the layout defines them.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.integralBean;
import com.fentalix.woyaolicai.volley.MyStringRequest;

public class MyIntegrationActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private TextView number;
	private TextView level;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myintegration);
		initView();
		initData();
	}

	/**
	 * A single request with no paging. The shared queue delivers the reply to
	 * IntegrationFragListener.
	 */
	private void initData() {
		MyStringRequest msr = new MyStringRequest(Method.GET,
				"http://api.finance-app.example/integral/index",
				new IntegrationFragListener(), new IntegrationErrorListener());
		MyApplication.getHttpRequestQueue().add(msr);
	}

	private void initView() {
		back = (ImageView)findViewById(R.id.act_myinvest_back);
		number = (TextView)findViewById(R.id.jifennumber);
		level  = (TextView)findViewById(R.id.level);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_myinvest_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 请求数据的接口回调及解析
	 */
	class IntegrationFragListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			System.out.println("积分页的数据--"+response);
		    Gson gson=new Gson();
		    // Parsed without the unicode decoding the coupon screens use. Only a null result is
		    // checked; the data object's integral and level strings go straight into the views.
		    integralBean integralInfo=gson.fromJson(response, integralBean.class);
		    if(integralInfo!=null){
		    	integralBean.IntegralData integralData=integralInfo.data;
		    	number.setText(integralData.integral);
		    	level.setText(integralData.level);
		    }
			
			
		}

	}
	/**
	 * 错误回调
	 */
	class IntegrationErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

}
