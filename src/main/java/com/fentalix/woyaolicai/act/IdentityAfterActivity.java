/*
 * Shows the user's verified identity. On create it sends a GET request for identity data, and when
 * the reply's status is 200 it writes the real name and ID number into two text views. Any other
 * status shows the reply's info text as a toast. Only the back button responds to taps.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.IdentityAfterDataInfo;
import com.fentalix.woyaolicai.bean.IdentityAfterInfo;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

/**
 * 身份认证后的页面
 * 
 */
public class IdentityAfterActivity extends Activity implements OnClickListener {
	private ImageView back;
	private TextView name, number;
	private IdentityAfterInfo identityAfterInfo;
	private IdentityAfterDataInfo identityAfterDataInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_identityafter);
		initView();
		// The views must be looked up before the request goes out, because the response listener
		// writes into name and number.
		settingContent();
	}

	private void settingContent() {
		MyStringRequest request = new MyStringRequest(Request.Method.GET,
				"https://api.finance.example/user/identity", new IdentityAfterListener(),
				new IdentityAfterErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_identityafter_back);
		name = (TextView) findViewById(R.id.act_identityafter_name);
		number = (TextView) findViewById(R.id.act_identityafter_number);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_identityafter_back:
			finish();
			break;
		default:
			break;
		}
	}

	class IdentityAfterListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			// The reply is parsed directly into IdentityAfterInfo. The status string goes through
			// Integer.parseInt, so a non-numeric status throws NumberFormatException.
			identityAfterInfo = gson.fromJson(response,
					IdentityAfterInfo.class);
			switch (Integer.parseInt(identityAfterInfo.getStatus())) {
			case 200:
				identityAfterDataInfo = identityAfterInfo.getData();
				name.setText(identityAfterDataInfo.getRealName());
				number.setText(identityAfterDataInfo.getIdCard());
				break;
			default:
				ToastUtil.showToastInShort(identityAfterInfo.getInfo());
				break;
			}
		}

	}

	class IdentityAfterErrorListener implements Response.ErrorListener {

		/**
		 * Network and HTTP errors are ignored, so the name and number views keep whatever the
		 * layout gave them.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}
}
