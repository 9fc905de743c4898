/*
 * Withdrawal form: on start, a GET loads the user's bank, daily limit and balance into
 * cashUserDataInfo and the labels. Tapping the cash button checks the typed amount against that
 * balance and sends a second GET with the amount as the money parameter. CashListener then either
 * shows the server's error or, on success, opens CashCompleteActivity with the amount and card
 * text and closes this form. The balance check depends on the first reply, so a tap before it
 * arrives only shows a network message.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.CashDataInfo;
import com.fentalix.woyaolicai.bean.CashInfo;
import com.fentalix.woyaolicai.bean.CashUserDataInfo;
import com.fentalix.woyaolicai.bean.CashUserInfo;
import com.fentalix.woyaolicai.payui.DialogWidget;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

/**
 * 提现
 * 
 */
public class CashActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView bank, notice, total, money, cash;
	private Context context = this;
	private CashInfo cashInfo;
	private CashUserInfo cashUserInfo;
	private CashDataInfo cashDataInfo;
	private CashUserDataInfo cashUserDataInfo;
	private DialogWidget mDialogWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cash);
		initView();
		settingContent();
	}

	private void settingContent() {
		MyStringRequest request = new MyStringRequest(Method.GET, "http://api.licai-server.example/user/withdrawals",
				new CashUserInfoListener(),
				new CashUserInfoErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	/**
	 * Example: name B, number 1234, limit 5000 and balance 80.00 give "B(1234)", "单日交易限额5000元" and
	 * "80.00元".
	 */
	private void settingText(CashUserDataInfo cashUserDataInfo) {
		bank.setText(cashUserDataInfo.getBankName() + "("
				+ cashUserDataInfo.getBankNum() + ")");
		notice.setText("单日交易限额" + cashUserDataInfo.getBankLimit() + "元");
		total.setText(cashUserDataInfo.getUserAmount() + "元");
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_cash_back);
		bank = (TextView) findViewById(R.id.act_cash_bank);
		notice = (TextView) findViewById(R.id.act_cash_notice);
		total = (TextView) findViewById(R.id.act_cash_total);
		money = (TextView) findViewById(R.id.act_cash_money);
		cash = (TextView) findViewById(R.id.act_cash_cash);

		back.setOnClickListener(this);
		cash.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_cash_back:
			finish();
			break;
		case R.id.act_cash_cash:
			String moneyText = money.getText().toString().trim();
			// A lone "." would fail Float.parseFloat below, so it is rejected just like an empty
			// field.
			if (moneyText.equals("") || moneyText.equals(".")) {
				ToastUtil.showToastInShort("请先输入提现金额");
				break;
			}
			// Null until CashUserInfoListener gets status 200, so no request is sent without a
			// known balance.
			if (cashUserDataInfo == null) {
				ToastUtil.showToastInShort("网络连接失败，请检查您的网络");
				break;
			}
			// Both sides are parsed as floats: a balance of "100.50" with input "120" stops here,
			// while input "50" goes on.
			if (Float.parseFloat(moneyText) > Float
					.parseFloat(cashUserDataInfo.getUserAmount())) {
				ToastUtil.showToastInShort("余额不足");
				break;
			}
			String moneyNum = money.getText().toString().trim();
			// The amount goes into the query string exactly as typed, after trimming.
			MyStringRequest request = new MyStringRequest(Method.GET, "http://api.licai-server.example/user/withdrawals_do"
					+ "?money=" + moneyNum, new CashListener(),
					new CashErrorListener());
			MyApplication.getHttpRequestQueue().add(request);
			break;
		}
	}

	class CashUserInfoListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			cashUserInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), CashUserInfo.class);
			if (cashUserInfo != null) {
				// 0 shows the server's message and 200 stores the account data and fills the
				// labels; any other status leaves the labels empty and cashUserDataInfo null.
				switch (Integer.parseInt(cashUserInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(cashUserInfo.getInfo());
					break;
				case 200:
					cashUserDataInfo = cashUserInfo.getData();
					settingText(cashUserDataInfo);
					break;
				}
			}
		}
	}

	class CashUserInfoErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	class CashListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("提现" + response);
			cashInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					CashInfo.class);
			if (cashInfo != null) {
				switch (Integer.parseInt(cashInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(cashInfo.getInfo());
					break;
				case 200:
					// 提现成功则把金额和银行卡信息带到提现完成页
					cashDataInfo = cashInfo.getData();
					// withResult "1" means the withdrawal went through; any other value shows the
					// server's errmsg and keeps the form open.
					if (cashDataInfo.getWithResult().equals("1")) {
						Intent intent = new Intent(context,
								CashCompleteActivity.class);
						intent.putExtra("toCashComplete_Money",
								cashDataInfo.getMoney());// 提现的金额
						intent.putExtra(
								"toCashComplete_Bank",
								cashDataInfo.getBankName() + "("
										+ cashDataInfo.getBankCard() + ")");// 提现的卡名及卡号
						startActivity(intent);
						// Closes the form so that going back from the completion page does not
						// return to it.
						finish();
					} else {
						ToastUtil.showToastInShort(cashDataInfo.getErrmsg());
					}
					break;
				}
			}
		}
	}

	class CashErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}
	}
}
