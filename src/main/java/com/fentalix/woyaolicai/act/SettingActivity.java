/*
 * Settings screen that links to the password-change and feedback screens, checks for an app update
 * when opened, and logs the user out. onCreate binds the views, then settingContent fires a GET.
 * Its reply reaches SettingListener and, through settingText, may offer an update dialog. The
 * logout button sends a sign-out request; on success SettingLogoutListener calls
 * settingLogoutText, which wipes the stored and in-memory session and closes the screen. Every
 * button, including those in the customer-service dialog, shares the single onClick handler.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.SettingDataInfo;
import com.fentalix.woyaolicai.bean.SettingInfo;
import com.fentalix.woyaolicai.bean.SettingLogoutDataInfo;
import com.fentalix.woyaolicai.bean.SettingLogoutInfo;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

public class SettingActivity extends Activity implements View.OnClickListener {

	private Context context = this;

	private ImageView back;
	private LinearLayout tradePswLinear;
	private LinearLayout loginPswLinear;
	private LinearLayout feedbackLinear;
	private TextView logout;
	private SettingInfo settingInfo;
	private SettingDataInfo settingDataInfo;
	private SettingLogoutInfo settingLogoutInfo;
	private SettingLogoutDataInfo settingLogoutDataInfo;
	private LinearLayout customLinear;
	private LinearLayout versionLinear;
	private LinearLayout aboutusLinear;
	private TextView phone;
	private TextView ring;
	private TextView cancel;
	private Dialog customDialog;
	private TextView custom;
	private TextView version;
	private Dialog versionDialog;
	private LinearLayout gesture_pwd;
	/**
	 * Holds this instance once onCreate has run, giving static access to the settings screen.
	 */
	public static SettingActivity settingActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		// context was initialised to this, so the cast always succeeds.
		settingActivity = (SettingActivity) context;
		initView();
		settingContent();
	}

	private void settingContent() {
		// The version code is fixed in the query string; the reply is handled by SettingListener.
		String url = "http://api.finance-app.example/common/setting?versionCode=100";
		MyStringRequest request = new MyStringRequest(Method.GET, url,
				new SettingListener(), new SettingErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void settingText(SettingDataInfo settingDataInfo) {
		// Only an isUpdate of exactly "1" shows the dialog. Confirming opens VersionActivity, and
		// cancelling just dismisses it.
		if (settingDataInfo.getIsUpdate().equals("1")) {
			versionDialog = new AlertDialog.Builder(context)
					.setMessage(settingDataInfo.getUpdateMsg())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(context, VersionActivity.class));
						}
					}).setNegativeButton("取消", null).create();
			versionDialog.show();
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_setting_back);
		logout = (TextView) findViewById(R.id.act_setting_logout);
		feedbackLinear = (LinearLayout) findViewById(R.id.act_setting_linear_feedback);
		loginPswLinear = (LinearLayout) findViewById(R.id.act_setting_linear_loginpsw);
		tradePswLinear = (LinearLayout) findViewById(R.id.act_setting_linear_tradepsw);
		back.setOnClickListener(this);
		logout.setOnClickListener(this);
		feedbackLinear.setOnClickListener(this);
		loginPswLinear.setOnClickListener(this);
		tradePswLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for back, logout and the dialog buttons, so only the three navigation rows
		// start an activity at the end.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.act_setting_back:
			finish();
			break;
		case R.id.act_setting_linear_tradepsw:
			intent = new Intent(context, ChangeChargePswActivity.class);
			break;
		case R.id.act_setting_linear_loginpsw:
			intent = new Intent(context, ChangeLoginPswActivity.class);
			break;
		case R.id.act_setting_linear_feedback:
			intent = new Intent(context, FeedBackActivity.class);
			break;
		case R.id.act_setting_logout:
			sendLogout();
			break;
		// The two dialog ids reach this handler only through the listeners that initCustomDialog
		// sets on the dialog's views.
		case R.id.dialog_custom_cancel:
			customDialog.dismiss();
			break;
		case R.id.dialog_custom_ring:
			customDialog.dismiss();
			String phoneNumber = phone.getText().toString().trim();
			Intent intent2Phone = new Intent(Intent.ACTION_DIAL);
			// ACTION_DIAL only opens the dialer with the number filled in. resolveActivity returns
			// null when no app can handle it, so the start is skipped instead of throwing
			// ActivityNotFoundException.
			intent2Phone.setData(Uri.parse("tel:"+phoneNumber));
			if (intent2Phone.resolveActivity(context.getPackageManager())!=null) {
				startActivity(intent2Phone);
			}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	private void sendLogout() {
		MyStringRequest request = new MyStringRequest(Method.GET,
				"http://api.finance-app.example/user/signout", new SettingLogoutListener(),
				new SettingLogoutErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void settingLogoutText() {
		// The stored ids are overwritten with empty strings and written by commit before the
		// in-memory copies are cleared, so a restart finds no saved session either.
		MyApplication.userSE.putString("UserId", "");
		MyApplication.userSE.putString("SessionId", "");
		MyApplication.userSE.commit();
		MyApplication.userId = "";
		MyApplication.sessionId = "";
		MyApplication.headurl = "";
		// Both shared flags are reset before the screen closes.
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
		finish();
	}

	class SettingListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			settingInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response), SettingInfo.class);
			if (settingInfo != null) {
				// Integer.parseInt throws on a non-numeric status; codes other than 0 and 200 are
				// ignored.
				switch (Integer.parseInt(settingInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(settingInfo.getInfo());
					break;
				case 200:
					settingDataInfo = settingInfo.getData();
					if (settingDataInfo != null) {
						settingText(settingDataInfo);
					}
					break;
				}
			}
		}

	}

	class SettingErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

	class SettingLogoutListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			settingLogoutInfo = gson
					.fromJson(JsonUniCodeUtil.decodeUnicode(response),
							SettingLogoutInfo.class);
			if (settingLogoutInfo != null) {
				switch (Integer.parseInt(settingLogoutInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(settingLogoutInfo.getInfo());
					break;
				case 200:
					settingLogoutDataInfo = settingLogoutInfo.getData();
					if (settingLogoutDataInfo != null) {
						// A 200 reply counts as a completed logout only when outResult is "1".
						// Otherwise the server's error message is shown and the session is kept.
						if (settingLogoutDataInfo.getOutResult().equals("1")) {
							settingLogoutText();
						} else {
							ToastUtil.showToastInShort(settingLogoutDataInfo
									.getErrmsg());
						}
					}
					break;
				}
			}
		}

	}

	class SettingLogoutErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

	/**
	 * Builds the customer-service dialog from its own layout and registers this activity as click
	 * listener for the ring and cancel texts. customDialog is null until this runs.
	 */
	private void initCustomDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
		phone = (TextView) view.findViewById(R.id.dialog_custom_phone);
		ring = (TextView) view.findViewById(R.id.dialog_custom_ring);
		cancel = (TextView) view.findViewById(R.id.dialog_custom_cancel);
		ring.setOnClickListener(this);
		cancel.setOnClickListener(this);
		AlertDialog.Builder buile = new AlertDialog.Builder(context)
				.setView(view);
		customDialog = buile.create();
	}

	/**
	 * Shows the dialog only if it is not already visible, so repeated taps do not stack calls to
	 * show.
	 */
	private void showCustomDialog() {
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}
}
