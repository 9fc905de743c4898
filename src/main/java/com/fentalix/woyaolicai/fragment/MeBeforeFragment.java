/*
 * Shows the "me" page for a user who has not signed in. It inflates the layout, sizes the top
 * block and the login and register buttons from the stored screen size, and sends every tappable
 * entry to an activity. Register opens RegisterActivity, and each other handled entry, login
 * included, opens LoginActivity. Before any launch it sets BackConstant.isBack to true and starts
 * the activity with clear-task and clear-top flags.
 */
package com.fentalix.woyaolicai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.RegisterActivity;
import com.fentalix.woyaolicai.constant.BackConstant;

public class MeBeforeFragment extends Fragment implements View.OnClickListener {
	private View view;
	private LinearLayout topLinear, topContentLinear;
	private TextView login, register, investOr, identityOr, cardOr,recommend,giftcertificate,integration;
	TextView sign;
	// 我的投资...
	private LinearLayout invest, trade, identity, card;
	/**
	 * Reused in turn for the params of three different views in onCreateView.
	 */
	private LinearLayout.LayoutParams rl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		initView(inflater, container);

		rl = (LinearLayout.LayoutParams) topLinear.getLayoutParams();

		// The top block is 4/9 of the screen height, computed in integer math, e.g. 1920 * 4 =
		// 7680, and 7680 / 9 = 853.
		rl.height = MyApplication.screenHeight * 4 / 9;

		topLinear.setLayoutParams(rl);

		rl = (LinearLayout.LayoutParams) topContentLinear.getLayoutParams();

		// The top margin is a seventh of the screen width, e.g. 1080 / 7 = 154.
		rl.setMargins(0, MyApplication.screenWidth / 7, 0, 0);
		topContentLinear.setLayoutParams(rl);

		rl = (LinearLayout.LayoutParams) login.getLayoutParams();

		// The height is an eighth of the width, e.g. 1080 / 8 = 135. Register is then given the
		// very same params object, so the two buttons share one LayoutParams instance.
		rl.height = MyApplication.screenWidth / 8;

		login.setLayoutParams(rl);
		register.setLayoutParams(rl);

		return view;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.frag_mebefore, container, false);
		topLinear = (LinearLayout) view
				.findViewById(R.id.frag_mebefore_top_linear);
		topContentLinear = (LinearLayout) view
				.findViewById(R.id.frag_mebefore_top_content_linear);

		login = (TextView) view.findViewById(R.id.frag_mebefore_login);
		register = (TextView) view.findViewById(R.id.frag_mebefore_register);

		investOr = (TextView) view.findViewById(R.id.frag_mebefore_invest_or);
		identityOr = (TextView) view
				.findViewById(R.id.frag_mebefore_identity_or);
		cardOr = (TextView) view.findViewById(R.id.frag_mebefore_card_or);
		// 我的投资...
		invest = (LinearLayout) view
				.findViewById(R.id.frag_mebefore_invest_linear);
		trade = (LinearLayout) view
				.findViewById(R.id.frag_mebefore_trade_linear);
		identity = (LinearLayout) view
				.findViewById(R.id.frag_mebefore_identity_linear);
		card = (LinearLayout) view.findViewById(R.id.frag_mebefore_card_linear);
		recommend=(TextView) view.findViewById(R.id.frag_mebefore_recommend);
		giftcertificate=(TextView) view.findViewById(R.id.frag_mebefore_giftcertificate);
		sign = (TextView) view.findViewById(R.id.frag_mebefore_sign_linear);
		integration=(TextView)view.findViewById(R.id.frag_mebefore_integration);

		login.setOnClickListener(this);
		register.setOnClickListener(this);

		sign.setOnClickListener(this);
		invest.setOnClickListener(this);
		trade.setOnClickListener(this);
		identity.setOnClickListener(this);
		card.setOnClickListener(this);
		integration.setOnClickListener(this);
		giftcertificate.setOnClickListener(this);
		recommend.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Stays null for any id not listed below, and then nothing is launched.
		Class clazz = null;

		switch (v.getId()) {
		// 登录
		case R.id.frag_mebefore_login:

			clazz = LoginActivity.class;
			break;
		// 注册
		case R.id.frag_mebefore_register:
			clazz = RegisterActivity.class;
			break;
			//推荐有礼
		case R.id.frag_mebefore_recommend:
			clazz = LoginActivity.class;
			break;
		//签到
		case R.id.frag_mebefore_sign_linear:
			clazz = LoginActivity.class;
			break;

		//礼券
		case R.id.frag_mebefore_giftcertificate:
			clazz = LoginActivity.class;
			break;
		//K分
		case R.id.frag_mebefore_integration:
			clazz = LoginActivity.class;
			break;

		
		// 我的投资相关
		case R.id.frag_mebefore_invest_linear:
			clazz = LoginActivity.class;

			break;

		case R.id.frag_mebefore_trade_linear:
			clazz = LoginActivity.class;
			break;

		case R.id.frag_mebefore_identity_linear:
			clazz = LoginActivity.class;
			break;

		case R.id.frag_mebefore_card_linear:
			clazz = LoginActivity.class;
			break;
		}
		if (clazz != null) {

			// This static flag is set before every launch from this page.
			BackConstant.isBack = true;

			Intent intent = new Intent(getActivity(), clazz);
			// CLEAR_TASK and CLEAR_TOP are distinct single-bit flags, so adding them gives the
			// same value as OR-ing them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					+ Intent.FLAG_ACTIVITY_CLEAR_TOP);

			getActivity().startActivity(intent);
		}
	}
}
