/*
 * Runs the recharge screen. On start it fetches the user's bound phone number, and a tap on the
 * charge button posts the typed amount with that number to create an order. It then opens
 * PayActivity with the payment URL the server returns. Every call goes through MyStringRequest on
 * the shared queue from MyApplication, and each reply is handled by an inner listener that parses
 * JSON with Gson and writes into this activity's fields. The other listeners parse similar replies
 * the same way: status 0 shows the server's info text, and 200 reads the nested data object.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ChargeBean;
import com.fentalix.woyaolicai.bean.ChargeCodeDataInfo;
import com.fentalix.woyaolicai.bean.ChargeCodeInfo;
import com.fentalix.woyaolicai.bean.ChargeDataInfo;
import com.fentalix.woyaolicai.bean.ChargeInfo;
import com.fentalix.woyaolicai.bean.ChargeOrderBean;
import com.fentalix.woyaolicai.bean.ChargeReCodeDataInfo;
import com.fentalix.woyaolicai.bean.ChargeReCodeInfo;
import com.fentalix.woyaolicai.bean.ChargeUserDataInfo;
import com.fentalix.woyaolicai.bean.ChargeUserInfo;
import com.fentalix.woyaolicai.constant.IntentConstant;
import com.fentalix.woyaolicai.payui.DialogWidget;
import com.fentalix.woyaolicai.payui.PayPasswordView;
import com.fentalix.woyaolicai.payui.PayPasswordView.OnPayListener;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.concurrent.ScheduledExecutorService;

public class ChargeActivity extends Activity implements OnClickListener {
	
	/**
	 * Static so stopCodePlay can reach it without an instance; onStop shuts it down when it is
	 * non-null.
	 */
	public static ScheduledExecutorService scheduledExecutorService;

	private ChargeActivity chargeActivity = this;
	private Context context = this;
	private ImageView back;
	private TextView bindPhone;
	private EditText money;
	private TextView charge;
	private TextView getcode;

	private boolean isFirstCode = true;
	private int second = 60;
	
	private ChargeUserInfo chargeUserInfo;
	private ChargeUserDataInfo chargeUserDataInfo;
	private ChargeCodeInfo chargeCodeInfo;
	private ChargeCodeDataInfo chargeCodeDataInfo;
	private ChargeInfo chargeInfo;
	private ChargeDataInfo chargeDataInfo;
	private ChargeReCodeInfo chargeReCodeInfo;
	private ChargeReCodeDataInfo chargeReCodeDataInfo;
	private ProgressDialog progressDialog;
	private ChargeBean chargeBean;
	/**
	 * Stays null until ChargeUserPhoneListener sees status 200, and onClick refuses to submit
	 * while it is null.
	 */
	private ChargeBean.ChargeBeanData data;//绑定的手机号码
	
	private DialogWidget mDialogWidget;
	
	private ChargeOrderBean chargeOrderBean;
	
	private String orderNo;
	/**
	 * Refreshed from the trimmed amount box on every charge tap, before sendData builds the order
	 * request from it.
	 */
	private String inputMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_charge);
		chargeActivity = (ChargeActivity) context;
		initView();
		settingphoneNunber();//绑定的电话
	}

	private void settingphoneNunber() {
		// ChargeUserPhoneListener parses the reply into data; failures go to
		// ChargeUserDataErrorListener, which does nothing, so data stays null and submitting stays
		// blocked.
		MyStringRequest myStringRequest = new MyStringRequest(Method.GET, "http://api.finapp.example/Recharge/index", new ChargeUserPhoneListener(), new ChargeUserDataErrorListener());
		MyApplication.getHttpRequestQueue().add(myStringRequest);
	}

	private void settingUserContent() {
		// ChargeUserListener parses the reply and keeps only the nested data in
		// chargeUserDataInfo.
		MyStringRequest myStringRequest = new MyStringRequest(Method.GET, "http://api.finapp.example/recharge/index", new ChargeUserListener(), new ChargeUserDataErrorListener());
		MyApplication.getHttpRequestQueue().add(myStringRequest);
	}

	/**
	 * Only back and charge get click listeners; onClick dispatches on their view ids.
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.act_charge_back);
		bindPhone = (TextView) findViewById(R.id.act_charge_bindphone);
		charge = (TextView) findViewById(R.id.act_charge_charge);
		money = (EditText) findViewById(R.id.act_charge_money);

		back.setOnClickListener(this);
		charge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_charge_back:
			finish();
			break;

		case R.id.act_charge_charge:
			 inputMoney= money.getText().toString().trim();
			// The empty amount is checked first, so a blank box shows its toast even when the
			// phone lookup also failed.
			if (TextUtils.isEmpty(inputMoney)) {
				ToastUtil.showToast("请输入金额");
			}
			else if (data == null) {
				ToastUtil.showToast("网络连接失败，请检查您的网络");
			}
			else {
				sendData();
			}
			break;
			
		default:
			break;
		}
	}

	private void sendData() {
		System.out.println("充值页点击确认网址https://api.finapp.example/Recharge/submit_ordermoney="+inputMoney+"&user_mobile="+data.userBindMobile);
		//可以参数放在网址上面传
		MyStringRequest myStringRequest = new MyStringRequest(Method.POST, "https://api.finapp.example/Recharge/submit_order?money="+inputMoney+"&user_mobile="+data.userBindMobile, new ChargeOrderListener(), new ChargeUserDataErrorListener());
		MyApplication.getHttpRequestQueue().add(myStringRequest);
		
	}

	/**
	 * Asks for the code to be sent again for an existing order number; ChargeReCodeListener makes
	 * charge clickable when sendResult is "1".
	 */
	private void reSendChargeCode(String orderNo){
		MyStringRequest myStringRequest = new MyStringRequest(Method.GET, "http://api.finapp.example/recharge/repeat_send?orderNo="+orderNo, new ChargeReCodeListener(), new ChargeReCodeErrorListener());
		MyApplication.getHttpRequestQueue().add(myStringRequest);
	}

	/**
	 * Requests a code for the given amount; on success ChargeCodeListener stores the returned
	 * orderNo and makes charge clickable.
	 */
	private void sendChargeCode(String moneyNum) {
		MyStringRequest myStringRequest = new MyStringRequest(Method.GET, "http://api.finapp.example/recharge/send_vcode?money="+moneyNum, new ChargeCodeListener(), new ChargeCodeErrorListener());
		MyApplication.getHttpRequestQueue().add(myStringRequest);
		
	}

	/**
	 * Builds the password-pad view for the amount typed at call time. Confirming only hides the
	 * keypad and shows the progress bar. Cancelling dismisses mDialogWidget and sets it to null,
	 * so that field must hold the dialog showing this view before the user can cancel.
	 */
	protected View getDecorViewDialog() {

		String moneyNum = money.getText().toString().trim();
		View view = PayPasswordView.getInstance(moneyNum, this, new OnPayListener() {

			@Override
			public void onSurePay(String password, LinearLayout keyBoard,ProgressBar pBar) {
				keyBoard.setVisibility(View.GONE);
				pBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				ToastUtil.showToast("交易已取消");
			}
		}).getView();

		return view;
	}
	
	/**
	 * shutdown lets tasks already queued finish but accepts no new ones; the field is not cleared,
	 * so a later call shuts down the same executor again.
	 */
	public static void stopCodePlay(){
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	@Override
	protected void onStop() {
		// Runs whenever the screen leaves view, not only when the activity finishes.
		super.onStop();
		stopCodePlay();
	}


	class ChargeCodeErrorListener implements ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
		
	}

	class ChargeCodeListener implements Listener<String>{
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			// Unicode escapes are decoded before parsing; a status that is not a number makes
			// Integer.parseInt throw.
			chargeCodeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChargeCodeInfo.class);

			if (chargeCodeInfo != null) {
				switch (Integer.parseInt(chargeCodeInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(chargeCodeInfo.getInfo());
					break;

				case 200:
					chargeCodeDataInfo = chargeCodeInfo.getData();
					// A sendResult of "1" is the only success; any other value shows the server's
					// errmsg and leaves orderNo unchanged.
					if (chargeCodeDataInfo.getSendResult().equals("1")){
						charge.setClickable(true);
						orderNo = chargeCodeDataInfo.getOrderNo();
					}else {
						ToastUtil.showToastInShort(chargeCodeDataInfo.getErrmsg());
					}
					break;

				default:
					break;
				}
			}
		}
		
	}

	class ChargeErrorListener implements ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	/**
	 * Holds the keypad and progress bar from the password dialog so that a payResult of 2 can
	 * restore them.
	 */
	class ChargeListener implements Listener<String>{
		LinearLayout keyBoard;
		ProgressBar pBar;
		public ChargeListener(LinearLayout keyBoard, ProgressBar pBar) {
			this.keyBoard = keyBoard;
			this.pBar= pBar;
		}

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			chargeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChargeInfo.class);
			if (chargeInfo != null) {
				switch (Integer.parseInt(chargeInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(chargeInfo.getInfo());
					break;

				case 200:
					chargeDataInfo = chargeInfo.getData();
					if (chargeDataInfo != null) {
						// A payResult of 0 toasts and closes the dialog. A result of 1 opens
						// ResultActivity with the charged and total amounts, then finishes. A
						// result of 2 toasts and swaps the progress bar back for the keypad so the
						// password can be typed again.
						switch (Integer.parseInt(chargeDataInfo.getPayResult())) {
						case 0:
							ToastUtil.showToastInShort(chargeDataInfo.getErrmsg());
							// Goes through the outer field, so mDialogWidget must still be set
							// here; onCancelPay sets it to null.
							ChargeActivity.this.mDialogWidget.dismiss();
							break;
							
						case 1:
							/**
							 * 充值成功，跳转至充值结果页
							 */
							Intent intent2InvestResult = new Intent(context, ResultActivity.class);
							intent2InvestResult.putExtra("toresult_which", IntentConstant.charge2result_which_success);
							intent2InvestResult.putExtra("toResult_money", chargeDataInfo.getChargeAmount());
							intent2InvestResult.putExtra("toResult_total", chargeDataInfo.getUserAmount());
							startActivity(intent2InvestResult);
							// Finishing after the start means back from the result page does not
							// return to this form.
							finish();
							break;
							
						case 2:
							ToastUtil.showToastInShort(chargeDataInfo.getErrmsg());
							keyBoard.setVisibility(View.VISIBLE);
							pBar.setVisibility(View.GONE);
							break;
							
						default:
							break;
						}
					}
					break;

				default:
					break;
				}
			}
		}
	}

	class ChargeOrderListener implements Listener<String>{
		
	
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("充值页点击确认按钮后"+response);
			// Unlike the other listeners, this one parses the raw reply without Unicode decoding
			// and reads status as an int field.
			chargeOrderBean = gson.fromJson(response, ChargeOrderBean.class);
			if(chargeOrderBean != null){
				switch (chargeOrderBean.status) {
				case 200:
					System.out.println("进入跳转支付页面1");
					// This local shadows the activity's data field, so the bound phone info is
					// left untouched.
					ChargeOrderBean.BackData data = chargeOrderBean.data;
					System.out.println("进入跳转支付页面3"+data.result);
					// Only a result of "1" opens PayActivity, passing the returned url under the
					// key payurl. Any other result, and any status other than 200, is ignored, and
					// this screen stays open in every case.
					if (data.result.equals("1")){//同意充值
						System.out.println("进入跳转支付页面2");
						Intent intent = new Intent(getBaseContext(), PayActivity.class);
						intent.putExtra("payurl", data.url);
						startActivity(intent);
						System.out.println("打开支付页面");
					}
					
					break;

				default:
					break;
				}
			}
		}
	}

	class ChargeReCodeErrorListener implements ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}

	class ChargeReCodeListener implements Listener<String>{
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			chargeReCodeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChargeReCodeInfo.class);

			if (chargeReCodeInfo != null) {
				// Follows the same status handling as ChargeCodeListener but keeps the orderNo
				// already stored.
				switch (Integer.parseInt(chargeReCodeInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(chargeReCodeInfo.getInfo());
					break;
					
				case 200:
					chargeReCodeDataInfo = chargeReCodeInfo.getData();
					if (chargeReCodeDataInfo != null) {
						if (chargeReCodeDataInfo.getSendResult().equals("1")){
							charge.setClickable(true);
						}else {
							ToastUtil.showToastInShort(chargeReCodeDataInfo.getErrmsg());
						}
					}
					break;
					
				default:
					break;
				}
			}
		}

	}
	
	/**
	 * Shared by the phone, user-details and order requests. It does nothing, so a failed phone
	 * lookup leaves data null and a failed order post gives no feedback.
	 */
	class ChargeUserDataErrorListener implements ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}

	class ChargeUserPhoneListener implements Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("充值页"+response);
			chargeBean = gson.fromJson(response, ChargeBean.class);
			if(chargeBean != null){
				switch (chargeBean.status) {
				case 200:
					// Setting data here is what opens the submit path in onClick; the bound mobile
					// is also shown in bindPhone.
					data = chargeBean.data;
					bindPhone.setText(data.userBindMobile);
					break;

				default:
					break;
				}
			}
		}
		
	}
	class ChargeUserListener implements Listener<String>{
		
		@Override
		public void onResponse(final String response) {
			Gson gson = new Gson();
			chargeUserInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChargeUserInfo.class);
			if(chargeUserInfo != null){
				switch (Integer.parseInt(chargeUserInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(chargeUserInfo.getInfo());
					break;

				case 200:
					// Stored only when the status is 200; status 0 shows the server's info text
					// instead.
					chargeUserDataInfo = chargeUserInfo.getData();
					break;

				default:
					break;
				}
			}
		}
	}
}
