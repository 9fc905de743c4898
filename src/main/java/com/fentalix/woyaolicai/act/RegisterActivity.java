/*
 * Registers a new account by phone number. The user requests an SMS code, then enters it with a
 * password and an optional invite code, and the agreement box must be ticked before the
 * registration request is sent. Requesting a code starts a one-second countdown on a scheduled
 * executor. Its task posts messages to myhandler, which relabels the get-code button on the main
 * thread. When the countdown ends, myhandler stops the executor and resets the shared second and
 * isRegister fields. onStop pauses the countdown and onRestart resumes it, and a registration
 * result ending in "1" opens LoginActivity and closes this screen.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.CodeDataInfo;
import com.fentalix.woyaolicai.bean.CodeInfo;
import com.fentalix.woyaolicai.bean.RegisterDataInfo;
import com.fentalix.woyaolicai.bean.RegisterInfo;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.RegexUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private Context context = this;
	private ImageView back, agreeIcon;
	private EditText phone, code, psw, invite;
	private TextView getcode, register, protocol;
	/**
	 * Starts ticked. Each tap on agreeIcon flips it along with its image, and registration is
	 * refused while it is false.
	 */
	private boolean isAgree = true;
	private RegisterInfo registerInfo;
	private RegisterDataInfo registerDataInfo;
	/**
	 * Set true when the server reports the code was not sent, which makes the next countdown tick
	 * end the countdown early. Reset to false when the countdown ends or a new code reply with
	 * status 200 arrives.
	 */
	private boolean isRegister;
	private CodeInfo codeInfo;
	private CodeDataInfo codeDataInfo;
	private final int codeLength = 6;// 验证码的长度
	/**
	 * Static so that the static stopCodePlay can reach it, including from myhandler. It holds only
	 * the latest executor, because startCodePlay shuts the previous one before replacing it.
	 */
	public static ScheduledExecutorService scheduledExecutorService;
	/**
	 * Seconds left before another code may be requested. 60 means idle and anything lower means a
	 * countdown is in progress, which onRestart relies on.
	 */
	private int second = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_register_back);
		agreeIcon = (ImageView) findViewById(R.id.act_register_agress_icon);
		phone = (EditText) findViewById(R.id.act_register_phone);
		code = (EditText) findViewById(R.id.act_register_code);
		psw = (EditText) findViewById(R.id.act_register_psw);
		invite = (EditText) findViewById(R.id.act_register_invite);
		getcode = (TextView) findViewById(R.id.act_register_getcode);
		register = (TextView) findViewById(R.id.act_register_register);
		protocol = (TextView) findViewById(R.id.act_register_protocol);
		back.setOnClickListener(this);
		agreeIcon.setOnClickListener(this);
		getcode.setOnClickListener(this);
		register.setOnClickListener(this);
		protocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_register_back:
			finish();
			break;
		case R.id.act_register_getcode:
			String phoneNum = phone.getText().toString().trim();
			// The countdown starts together with the request, but the button stays clickable until
			// the first tick one second later.
			if (RegexUtil.checkCellphone(phoneNum)) {
				startCodePlay();
				sendCode(phoneNum);
			} else {
				ToastUtil.showToastInShort("手机号输入有误");
			}
			break;
		case R.id.act_register_register:
			if (isAgree) {
				phoneNum = phone.getText().toString().trim();
				String codeNum = code.getText().toString().trim();
				String pswNum = psw.getText().toString().trim();
				String inviteNum = invite.getText().toString().trim();
				if (RegexUtil.checkCellphone(phoneNum)) {
					// Only the code's length is checked locally (exactly six characters); the
					// password and invite code are sent as typed.
					if (codeNum.length() == codeLength) {
						sendRegister(phoneNum, codeNum, pswNum, inviteNum);
					} else {
						ToastUtil.showToastInShort("验证码输入有误");
					}
				} else {
					ToastUtil.showToastInShort("手机号输入有误");
				}
			} else {
				ToastUtil.showToastInShort("您没有同意星河财富服务协议");
			}
			break;
		case R.id.act_register_agress_icon:
			if (isAgree) {
				agreeIcon.setImageResource(R.drawable.act_register_agree_no);
				isAgree = false;
			} else {
				agreeIcon.setImageResource(R.drawable.act_register_agree_yes);
				isAgree = true;
			}
			break;
		case R.id.act_register_protocol:
			Intent intent = new Intent(context, MoreItemActivity.class);
			intent.putExtra("toMoreItem", "http://api.wealth.example/about/reg_rule");
			intent.putExtra("toMoreItem_Title", "用户协议");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			break;
		}
	}

	class RegisterErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}

	class RegisterListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			registerInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response), RegisterInfo.class);

			// Status 0 shows the server's info text, status 200 inspects the data, and any other
			// status is ignored.
			switch (Integer.parseInt(registerInfo.getStatus())) {
			case 0:
				ToastUtil.showToastInShort(registerInfo.getInfo());
				System.out
						.println("RegisterActivity======" + registerInfo.getInfo());
				break;

			case 200:
				registerDataInfo = registerInfo.getData();
				// The result is judged by its last character. Ending in "1" means success, ending
				// in "0" shows the server's error text, and anything else does nothing.
				if (registerDataInfo.getRegResult().endsWith("1")) {
					ToastUtil.showToastInShort("注册成功，请登录");
					startActivity(new Intent(context, LoginActivity.class));
					finish();
				} else if (registerDataInfo.getRegResult().endsWith("0")) {
					ToastUtil.showToastInShort(registerDataInfo.getErrmsg());
					System.out.println("RegisterActivity======"
							+ registerDataInfo.getErrmsg());
				}
				break;

			}
		}
	}

	/**
	 * Phone, code and invite go into the query, each passed through Uri.encode. The password goes
	 * into the POST body through getParams, which captures the final pswNum.
	 */
	private void sendRegister(String phoneNum, String codeNum, final String pswNum,
			String inviteNum) {
		// 参数需编码，避免含有 & # + 等字符时破坏请求；密码放在请求体中
		MyStringRequest request = new MyStringRequest(Method.POST,
				"https://api.wealth.example/user/reg?user_mobile=" + Uri.encode(phoneNum)
						+ "&user_vcode=" + Uri.encode(codeNum)
						+ "&user_invest=" + Uri.encode(inviteNum), new RegisterListener(),
				new RegisterErrorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("user_pwd", pswNum);
				return map;
			}
		};
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void startCodePlay() {
		// Shutting down any running executor first keeps two countdown tasks from decrementing
		// second at once when the button is tapped again.
		stopCodePlay();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after one second, then one every second. From 60, sixty ticks take
		// the label from "59秒后重发" down to "0秒后重发", and the sixty-first tick ends the countdown.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1,
				TimeUnit.SECONDS);

	}

	public static void stopCodePlay() {
		if (scheduledExecutorService != null) {
			// shutdown lets a running tick finish but prevents further ones. The field keeps the
			// stopped executor until the next start replaces it.
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * 拿验证码的回调
	 */
	class CodeListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			codeInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response), CodeInfo.class);

			switch (Integer.parseInt(codeInfo.getStatus())) {
			case 0:
				ToastUtil.showToastInShort(codeInfo.getInfo());
				System.out.println("RegisteraCTIvity.class==CodeLISTENER=="
						+ codeInfo.getInfo());
				break;

			case 200:
				codeDataInfo = codeInfo.getData();
				isRegister = false;
				// A result of "1" means the code was sent and the countdown continues. "0" shows
				// the error and sets isRegister, so the countdown stops on its next tick.
				if (codeDataInfo.getSendResult().equals("1")) {
					// 发送成功，无需提示
				} else if (codeDataInfo.getSendResult().equals("0")) {
					ToastUtil.showToastInShort(codeDataInfo.getErrmsg());
					isRegister = true;
					System.out.println("RegisteraCTIvity.class==CodeLISTENER=="
							+ codeDataInfo.getErrmsg());
				}
				break;

			}

		}
	}

	class CodeErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}

	private void sendCode(String phoneNum) {
		MyStringRequest request = new MyStringRequest(Method.GET,
				"http://api.wealth.example/user/send_vcode?user_mobile=" + phoneNum,
				new CodeListener(), new CodeErrorListener());
		// Uses a 10-second timeout and one retry; the backoff multiplier of 1.0 keeps the retry's
		// timeout at 10 seconds too.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		MyApplication.getHttpRequestQueue().add(request);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// No ticks run while the screen is hidden. second keeps its value so onRestart can tell
		// whether a countdown was in progress.
		stopCodePlay();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 离开时倒计时已停，回来后继续
		if (second < 60) {
			startCodePlay();
		}
	}

	/**
	 * Runs on the executor thread and only changes second and posts messages. All view changes
	 * happen in myhandler on the thread that created it.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (this) {
				if (second > 0 && !isRegister) {
					second--;
					myhandler.sendEmptyMessage(1);
				} else {
					myhandler.sendEmptyMessage(2);
				}
			}

		}

	}

	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getcode.setText(second + "秒后重发");
				getcode.setClickable(false);
				break;

			// Message 2 ends the countdown: it restores the button, stops the executor, and resets
			// second to 60 and isRegister to false so the next request starts a full countdown.
			case 2:
				getcode.setText("重新获取");
				getcode.setClickable(true);
				RegisterActivity.stopCodePlay();
				second = 60;
				isRegister = false;
				break;
			}
		}
	};
}
