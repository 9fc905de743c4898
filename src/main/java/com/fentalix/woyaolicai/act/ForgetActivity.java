/*
 * Runs the forgot-password flow in two steps on one screen. A valid phone number triggers a
 * verification-code request and a 60-second resend countdown. The server then checks the entered
 * code before ResetPswActivity opens. The time and hash from the send reply are kept in the shared
 * CodeConstant fields and must be set before the check is sent; a successful check replaces them
 * for the reset screen. The countdown ticks on a background scheduled executor that posts messages
 * to a main-thread Handler, and only that Handler updates the resend button.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.CodeDataInfo;
import com.fentalix.woyaolicai.bean.CodeInfo;
import com.fentalix.woyaolicai.bean.ForgetPswNextDataInfo;
import com.fentalix.woyaolicai.bean.ForgetPswNextInfo;
import com.fentalix.woyaolicai.constant.CodeConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.RegexUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 忘记密码页面
 * 
 */
public class ForgetActivity extends Activity implements OnClickListener {
	private Context context = this;
	private ImageView back, error;
	private EditText phone, code;
	private TextView notice, phoneNext, codeNext, getcode;
	private LinearLayout phoneLinear, codeLinear;
	/**
	 * Exact length the trimmed code must have before the check request is sent; any other length
	 * gets a toast.
	 */
	private int codeLength = 6;
	private CodeInfo codeInfo;
	private CodeDataInfo codeDataInfo;
	private ForgetPswNextInfo forgetPswNextInfo;
	private ForgetPswNextDataInfo forgetPswNextDataInfo;
	/**
	 * Seconds left in the countdown; ScrollTask decrements it and the Handler resets it to 60.
	 */
	private int second = 60;
	public static ScheduledExecutorService scheduledExecutorService;
	/**
	 * Runs on the main thread, so the executor thread never touches views. Message 1 shows the
	 * remaining seconds and disables the button. Message 2 re-enables it, stops the executor and
	 * resets the counter.
	 */
	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getcode.setText(second + "秒后重发");
				getcode.setClickable(false);
				break;
			case 2:
				getcode.setText("重新获取");
				getcode.setClickable(true);
				stopCodePlay();
				second = 60;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forget);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_forget_back);
		error = (ImageView) findViewById(R.id.act_forget_error);
		phone = (EditText) findViewById(R.id.act_forget_phone);
		code = (EditText) findViewById(R.id.act_forget_code);
		notice = (TextView) findViewById(R.id.act_forget_notice);
		phoneNext = (TextView) findViewById(R.id.act_forget_phonenext);
		codeNext = (TextView) findViewById(R.id.act_forget_codenext);
		getcode = (TextView) findViewById(R.id.act_forget_getcode);
		phoneLinear = (LinearLayout) findViewById(R.id.act_forget_phone_linear);
		codeLinear = (LinearLayout) findViewById(R.id.act_forget_code_linear);
		back.setOnClickListener(this);
		error.setOnClickListener(this);
		phoneNext.setOnClickListener(this);
		codeNext.setOnClickListener(this);
		getcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_forget_back:
			finish();
			break;
		case R.id.act_forget_error:
			phone.setText("");// 清空输入框
			break;
		case R.id.act_forget_getcode:
			String phoneNum = phone.getText().toString().trim();
			sendCode(phoneNum);
			startCodePlay();
			break;
		case R.id.act_forget_phonenext:
			String phoneNum1 = phone.getText().toString().trim();
			// A valid number switches from the phone step to the code step. The notice masks the
			// number by keeping the first three characters and everything from index 7, so
			// 13812345678 becomes 138****5678.
			if (RegexUtil.checkCellphone(phoneNum1)) {// 正则验证
				// 发送获取验证码请求
				sendCode(phoneNum1);
				startCodePlay();
				notice.setVisibility(View.VISIBLE);
				codeLinear.setVisibility(View.VISIBLE);
				phoneLinear.setVisibility(View.GONE);
				phoneNext.setVisibility(View.GONE);
				codeNext.setVisibility(View.VISIBLE);
				notice.setText("已将验证码发送至" + phoneNum1.substring(0, 3) + "****"
						+ phoneNum1.substring(7) + "手机号码");
			} else {
				ToastUtil.showToastInShort("手机号输入有误");
			}
			break;
		case R.id.act_forget_codenext:
			String code1 = code.getText().toString().trim();
			String phone1 = phone.getText().toString().trim();
			// A right-length code is sent only if an earlier send reply stored time and hash; if
			// either is null the click does nothing.
			if (code1.length() == codeLength) {
				if (CodeConstant.time != null && CodeConstant.hash != null) {
					String url = "https://api.finance.example/common/check_vcode?user_mobile="
							+ phone1 + "&vcode=" + code1 + "&time="
							+ CodeConstant.time + "&hash=" + CodeConstant.hash;
					MyStringRequest request = new MyStringRequest(
							Request.Method.GET, url, new ForgetListener(phone1),
							new ForgetErrorListener());
					MyApplication.getHttpRequestQueue().add(request);
				}
			} else {
				ToastUtil.showToastInShort("验证码输入有误");
			}
			break;
		}
	}

	/**
	 * The request is asynchronous: callers start the countdown right away without waiting, and
	 * ForgetCodeListener handles the reply.
	 */
	private void sendCode(String phoneNum) {
		MyStringRequest request = new MyStringRequest(Request.Method.GET,
				"https://api.finance.example/common/send_vcode?user_mobile=" + phoneNum,
				new ForgetCodeListener(), new ForgetCodeErrorListener());
		MyApplication.getHttpRequestQueue().add(request);

	}

	private void startCodePlay() {
		// Stopping the previous executor first keeps repeated taps from running two tick tasks on
		// the same counter. A new executor is needed because a shut-down one accepts no tasks.
		stopCodePlay();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1,
				TimeUnit.SECONDS);
	}

	public static void stopCodePlay() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (this) {
				// The first tick comes after one second, then one every second. From 60, each tick
				// decrements and posts 1, so the button shows 59 down to 0. The next tick, at 0,
				// posts 2 to end the countdown.
				if (second > 0) {
					second--;
					myhandler.sendEmptyMessage(1);
				} else {
					myhandler.sendEmptyMessage(2);
				}
			}
		}
	}

	class ForgetCodeListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			// Unicode escapes are decoded before parsing. Status 0 shows the server's info text,
			// and status 200 carries data saying whether the code was sent. Other statuses are
			// ignored, and a non-numeric status throws from parseInt.
			Gson gson = new Gson();
			codeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					CodeInfo.class);
			switch (Integer.parseInt(codeInfo.getStatus())) {
			case 0:
				ToastUtil.showToastInShort(codeInfo.getInfo());
				break;
			case 200:
				codeDataInfo = codeInfo.getData();
				if (codeDataInfo.getSendResult().equals("1")) {
					// Saved for the later check request, which sends them back with the code.
					CodeConstant.time = codeDataInfo.getTime();
					CodeConstant.hash = codeDataInfo.getHash();
				} else {
					ToastUtil.showToastInShort(codeDataInfo.getErrmsg());
				}
				break;
			}
		}

	}

	class ForgetCodeErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

	class ForgetListener implements Response.Listener<String> {
		/**
		 * Captured when the check is sent, so the reset screen gets the number that was checked.
		 */
		private String phoneNum;// 要修改的手机号码

		public ForgetListener(String phoneNum) {
			this.phoneNum = phoneNum;
		}

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			forgetPswNextInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response),
					ForgetPswNextInfo.class);
			switch (Integer.parseInt(forgetPswNextInfo.getStatus())) {
			case 0:
				ToastUtil.showToastInShort(forgetPswNextInfo.getInfo());
				break;
			case 200:
				// 跳转重置密码页面
				forgetPswNextDataInfo = forgetPswNextInfo.getData();
				// On success the new time and hash replace the stored ones and the number is
				// passed under forget2reset_phone. This screen then closes, so back skips it.
				if (forgetPswNextDataInfo.getCheckResult().equals("1")) {
					CodeConstant.time = forgetPswNextDataInfo.getTime();
					CodeConstant.hash = forgetPswNextDataInfo.getHash();
					Intent Intent2ResetPsw = new Intent(context,ResetPswActivity.class);
					Intent2ResetPsw.putExtra("forget2reset_phone", phoneNum);
					startActivity(Intent2ResetPsw);
					finish();
				} else {
					ToastUtil
							.showToastInShort(forgetPswNextDataInfo
									.getErrmsg());
				}
				break;
			}
		}

	}

	class ForgetErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}
}
