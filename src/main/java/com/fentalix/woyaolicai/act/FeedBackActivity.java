/*
 * Collects feedback text and POSTs it as a form parameter, then moves to FeedBackCompleteActivity
 * when the server confirms. Empty or whitespace-only input is rejected on the device with a toast,
 * and nothing is sent. The response listener decodes Unicode escapes, parses with Gson and
 * branches on status and then submitResult. The error listener ignores network failures.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.FeedBackDataInfo;
import com.fentalix.woyaolicai.bean.FeedBackInfo;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity implements OnClickListener {
	
	private Context context = this;
	private ImageView back;
	private EditText word;
	private TextView submit;
	private FeedBackInfo feedBackInfo;
	private FeedBackDataInfo feedBackDataInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_feedback_back);
		word = (EditText) findViewById(R.id.act_feedback_word);
		submit = (TextView) findViewById(R.id.act_feedback_submit);
		
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_feedback_back:
			finish();
			break;
			
		case R.id.act_feedback_submit:
			// The text is trimmed first, so input of only spaces counts as empty.
			if (word.getText().toString().trim().length() == 0) {
				ToastUtil.showToastInShort("请输入内容");
			}
			else {
				sendFeedBack();
			}
			break;
		default:
			break;
		}
	}

	private void sendFeedBack() {
		MyStringRequest myStringRequest = new MyStringRequest(Method.POST, "http://api.finapp.example/user/feedback", new FeedBackListener(), new FeedBackErrorListener()){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("content", word.getText().toString().trim());
				return map;
			}
		};
		MyApplication.getHttpRequestQueue().add(myStringRequest);
	}
	
	class FeedBackErrorListener implements ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
						
		}
		
	}

	class FeedBackListener implements Listener<String>{
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			feedBackInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), FeedBackInfo.class);

			if (feedBackInfo != null) {
				// status must be numeric or parseInt throws; 0 shows the server's info text, and
				// 200 goes on to check submitResult.
				switch (Integer.parseInt(feedBackInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(feedBackInfo.getInfo());
					System.out.println("114l---"+feedBackInfo.getInfo());
					break;
					
				case 200:
					feedBackDataInfo = feedBackInfo.getData();
					if (feedBackDataInfo != null) {
						if (feedBackDataInfo.getSubmitResult().equals("1")){
							// The form is closed so that back from the confirmation page does not
							// return to it.
							finish();
							startActivity(new Intent(context, FeedBackCompleteActivity.class));
						}else {
							// Any submitResult other than "1" keeps the form open with its text,
							// so the user can send again.
							ToastUtil.showToastInShort(feedBackDataInfo.getErrmsg());
							System.out.println("109l---"+feedBackDataInfo.getErrmsg());
						}
					}
					break;
					
				default:
					break;
				}
			}
		}

	}
	
}
