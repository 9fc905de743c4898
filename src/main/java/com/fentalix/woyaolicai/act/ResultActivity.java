/*
 * Shows the outcome of a charge or an investment. The toresult_which extra chooses the title,
 * message and icon, and on success the two amount lines. The confirm button clears
 * BackConstant.isBack and closes the screen whatever the outcome.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.IntentConstant;

public class ResultActivity extends Activity {

	private Context context = this;
	/**
	 * Outcome code from the launching Intent, kept so the click handler can branch on the same
	 * value.
	 */
	private int which;

	@ViewInject(R.id.act_result_title)
	private TextView title;
	@ViewInject(R.id.act_result_result)
	private TextView result;
	@ViewInject(R.id.act_result_sure)
	private TextView sure;
	@ViewInject(R.id.act_result_money)
	private TextView money;
	@ViewInject(R.id.act_result_total)
	private TextView total;
	@ViewInject(R.id.act_result_icon)
	private ImageView icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mView = LayoutInflater.from(context).inflate(R.layout.act_result,
				null);
		setContentView(mView);
		// Fills the @ViewInject fields from the inflated view; this must run before getIntentFrom,
		// which writes to those fields.
		ViewUtils.inject(context, mView);
		getIntentFrom();
	}

	private void getIntentFrom() {
		Intent intentFrom = getIntent();
		// An absent extra yields 0. Any value that matches none of the cases below leaves the
		// layout's own text and icon in place.
		which = intentFrom.getIntExtra("toresult_which", 0);
		switch (which) {
		case IntentConstant.charge2result_which_success:
			result.setText("充值成功！");
			title.setText("充值");
			// The money and total extras are read as strings and shown with a currency suffix.
			// Only the success branches fill these two lines, so failure results keep their layout
			// defaults.
			money.setText("充值金额：" + intentFrom.getStringExtra("toResult_money")
					+ "元");
			total.setText("账户余额：" + intentFrom.getStringExtra("toResult_total")
					+ "元");
			icon.setImageResource(R.drawable.icon_result_complete);
			break;
		case IntentConstant.charge2result_which_error:
			result.setText("充值失败！");
			title.setText("充值");
			icon.setImageResource(R.drawable.icon_result_error);
			break;
		case IntentConstant.invest2result_which_success:
			result.setText("投资成功！");
			title.setText("投资");
			money.setText("投资金额：" + intentFrom.getStringExtra("toResult_money")
					+ "元");
			// For an investment the second line shows the expected principal and interest in place
			// of the account balance.
			total.setText("待收本息：" + intentFrom.getStringExtra("toResult_total")
					+ "元");
			icon.setImageResource(R.drawable.icon_result_complete);
			break;
		case IntentConstant.invest2result_which_error:
			result.setText("投资失败！");
			title.setText("投资");
			icon.setImageResource(R.drawable.icon_result_error);
			break;
		}
	}

	/**
	 * xUtils binds this private method to the confirm button through the annotation, so no
	 * listener is set by hand.
	 */
	@OnClick({ R.id.act_result_sure })
	private void onClick(View v) {
		if (v == sure) {
			Intent intent = null;
			switch (which) {
			case IntentConstant.charge2result_which_success:
				BackConstant.isBack = false;
				finish();
				break;
			case IntentConstant.charge2result_which_error:
				BackConstant.isBack = false;
				finish();
				break;
			case IntentConstant.invest2result_which_success:
				BackConstant.isBack = false;
				finish();
				break;
			case IntentConstant.invest2result_which_error:
				BackConstant.isBack = false;
				finish();
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	}
}
