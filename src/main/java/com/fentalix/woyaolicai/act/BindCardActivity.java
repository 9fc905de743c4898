/*
 * Runs the bank-card binding form: it loads the user's name, sends the user to other screens to
 * pick the bank and area, requests an SMS code and then submits everything. The bank and area come
 * back through the static BindCardConstant and WriteConstant fields, and onResume reloads them
 * into the labels. Requesting a code stores a time and a hash in CodeConstant and starts a
 * 60-second countdown on a scheduled executor, whose ticks reach the UI thread through myhandler.
 * The bind request later posts that time and hash along with the form. On a successful bind the
 * form layout is hidden and the success layout is shown.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.BindBankDataInfo;
import com.fentalix.woyaolicai.bean.BindBankInfo;
import com.fentalix.woyaolicai.bean.BindCardUserDataInfo;
import com.fentalix.woyaolicai.bean.BindCardUserInfo;
import com.fentalix.woyaolicai.bean.CodeDataInfo;
import com.fentalix.woyaolicai.bean.CodeInfo;
import com.fentalix.woyaolicai.constant.BindCardConstant;
import com.fentalix.woyaolicai.constant.CodeConstant;
import com.fentalix.woyaolicai.constant.WriteConstant;
import com.fentalix.woyaolicai.util.EditTextWatcherUtil;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.RegexUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 绑定银行卡
 */
public class BindCardActivity extends Activity implements View.OnClickListener{

	private Context context=this;
	private LinearLayout bankLinear,bankPlaceLinear,beforeLinear,successLinear;
	private ImageView back;
	private TextView name,bank,getcode,next,completeAfter,bankPlace,afterBank;
	private EditText number,phone,code,bankName;
	/**
	 * EditTextWatcherUtil inserts this separator into the card number. It is stripped out again
	 * before submission and is also used to split WriteConstant.area.
	 */
	private final String blank=" ";
	
	//绑卡数据信息
	private BindCardUserInfo bindCardUserInfo;
	private BindCardUserDataInfo bindCardUserDataInfo;
	private CodeInfo codeInfo;
	private CodeDataInfo codeDataInfo;
	private BindBankInfo bindBankInfo;
	private BindBankDataInfo bindBankDataInfo;
	
