/*
 * Submits an investment in a loan and shows the result. On a fresh start initData reads the loan
 * id, amount and coupon id from the intent and posts them. InvestNowListener keeps the raw
 * response in result, parses it, and switches the image, texts and confirm button between failure
 * ("0") and success ("1"). onSaveInstanceState stores result, so a recreated activity replays the
 * saved response through the same listener instead of posting again. The confirm button first just
 * finishes; once a response is parsed, its listener is replaced by one that retries or opens
 * MainActivity.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.InvestResult;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

/**
 * 投资结果页面
 */
public class InvestRestltActivity extends Activity implements View.OnClickListener {

	private ImageView investresultimg;
	private TextView investresultmoney;
	private TextView investResultState;
	private TextView sure;
	private String result;//投资的应答，页面重建时再显示，不再投资

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_investresult);
		initView();
		// A null bundle means first creation, the only time the request is sent. A recreation
		// before any response arrived shows nothing and sends nothing.
		if (savedInstanceState == null) {
			initData();
		} else if (savedInstanceState.getString("result") != null) {
			// Redraws the screen from the saved text without contacting the server.
			new InvestNowListener().onResponse(savedInstanceState.getString("result"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stays null if no response has arrived yet; onCreate checks for that.
		outState.putString("result", result);
	}

	private void initView() {
		investresultimg = (ImageView) findViewById(R.id.investresult);
		investresultmoney = (TextView) findViewById(R.id.investresultmoney);
		investResultState = (TextView) findViewById(R.id.investresultstate);
		ImageView back = (ImageView) findViewById(R.id.act_investrestlt_back);
		this.sure = (TextView) findViewById(R.id.investresultsure);

		back.setOnClickListener(this);
		// Until a response installs its own listener, the confirm button goes to onClick below and
		// simply finishes.
		sure.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		String loanId = getIntent().getStringExtra("loanId");
		String invsetMoney = getIntent().getStringExtra("invsetMoney");
		String couponsId = getIntent().getStringExtra("couponsId");

		// POST request with all three intent values in the query string.
		MyStringRequest request = new MyStringRequest(Request.Method.POST, "https://api.finance.example/invest/invest_money?loanId="
				+ loanId + "&amount=" + invsetMoney + "&couponsId=" + couponsId,
				new InvestNowListener(), new InvestNowErrorListener());

		System.out.println("https://api.finance.example/invest/invest_money?loanId=" + loanId + "&amount=" + invsetMoney
				+ "&couponsId=" + couponsId);
		MyApplication.getHttpRequestQueue().add(request);
	}

	class InvestNowErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}
	}

	class InvestNowListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			System.out.println("投资结果" + response);
			// Stored before parsing, so the text is saved for recreation whatever its content.
			result = response;
			Gson gson = new Gson();
			final InvestResult investResultInfo = gson.fromJson(response, InvestResult.class);
			// Data and sendResult must both be present, otherwise the views and the button
			// listener stay as they were.
			if (investResultInfo != null && investResultInfo.data != null && investResultInfo.data.sendResult != null) {
				final InvestResult.InvestResultData investResultData = investResultInfo.data;
				// A sendResult other than "0" or "1" leaves the views unchanged, though the click
				// listener below is still installed.
				if (investResultData.sendResult.equals("0")) {
					investresultimg.setImageResource(R.drawable.act_login_phone_no);
					investResultState.setText("投资失败");
					investresultmoney.setText("服务器繁忙，请稍后再试");
					sure.setText("重试");
				} else if (investResultData.sendResult.equals("1")) {
					investresultimg.setImageResource(R.drawable.act_changepsw_success);
					investResultState.setText("投资成功");
					investresultmoney.setText("投资金额：" + investResultData.amount);
					sure.setText("确定");
				}
				sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (investResultData.sendResult.equals("0")) {
							ToastUtil.showToast("正在重试,请稍候");
							// Re-runs initData, which posts the same intent values again; the new
							// response then replaces result and this listener.
							initData();
						} else if (investResultData.sendResult.equals("1")) {
							// On success, opens MainActivity and closes this screen.
							Intent intent = new Intent(getBaseContext(), MainActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The confirm button reaches this case only before a response replaces its listener.
		case R.id.investresultsure:
		case R.id.act_investrestlt_back:
			finish();
			break;

		}
	}
}
