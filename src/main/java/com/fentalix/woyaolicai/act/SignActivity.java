/*
 * Shows this month's sign-in count, how many people signed in today and their avatars, and lets
 * the user sign in. Opening the page sends a GET for the summary. Tapping sign sends a POST, and a
 * 200 reply to it re-runs settingContent so the counts refresh. Both replies are decoded with
 * JsonUniCodeUtil, parsed into SignInfo, and their text status is turned into an int to pick the
 * branch. Both requests share one error listener, which only shows a toast.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.SignAdapter;
import com.fentalix.woyaolicai.bean.SignDataInfo;
import com.fentalix.woyaolicai.bean.SignInfo;
import com.fentalix.woyaolicai.constant.URLConstant;
import com.fentalix.woyaolicai.customview.SignCircleView;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

/**
 * 签到页面：本月签到天数、今日签到的用户，点击签到
 */
public class SignActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private SignCircleView day;
	private TextView sign;
	private TextView people;
	private GridView icon;

	/**
	 * The summary reply and the sign-in reply go into separate fields, so a sign-in result never
	 * replaces the summary data.
	 */
	private SignInfo signUserInfo;
	private SignInfo signInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sign);
		initView();
		settingContent();
	}

	/**
	 * 加载签到天数和今日签到用户
	 */
	private void settingContent() {
		MyStringRequest request = new MyStringRequest(Method.GET,
				URLConstant.Get_SignUserInfo, new SignUserListener(),
				new SignErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_sign_back);
		day = (SignCircleView) findViewById(R.id.act_sign_day);
		sign = (TextView) findViewById(R.id.act_sign_sign);
		people = (TextView) findViewById(R.id.act_sign_people);
		icon = (GridView) findViewById(R.id.act_sign_icon);
		back.setOnClickListener(this);
		sign.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_sign_back:
			finish();
			break;
		case R.id.act_sign_sign:
			// Every tap queues a new POST, and the reply's info text is shown whatever its status.
			MyStringRequest request = new MyStringRequest(Method.POST,
					URLConstant.Get_Sign, new SignListener(), new SignErrorListener());
			MyApplication.getHttpRequestQueue().add(request);
			break;
		default:
			break;
		}
	}

	class SignUserListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			signUserInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), SignInfo.class);
			if (signUserInfo != null) {
				// Status arrives as text, e.g. "200", and is parsed here. 0 shows the server
				// message, 200 fills the views, and any other value leaves the page unchanged.
				switch (Integer.parseInt(signUserInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(signUserInfo.getInfo());
					break;
				case 200:
					SignDataInfo signDataInfo = signUserInfo.getData();
					if (signDataInfo != null) {
						day.setDay(signDataInfo.getPunchDays());
						people.setText("今日已有" + signDataInfo.getPunchNum() + "人签到");
						// The grid adapter is set only when the user list is present, so a reply
						// without users leaves the previous grid in place.
						if (signDataInfo.getPunchUsers() != null) {
							icon.setAdapter(new SignAdapter(SignActivity.this, signDataInfo.getPunchUsers()));
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 签到结果：成功时提示并刷新页面，失败(如今日已签到)时显示服务器信息
	 */
	class SignListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			signInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), SignInfo.class);
			if (signInfo != null) {
				ToastUtil.showToastInShort(signInfo.getInfo());
				if (Integer.parseInt(signInfo.getStatus()) == 200) {
					// Reloading the summary after success is what updates the day circle and the
					// people count. A failed sign-in changes nothing except the toast.
					settingContent();
				}
			}
		}
	}

	class SignErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}
	}
}
