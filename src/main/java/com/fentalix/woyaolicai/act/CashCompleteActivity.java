/*
 * Shows a finished withdrawal: the amount and "bank(card)" text that CashListener put in the
 * intent extras, read once in onCreate after the views are bound. Both the back and confirm
 * buttons just close the page.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

/**
 * 提现完成
 * 
 */
public class CashCompleteActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView money, bank, sure;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cashcomplete);
		initView();
		// Must come after initView, which assigns the TextViews these extras are written to.
		getIntentFrom();
	}

	private void getIntentFrom() {
		// The keys must match the ones CashActivity puts; a missing extra leaves the view blank.
		money.setText(getIntent().getStringExtra("toCashComplete_Money"));
		bank.setText(getIntent().getStringExtra("toCashComplete_Bank"));
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_cashcomplete_back);
		money = (TextView) findViewById(R.id.act_cashcomplete_money);
		bank = (TextView) findViewById(R.id.act_cashcomplete_bank);
		sure = (TextView) findViewById(R.id.act_cashcomplete_sure);

		back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_cashcomplete_back:
			finish();
			break;
		case R.id.act_cashcomplete_sure:
			finish();
			break;
		}
	}
}
