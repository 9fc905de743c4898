/*
 * Lists information pages, a settings entry and a customer phone line, and turns taps on them into
 * screen launches or a dial action. Every information row opens MoreItemActivity with a page URL
 * and a title as extras. The settings row picks the login or the settings screen from the stored
 * session ids. The phone dialog is built once when the view is created, with its number read from
 * shared preferences, and its buttons are routed back through the same onClick.
 */
package com.fentalix.woyaolicai.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MoreItemActivity;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.SettingActivity;
import com.fentalix.woyaolicai.constant.BackConstant;

@SuppressLint("NewApi")
public class MoreFragment extends Fragment implements View.OnClickListener {

	private View view;
	private LinearLayout aboutus;
	private LinearLayout phone;
	private LinearLayout protocol;
	private LinearLayout help;
	private LinearLayout news;
	private LinearLayout setting;
	private Dialog versionDialog;

	private Dialog customDialog;// 自定义的dialog
	private TextView phonenumber;
	private TextView ring;
	private TextView cancel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container);
		// The dialog is built only here, so the number it shows is the preference value at the
		// time the view was created.
		initCustomDialog();
		return view;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.frag_more, container, false);
		aboutus = (LinearLayout) view.findViewById(R.id.frag_more_aboutus);
		phone = (LinearLayout) view.findViewById(R.id.frag_more_phone);
		protocol = (LinearLayout) view.findViewById(R.id.frag_more_protocol);
		help = (LinearLayout) view.findViewById(R.id.frag_more_help);
		setting = (LinearLayout) view
				.findViewById(R.id.frag_more_setting_linear);

		aboutus.setOnClickListener(this);
		phone.setOnClickListener(this);
		protocol.setOnClickListener(this);
		help.setOnClickListener(this);
		setting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Default target for the information rows. The settings branch replaces it, and the phone
		// and dialog branches never launch it.
		Intent intent = new Intent(getActivity(), MoreItemActivity.class);
		switch (v.getId()) {
		case R.id.frag_more_aboutus:
			intent.putExtra("toMoreItem", "https://api.finance.example/about/index");
			intent.putExtra("toMoreItem_Title", "关于我们");
			openActivity(intent);
			break;
		case R.id.frag_more_phone:
			showCustomDialog();
			break;
		case R.id.frag_more_protocol:
			intent.putExtra("toMoreItem", "https://api.finance.example/about/reg_rule");
			intent.putExtra("toMoreItem_Title", "用户协议");
			openActivity(intent);
			break;
		case R.id.frag_more_help:
			intent.putExtra("toMoreItem", "https://api.finance.example/about/helps");
			intent.putExtra("toMoreItem_Title", "帮助中心");
			openActivity(intent);
			break;
		case R.id.frag_more_setting_linear:
			// If either the user id or the session id equals the empty string, the user is treated
			// as signed out and the login screen opens.
			if (MyApplication.userId.equals("")
					|| MyApplication.sessionId.equals("")) {
				intent = new Intent(getActivity(), LoginActivity.class);
			} else {
				intent = new Intent(getActivity(), SettingActivity.class);
			}
			openActivity(intent);
			break;
		case R.id.dialog_custom_ring:
			customDialog.dismiss();
			// The number dialled is the one the dialog shows, read from preferences.
			String phoneNumber = phonenumber.getText().toString();
			// ACTION_DIAL fills in the dialer without placing the call, so no call permission is
			// needed. The resolve check skips the launch when no app can handle it, which avoids
			// ActivityNotFoundException.
			Intent intent2Phone = new Intent(Intent.ACTION_DIAL);
			intent2Phone.setData(Uri.parse("tel:" + phoneNumber));
			if (intent2Phone.resolveActivity(getActivity().getPackageManager()) != null) {
				startActivity(intent2Phone);
			}
			break;
		case R.id.dialog_custom_cancel:
			customDialog.dismiss();
			break;
		}

	}

	/**
	 * Shared launcher for the rows. It sets BackConstant.isBack, adds the CLEAR_TOP and CLEAR_TASK
	 * flags and starts the intent from the host activity.
	 */
	private void openActivity(Intent intent) {
		if (null != intent) {
			BackConstant.isBack = true;
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			getActivity().startActivity(intent);
		}
	}

	private void initCustomDialog() {
		LinearLayout mContentView = (LinearLayout) View.inflate(
				getActivity(), R.layout.dialog_custom, null);
		phonenumber = (TextView) mContentView
				.findViewById(R.id.dialog_custom_phone);
		ring = (TextView) mContentView.findViewById(R.id.dialog_custom_ring);
		cancel = (TextView) mContentView.findViewById(R.id.dialog_custom_cancel);

		SharedPreferences sp = MyApplication.appContext.getSharedPreferences("Phone_number",
				Context.MODE_PRIVATE);
		// Falls back to a built-in number when the preference has never been written.
		String number = sp.getString("PHONENUMBER", "400-0000-000");
		phonenumber.setText(number);

		ring.setOnClickListener(this);
		cancel.setOnClickListener(this);

		AlertDialog.Builder buile = new AlertDialog.Builder(getActivity()).setView(mContentView);
		customDialog = buile.create();
	}

	private void showCustomDialog() {

		// Because one dialog instance is reused, this check stops a repeated tap from calling show
		// again while the dialog is already open.
		if (!customDialog.isShowing()) {
			customDialog.show();
		}
	}
}
