/*
 * Shows the golden-egg prize result. onCreate removes the title bar, binds the views and fetches
 * the lottery result with a GET through the shared Volley queue. On status 200 the parsed data is
 * stored in eggResultData, and showResult picks texts from the "breakisAlready" intent extra and
 * the coupon type. The confirm button then routes by the same eggResultData: type "1" opens
 * MyGiftCertificateActivity with ISWIN=YES, anything else opens MainActivity, and this screen
 * finishes.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.EggResultBean;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

public class WinActivity extends Activity implements View.OnClickListener{

	private TextView title;
	private TextView jiaxiquan;
	private TextView redbag;
	private TextView sure;

	private EggResultBean eggResultBean;
	private EggResultBean.EggResultData eggResultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_win);
	
		initView();
		settingContent();
		
	}
	
	private void settingContent(){
		MyStringRequest stringRequest=new MyStringRequest(Method.GET, "http://api.finance-app.example/lottery/goldenEgg", new BreakeggedFragListener(), new BreakeggedFragedErrorListener());
		MyApplication.getHttpRequestQueue().add(stringRequest);
	}
	
	class BreakeggedFragListener implements Response.Listener<String>{
		@Override
		public void onResponse(String response) {
			System.out.println("开始砸蛋蛋界面"+response);
			Gson gson=new Gson();
			eggResultBean=gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), EggResultBean.class);
			// Only status 200 acts. Any other status leaves eggResultData null, so a tap on sure
			// then goes to MainActivity.
			switch (Integer.parseInt(eggResultBean.status)) {
			case 200:	//成功
				eggResultData=eggResultBean.data;
				showResult();
				break;
			}
		}
		class BreakeggFragedErrorListener implements Response.ErrorListener{
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}
	}
	class BreakeggedFragedErrorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {}
	}
	
	private void initView(){
		title = (TextView)findViewById(R.id.win_title);
		jiaxiquan = (TextView)findViewById(R.id.win_jiaxiquan);
		redbag = (TextView)findViewById(R.id.win_redbag);
		sure = (TextView)findViewById(R.id.win_sureorlook);
		sure.setOnClickListener(this);
	}
	
	public void showResult(){
		// The extra is read when the response arrives, not in onCreate. "0" takes the new-prize
		// branch, "1" takes the already-broken-today branch, and other values change no view.
		String breakAlready=getIntent().getStringExtra("breakisAlready");
		if(breakAlready.equals("0")){
			// Type "1" shows couponsContent in redbag as yuan, for example 5 becomes "5元", and
			// labels the button "查看". Type "2" shows it in jiaxiquan as a percent, for example 1.5
			// becomes "1.5%".
			if(eggResultData.couponsType.equals("1")){
				jiaxiquan.setVisibility(View.GONE);
				redbag.setVisibility(View.VISIBLE);
				title.setText("恭喜您获得红包");
				redbag.setText(""+eggResultData.couponsContent+"元");
				sure.setText("查看");
			}else if(eggResultData.couponsType.equals("2")){
				jiaxiquan.setVisibility(View.VISIBLE);
				redbag.setVisibility(View.GONE);
				jiaxiquan.setText(""+eggResultData.couponsContent+"%");
				title.setText("恭喜您获得加息券");
				sure.setText("确定");
			}
		}else if(breakAlready.equals("1")){
			// In the already-broken case both coupon types show the same thing: alreadyPrize in
			// jiaxiquan, with redbag hidden.
			if(eggResultData.couponsType.equals("1")){
				jiaxiquan.setVisibility(View.VISIBLE);
				redbag.setVisibility(View.GONE);
				title.setText("今日您已经砸蛋了");
				jiaxiquan.setText(eggResultData.alreadyPrize);
				sure.setText("确定");
			}else if(eggResultData.couponsType.equals("2")){
				jiaxiquan.setVisibility(View.VISIBLE);
				redbag.setVisibility(View.GONE);
				title.setText("今日您已经砸蛋了");
				jiaxiquan.setText(eggResultData.alreadyPrize);
				sure.setText("确定");
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The null check covers a tap that comes before the response arrives or after a non-200
		// status.
		if (eggResultData != null && eggResultData.couponsType.equals("1")) {
			intent = new Intent(getBaseContext(), MyGiftCertificateActivity.class);
			intent.putExtra("ISWIN", "YES");
		} else {
			intent = new Intent(getBaseContext(), MainActivity.class);
		}
		if (intent != null) {
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// MainActivity is started, and the default back handling in super still runs, so this
		// screen closes as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(getBaseContext(), MainActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
