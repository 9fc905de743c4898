/*
 * Creates a six-digit trade password. The complete button compares and length-checks the two
 * entries, then sendSetTradePsw posts the value through the shared Volley queue.
 * SetTradePswListener parses the JSON reply. On success it clears BackConstant.isBack and closes
 * the screen; otherwise it shows the server's message.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.SetTradePswDataInfo;
import com.fentalix.woyaolicai.bean.SetTradePswInfo;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class SetTradePswActivity extends Activity implements View.OnClickListener {

	private Context context = this;

	/**
	 * Required password length; both the length check and the error message use it.
	 */
	private final int length = 6;

	private EditText psw;
	private EditText confirmPsw;
	private TextView sure;
	private SetTradePswInfo setTradePswInfo;
	private SetTradePswDataInfo setTradePswDataInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settradepsw);
		initView();
	}

	private void initView() {
		psw = (EditText) findViewById(R.id.act_settradepsw_newpsw);
		confirmPsw = (EditText) findViewById(R.id.act_settradepsw_confirmpsw);
		sure = (TextView) findViewById(R.id.act_settradepsw_complete);
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_settradepsw_complete:
			String pswText = psw.getText().toString().trim();
			String confirmPswText = confirmPsw.getText().toString().trim();
			// Equality is tested before length, so two blank fields pass the match and then fail
			// on length: "" has length 0, not 6, and the length message appears.
			if (pswText.equals(confirmPswText)) {
				// After the equality test the second length check always agrees with the first.
				// Only the character count is checked, so any six characters pass here.
				if (pswText.length() == length
						&& confirmPswText.length() == length) {
					sendSetTradePsw(pswText);
				} else {
					ToastUtil.showToastInShort("密码必须为" + length + "位");
				}
			} else {
				ToastUtil.showToastInShort("两次密码输入不一致");
			}
			break;
		}
	}

	private void sendSetTradePsw(final String pswText) {
		String url = "https://api.finance-app.example/user/create_pay_pwd";
		MyStringRequest request = new MyStringRequest(Method.POST, url,
				new SetTradePswListener(), new SetTradePswErrorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("payPwd", pswText);
				return map;
			}
		};
		MyApplication.getHttpRequestQueue().add(request);
	}

	class SetTradePswListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			setTradePswInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response),
					SetTradePswInfo.class);
			if (setTradePswInfo != null) {
				// Integer.parseInt throws on a non-numeric status; statuses other than 0 and 200
				// are ignored.
				switch (Integer.parseInt(setTradePswInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(setTradePswInfo.getInfo());
					break;
				case 200:
					setTradePswDataInfo = setTradePswInfo.getData();
					if (setTradePswDataInfo != null) {
						// Only a create result of "1" counts as success; a 200 reply with no data
						// object does nothing.
						if (setTradePswDataInfo.getCreateResult().equals("1")) {
							BackConstant.isBack = false;
							finish();
						} else {
							ToastUtil.showToastInShort(setTradePswDataInfo
									.getErrmsg());
						}
					}
					break;
				}
			}
		}
	}

	class SetTradePswErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

}
