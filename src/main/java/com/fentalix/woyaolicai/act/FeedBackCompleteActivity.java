/*
 * Shows the screen after feedback is sent, filling a text view with the shared contact number from
 * HomeFragConstant and letting the user go back or tap that number to open the dialer. The click
 * handler rereads the number from the view, not from the constant, so whatever settingcontent put
 * there is what gets dialed.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.HomeFragConstant;

/**
 * 反馈完成 页面
 * 
 */
public class FeedBackCompleteActivity extends Activity implements
		OnClickListener {
	private Context context = this;
	private ImageView back;
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedbackcomplete);
		initView();
		// Must run after initView, because it writes into the phone view that initView looks up.
		settingcontent();
	}

	private void settingcontent() {
		phone.setText(HomeFragConstant.phone);
		
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_feedbackcomplete_back);
		phone = (TextView) findViewById(R.id.act_feedbackcomplete_phone);
		back.setOnClickListener(this);
		phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_feedbackcomplete_back:
			finish();
			break;
		case R.id.act_feedbackcomplete_phone:
			String phoneNumber = phone.getText().toString().trim();
			// 跳转页面的intent
			Intent intent = new Intent();
			// 设置执行的action
			intent.setAction(Intent.ACTION_DIAL);
			// 设置intent的数据
			intent.setData(Uri.parse("tel:" + phoneNumber));
			// Starts the dial screen only if some installed app can handle ACTION_DIAL; otherwise
			// the tap does nothing.
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
