/*
 * Login screen: it checks the phone number, sends it with the password to the server, and on
 * success saves the user id and session id and closes. The password has two EditTexts, one hidden
 * and one shown. Toggling copies the text from one to the other, and isShow records which is
 * current so login reads the visible one. The forget and register buttons open other activities
 * through a cls variable set in the switch. A server status of 0 shows the server's message;
 * status 200 with login result "1" stores the session, and any other result shows the returned
 * error message.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.LoginDataInfo;
import com.fentalix.woyaolicai.bean.LoginInfo;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.RegexUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

	private Context context = this;

	private ImageView back;
	private ImageView headIcon;
	private ImageView phoneRight;
	private ImageView pswRight;
	private EditText phone;
	private EditText pswHide;
	private EditText pswShow;
	private TextView login;
	private TextView forget;
	private TextView register;

	private LoginInfo loginInfo;
	private LoginDataInfo loginDataInfo;

	/**
	 * While true, pswHide is the visible password field; the toggle flips it and login reads the
	 * matching field.
	 */
	private boolean isShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);

		initView();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.act_login_back);
		headIcon = (ImageView) findViewById(R.id.act_login_headicon);
		phoneRight = (ImageView) findViewById(R.id.act_login_phoneright);
		pswRight = (ImageView) findViewById(R.id.act_login_pswright);
		phone = (EditText) findViewById(R.id.act_login_phone);
		pswHide = (EditText) findViewById(R.id.act_login_pswhide);
		pswShow = (EditText) findViewById(R.id.act_login_pswshow);
		login = (TextView) findViewById(R.id.act_login_login);
		forget = (TextView) findViewById(R.id.act_login_forget);
		register = (TextView) findViewById(R.id.act_login_register);

		back.setOnClickListener(this);
		phoneRight.setOnClickListener(this);
		pswRight.setOnClickListener(this);
		login.setOnClickListener(this);
		forget.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Set only by the forget and register cases; after the switch, a non-null value starts
		// that activity.
		Class cls = null;
		switch (v.getId()) {
		case R.id.act_login_back:
			finish();
			break;

		case R.id.act_login_phoneright:
			phone.setText("");
			break;

		case R.id.act_login_pswright:
			// The trimmed text is copied into the field being shown, with the cursor at its end
			// and focus moved to it, so typing continues there; leading and trailing spaces are
			// dropped by the copy.
			if (isShow) {
				pswHide.setVisibility(View.GONE);
				pswShow.setVisibility(View.VISIBLE);
				String pswNum = pswHide.getText().toString().trim();
				pswShow.setText(pswNum);
				pswShow.setSelection(pswNum.length());
				pswShow.requestFocus();
				isShow = false;
			} else {
				pswShow.setVisibility(View.GONE);
				pswHide.setVisibility(View.VISIBLE);
				String pswNum = pswShow.getText().toString().trim();
				pswHide.setText(pswNum);
				pswHide.setSelection(pswNum.length());
				pswHide.requestFocus();
				isShow = true;
			}
			break;

		case R.id.act_login_login:
			String phonenNum = phone.getText().toString().trim();
			// A request is sent only when checkCellphone accepts the trimmed number; otherwise a
			// toast is shown and nothing is sent.
			if (RegexUtil.checkCellphone(phonenNum)) {
				// Final so the anonymous request subclass can capture it in getParams.
				final String pswNumber;
				if (isShow) {
					pswNumber = pswHide.getText().toString().trim();
				} else {
					pswNumber = pswShow.getText().toString().trim();
				}
				// The phone number goes in the query string, while the password is returned from
				// getParams, which Volley sends as form parameters.
				MyStringRequest request = new MyStringRequest(Request.Method.POST, "https://api.finance.example/user/login?user_mobile="
						+ phonenNum, new LoginListener(), new LoginErrorListener()) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("user_pwd", pswNumber);
						return map;
					}
				};
				MyApplication.getHttpRequestQueue().add(request);
			} else {
				ToastUtil.showToastInShort("手机号输入有误");
			}
			break;

		case R.id.act_login_forget:
			cls = ForgetActivity.class;
			break;

		case R.id.act_login_register:
			cls = RegisterActivity.class;
			break;
		}
		// The back, clear, toggle and login cases leave cls null, so nothing is started for them.
		if (cls != null) {
			startActivity(new Intent(context, cls));
		}
	}

	/*
	 * 登录的监听器
	 */
	class LoginListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			// Unicode escapes are decoded before parsing, and the status string is parsed to an
			// int; codes other than 0 and 200 are ignored.
			loginInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), LoginInfo.class);
			switch (Integer.parseInt(loginInfo.getStatus())) {
			case 0:
				ToastUtil.showToastInShort(loginInfo.getInfo());
				break;

			case 200:
				loginDataInfo = loginInfo.getData();
				// Only a login result of "1" counts as success.
				if (loginDataInfo.getLoginResult().equals("1")) {
					// The ids are saved through userSE under "UserId" and "SessionId" and
					// committed, then copied into MyApplication's fields and the login flags
					// before the screen closes.
					MyApplication.userSE.putString("UserId", loginDataInfo.getUserID());
					MyApplication.userSE.putString("SessionId", loginDataInfo.getUserSessionId());
					MyApplication.userSE.commit();
					MyApplication.userId = loginDataInfo.getUserID();
					MyApplication.sessionId = loginDataInfo.getUserSessionId();
					LoginConstant.user_isLogin = true;
					BackConstant.isBack = false;
					finish();
				} else {
					ToastUtil.showToastInShort(loginDataInfo.getErrmsg());
				}
				break;
			}
		}
	}

	/*
	 * 登录的错误监听器
	 */
	class LoginErrorListener implements Response.ErrorListener {
		/**
		 * Request failures produce no change on screen.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}
}
