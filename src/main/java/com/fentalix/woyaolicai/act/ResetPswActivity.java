/*
 * Lets a user coming from the forgotten-password flow set a new login password. onCreate binds the
 * views and reads the phone number from the launching Intent. The next button checks both fields
 * and posts the new password through the app-wide Volley queue. ResetListener parses the JSON
 * reply; on success it opens LoginActivity and closes this screen.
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
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ResetDataInfo;
import com.fentalix.woyaolicai.bean.ResetInfo;
import com.fentalix.woyaolicai.constant.CodeConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class ResetPswActivity extends Activity implements View.OnClickListener {

	private Context context = this;

	private ImageView back;
	private EditText psw;
	private EditText confirmPsw;
	private TextView next;
	/**
	 * Mobile number from the forget2reset_phone extra; it is placed in the query string of the
	 * update request.
	 */
	private String phoneNum;
	private ResetInfo resetInfo;
	private ResetDataInfo resetDataInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_resetpsw);
		initView();
		getIntentFromForget();
	}

	private void getIntentFromForget() {
		phoneNum = getIntent().getStringExtra("forget2reset_phone");
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_resetpsw_back);
		psw = (EditText) findViewById(R.id.act_resetpsw_psw);
		confirmPsw = (EditText) findViewById(R.id.act_resetpsw_confirmpsw);
		next = (TextView) findViewById(R.id.act_resetpsw_next);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_resetpsw_back:
			finish();
			break;
		case R.id.act_resetpsw_next:
			// Both values are trimmed, so surrounding spaces are dropped before comparing and
			// sending: " abc" and "abc " both become "abc" and pass the match check.
			final String pswNum = psw.getText().toString().trim();
			String confirmPswNum = confirmPsw.getText().toString().trim();
			// Emptiness is checked first, so two blank fields show the empty-password message
			// instead of passing as an equal pair.
			if (!pswNum.equals("") && !confirmPswNum.equals("")) {
				if (pswNum.equals(confirmPswNum)) {
					String url = "https://api.finance-app.example/user/update_pass?user_mobile="
							+ phoneNum + "&time="
							+ CodeConstant.time + "&hash=" + CodeConstant.hash
							+ "&getPwd=1";
					MyStringRequest request = new MyStringRequest(Method.POST,
							url, new ResetListener(), new ResetErrorListener()) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							map.put("user_pass", pswNum);
							return map;
						}
					};
					MyApplication.getHttpRequestQueue().add(request);
				} else {
					ToastUtil.showToastInShort("密码输入不一致");
				}
			} else {
				ToastUtil.showToastInShort("密码不能为空");
			}
			break;

		default:
			break;
		}
	}

	class ResetListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			resetInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					ResetInfo.class);
			// The status string must be numeric, since Integer.parseInt throws otherwise. Statuses
			// other than 200 and 0 fall through with no feedback.
			switch (Integer.parseInt(resetInfo.getStatus())) {
			case 200:
				resetDataInfo = resetInfo.getData();
				// Within a 200 reply only an update result of exactly "1" counts as success; any
				// other value shows the server's error message.
				if (resetDataInfo.getUpdateResult().equals("1")) {
					ToastUtil.showToastInShort("修改成功");
					Intent intent2Login = new Intent(context,
							LoginActivity.class);
					startActivity(intent2Login);
					finish();
				} else {
					ToastUtil.showToastInShort(resetDataInfo.getErrmsg());
				}
				break;
			case 0:
				ToastUtil.showToastInShort(resetInfo.getInfo());
				break;
			}
		}

	}

	class ResetErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}
}
