/*
 * Collects a real name and ID-card number, checks them locally, and posts them for identity
 * verification. The layout holds a before panel with the form and an after panel. A status-200
 * reply whose identityStatus is "1" hides the first panel and shows the second; other replies only
 * show the server's error message. The after panel's button just closes the screen.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.IdentityBeforeDataInfo;
import com.fentalix.woyaolicai.bean.IdentityBeforeInfo;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份认证之前页面
 * 
 */
public class IdentityBeforeActivity extends Activity implements OnClickListener {
	private Context context = this;
	private ImageView back;
	private EditText name, number;
	private IdentityBeforeInfo identityBeforeInfo;
	private IdentityBeforeDataInfo identityBeforeDataInfo;
	private TextView complete,completeAfter;
	private LinearLayout beforeLinear,afterLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_identity);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_identity_back);
		name = (EditText) findViewById(R.id.act_identity_name);
		number = (EditText) findViewById(R.id.act_identity_number);
		complete = (TextView) findViewById(R.id.act_identity_complete);
		completeAfter = (TextView) findViewById(R.id.act_identity_complete_after);
		beforeLinear = (LinearLayout) findViewById(R.id.act_identity_before_linear);
		afterLinear = (LinearLayout) findViewById(R.id.act_identity_after_linear);
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
		completeAfter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_identity_back:
			finish();
			break;
		case R.id.act_identity_complete:
			// Checks run in order and stop at the first failure, each with its own toast: empty
			// name, then empty number, then format.
			String nameText = name.getText().toString().trim();
			String numberText = number.getText().toString().trim();
			if(TextUtils.isEmpty(nameText)){
				ToastUtil.showToast("请输入姓名");
				break;
			}
			if (TextUtils.isEmpty(numberText)) {
				ToastUtil.showToast("身份证号不能为空，请输入");
				break;
			}
			// 15位或18位身份证号
			Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9xX])");
			Matcher idNumMatcher = idNumPattern.matcher(numberText);
			if(!idNumMatcher.matches()){
				System.out.println("输入有误");
				ToastUtil.showToast("身份证号输入有误,请重新输入");
				break;
			}
			sendIdentityBefore(nameText,numberText);
			break;
		case R.id.act_identity_complete_after:
			finish();
			break;
		}
	}

	/**
	 * The parameters are final so the anonymous request subclass can read them later, when Volley
	 * calls getParams to build the POST form body with realName and userIdCard.
	 */
	private void sendIdentityBefore(final String nameText,final String numberText) {
		MyStringRequest request = new MyStringRequest(Request.Method.POST,
				"https://api.finance.example/user/identity_do", new IdentityListener(),
				new IdentityErrorListener()){
					protected Map<String,String> getParams() throws AuthFailureError{
						HashMap<String,String> map = new HashMap<String,String>();
						map.put("realName", nameText);
						map.put("userIdCard", numberText);
						return map;
						};
			};
			MyApplication.getHttpRequestQueue().add(request);
	}

	class IdentityListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("身份认证--"+ response);
			identityBeforeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					IdentityBeforeInfo.class);
			// Status 0 may come without a data object, so its error message is shown only when
			// data is present. Other statuses not listed are ignored.
			switch (Integer.parseInt(identityBeforeInfo.getStatus())) {
			case 0:
				identityBeforeDataInfo = identityBeforeInfo.getData();
				if (identityBeforeDataInfo != null) {
					ToastUtil.showToastInShort(identityBeforeDataInfo.getErrmsg());
				}
				break;
			case 200:
				identityBeforeDataInfo = identityBeforeInfo.getData();
				// Switches panels in place instead of opening a new screen; the after panel's
				// button then finishes the activity.
				if(identityBeforeDataInfo.getIdentityStatus().equals("1")){
					beforeLinear.setVisibility(View.GONE);
					afterLinear.setVisibility(View.VISIBLE);
				}else{
					ToastUtil.showToastInShort(identityBeforeDataInfo.getErrmsg());
				}
				break;
			}
		}

	}

	class IdentityErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}
}