	/**
	 * Static so that stopCodePlay, which is also static, can shut it down.
	 */
	public static ScheduledExecutorService scheduledExecutorService;
	/**
	 * Seconds left before the code button is enabled again. It is reset to 60 when the countdown
	 * ends.
	 */
	private int second=60;//倒计时时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bindcard);
		initView();
		settingContent();
	}

	private void settingContent() {
		// Fetches the account holder's name for the hint label. BindCardUserListener handles the
		// response.
		MyStringRequest request=new MyStringRequest(Request.Method.GET, "http://api.service.example/bank/bind_bank", new BindCardUserListener(), new BindCardUserErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViewContent();
	}

	/**
	 * 显示选择的银行名称和开户行所在地
	 */
	private void initViewContent() {
		bank.setText(BindCardConstant.bankName);
		bankPlace.setText(WriteConstant.area);
	}

	private void initView() {
		bankLinear=(LinearLayout) findViewById(R.id.act_bindcard_bank_linear);
		bankPlaceLinear=(LinearLayout) findViewById(R.id.act_bindcard_bankplace_linear);
		
		beforeLinear=(LinearLayout) findViewById(R.id.act_bindcard_linear_before);
		successLinear=(LinearLayout) findViewById(R.id.act_bindcard_linear_success);
		
		back=(ImageView) findViewById(R.id.act_bindcard_back);
		
		bankPlace=(TextView) findViewById(R.id.act_bindcard_bankplace);
		name=(TextView) findViewById(R.id.act_bindcard_name);
		bank=(TextView) findViewById(R.id.act_bindcard_bank);
		afterBank=(TextView) findViewById(R.id.act_bindcard_after_bank);
		
		bankName=(EditText) findViewById(R.id.act_bindcard_bankname);
		number=(EditText) findViewById(R.id.act_bindcard_number);
		phone=(EditText) findViewById(R.id.act_bindcard_phone);
		
		getcode=(TextView) findViewById(R.id.act_bindcard_getcode);
		code=(EditText) findViewById(R.id.act_bindcard_code);
		next=(TextView) findViewById(R.id.act_bindcard_next);
		completeAfter=(TextView) findViewById(R.id.act_bindcard_complete_after);
		
		back.setOnClickListener(this);
		getcode.setOnClickListener(this);
		bankLinear.setOnClickListener(this);
		bankPlaceLinear.setOnClickListener(this);
		next.setOnClickListener(this);
		completeAfter.setOnClickListener(this);
		
		//卡号输入时用空格分隔
		number.addTextChangedListener(new EditTextWatcherUtil(number, blank));
	}
	
	@Override
	public void onClick(View v) {
		// A case sets this only when it needs a plain launch; the shared block after the switch
		// starts that activity.
		Class<? extends Activity> clazz=null;
		Intent intent=null;
		
		switch (v.getId()) {
		case R.id.act_bindcard_back:
			finish();
			break;
		case R.id.act_bindcard_bank_linear:
			clazz=BankActivity.class;
			break;
		case R.id.act_bindcard_bankplace_linear:
			Intent intent2Area=new Intent(context, CityActivity.class);
			// After the user picks a district, AreaActivity finishes both itself and CityActivity,
			// which brings the user back here.
			intent2Area.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent2Area);
			break;
		case R.id.act_bindcard_getcode:
			String num1=phone.getText().toString().trim();
			// The code is sent and the countdown started only for a number that RegexUtil accepts.
			// Otherwise the button stays usable.
			if (RegexUtil.checkCellphone(num1)) {
				sendCode(num1);
				startCodePlay();
			}else {
				ToastUtil.showToastInShort("手机号输入有误");
			}
			break;
		case R.id.act_bindcard_next:
			String phoneNum=phone.getText().toString().trim();
			String bankCustomName=bankName.getText().toString().trim();
			// Removes the separator spaces, so for example "1234 5678" becomes "12345678".
			String bankNum=number.getText().toString().trim().replace(blank, "");
			String phoneCode=code.getText().toString().trim();
			
			if (RegexUtil.checkCellphone(phoneNum)) {
				// Only the phone number is checked here. The other fields go to the server as
				// entered, and the bank name is taken from BindCardConstant rather than from the
				// label.
				sendBindCard(BindCardConstant.bankName,bankCustomName,bankNum,phoneCode,phoneNum);
			}else {
				ToastUtil.showToastInShort("手机号输入有误");
			}
			break;
		case R.id.act_bindcard_complete_after:
			finish();
			// 从投资页的充值进入时没有打开过我的银行卡页
			if (CardActivity.cardActivity != null) {
				CardActivity.cardActivity.finish();
			}
			break;
		default:
			break;
		}
		
		if (clazz!=null) {
			intent=new Intent(context,clazz);
			startActivity(intent);
		}
	}

	/**
	 * 发送数据
	 * @param bankName
	 * @param bankNameText
	 * @param bankNum
	 * @param phoneCode
	 * @param phoneNum
	 */
	private void sendBindCard(final String bankName, final String bankNameText,final String bankNum,
			final String phoneCode,final String phoneNum) {
		String url="https://api.service.example/bank/bind_bank_do";
		MyStringRequest request=new MyStringRequest(Request.Method.POST, url, new BindCardListener(), new BindCardErrorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map=new HashMap<String,String>();
				
				map.put("bankName", bankName);
				// When an area has been chosen, province is the text before the first space and
				// city is the rest. For example, "A B" gives province "A" and city "B".
				if (!WriteConstant.area.equals("")) {
					map.put("province", WriteConstant.area.substring(0, WriteConstant.area.indexOf(blank)));
					map.put("city", WriteConstant.area.substring(WriteConstant.area.indexOf(blank) + 1));
				}
				map.put("bankAddress", bankNameText);
				map.put("bankCard", bankNum);
				map.put("vcode", phoneCode);
				map.put("mobile", phoneNum);
				// BindCardCodeListener is the only place these are set, and only after a
				// successful send, so a code must be requested before the bind is submitted.
				map.put("time", CodeConstant.time);
				map.put("hash", CodeConstant.hash);
				return map;
			}
		};
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void sendCode(String phone){
		MyStringRequest request=new MyStringRequest(Request.Method.GET, "https://api.service.example/user/send_vcode?mobile="+phone, new BindCardCodeListener(), new BindCardCodeErrorListener());
		// Uses a 10-second timeout and one retry. The backoff multiplier of 1.0 keeps the same
		// timeout for the retry.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		MyApplication.getHttpRequestQueue().add(request);
	}
	
	class BindCardUserListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson=new Gson();
			bindCardUserInfo=gson.fromJson(response, BindCardUserInfo.class);
			if (bindCardUserInfo!=null) {
				// Status is a numeric string. A status of 0 shows the server's info message, 200
				// carries the data, and other values are ignored.
				int result=Integer.parseInt(bindCardUserInfo.getStatus());
				
				switch (result) {
				case 0:
					ToastUtil.showToastInShort(bindCardUserInfo.getInfo());
					break;
				case 200:
					bindCardUserDataInfo=bindCardUserInfo.getData();
					name.setText("只能绑定"+bindCardUserDataInfo.getUserName());
					break;

				default:
					break;
				}
			}
		}
	}
	
	class BindCardUserErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
	
	class BindCardCodeListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson=new Gson();
			System.out.println("帮卡BindCardCodeListener--"+response);
			codeInfo=gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), CodeInfo.class);
			if (codeInfo!=null) {
				int result=Integer.parseInt(codeInfo.getStatus());
				
				switch (result) {
				case 0:
					ToastUtil.showToastInShort(codeInfo.getInfo());
					break;
				case 200:
					codeDataInfo=codeInfo.getData();
					String sendResult = codeDataInfo.getSendResult();
					// A sendResult of "1" means the code was sent, and only then are the time and
					// hash kept for the bind request. Any other value shows errmsg.
					if (sendResult.equals("1")) {//验证码发送成功
						CodeConstant.time=codeDataInfo.getTime();
						CodeConstant.hash=codeDataInfo.getHash();
					}else {
						ToastUtil.showToastInShort(codeDataInfo.getErrmsg());
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	class BindCardCodeErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
	
	class BindCardListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson=new Gson();
			System.out.println("帮卡"+response);
			bindBankInfo=gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),BindBankInfo.class);
			if (bindBankInfo!=null) {
				int result=Integer.parseInt(bindBankInfo.getStatus());

				switch (result) {
				case 0:
					ToastUtil.showToastInShort(bindBankInfo.getInfo());
					break;
				case 200:
					bindBankDataInfo=bindBankInfo.getData();
					String bindResult=bindBankDataInfo.getBindResult();
					// A bindResult of "1" marks success. The returned bank name and card number
					// are saved to BindCardConstant for other screens and shown on the success
					// layout as "name(number)".
					if (bindResult.equals("1")) {//绑定成功
						BindCardConstant.bankName=bindBankDataInfo.getBankName();
						BindCardConstant.cardNum=bindBankDataInfo.getBankNum();
						
						beforeLinear.setVisibility(View.GONE);
						successLinear.setVisibility(View.VISIBLE);
						afterBank.setText(bindBankDataInfo.getBankName()+"("+bindBankDataInfo.getBankNum()+")");
					}else {
						ToastUtil.showToastInShort(bindBankDataInfo.getErrmsg());
					}
					break;

				default:
					break;
				}
			}
		}
	}
	
	class BindCardErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
	
	/**
	 * 开启一个倒计时的线程
	 */
	private void startCodePlay() {
		// Shuts down any countdown already running first, so repeated taps do not leave two
		// executors ticking.
		stopCodePlay();
		scheduledExecutorService=Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after one second and then one every second. With second at 60, the
		// button shows 59 after the first tick and reaches 0 after 60 ticks; the tick after that
		// sends message 2.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);

	}

	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (this) {
				if (second>0) {
					second--;
					myhandler.sendEmptyMessage(1);
				}else {
					myhandler.sendEmptyMessage(2);
				}
			}
		}
	}

	/**
	 * Created on the main thread, so messages posted from the executor thread are handled there,
	 * where views may be touched. Message 1 shows the remaining seconds and disables the button.
	 * Message 2 restores the button, stops the executor and resets the counter.
	 */
	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getcode.setText(second+"秒后重发");
				getcode.setClickable(false);
				break;
			case 2:
				getcode.setText("重新获取");
				getcode.setClickable(true);
				stopCodePlay();
				second=60;
				break;
			}
		};
	};

	/**
	 * 关闭定时刷新线程
	 */
	public static void stopCodePlay() {
		// The executor is null before the first code request. shutdown stops further ticks but
		// lets a tick that is already running finish.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}
	
	/**
	 * 移除handler中what为0的message
	 */
	@Override
	protected void onDestroy() {
		myhandler.removeMessages(0);
		super.onDestroy();
	}
}
