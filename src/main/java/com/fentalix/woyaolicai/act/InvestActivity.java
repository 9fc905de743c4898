/*
 * Shows the invest screen for one loan. onCreate binds the views, reads the loan id and the coupon
 * extra from the launching intent, and sends a GET whose listener fills in the rate, duration,
 * available amount and user balance. The text watcher recomputes expected earnings on every edit,
 * and the use button decides whether experience money is added in. Tapping invest checks the
 * amount against the balance and against the chosen red packet's threshold, then opens
 * InvestRestltActivity. Network listeners write shared fields such as investDataInfo, and later
 * clicks and the watcher read them, so most actions depend on the first response having arrived.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ChargeCodeDataInfo;
import com.fentalix.woyaolicai.bean.ChargeCodeInfo;
import com.fentalix.woyaolicai.bean.ChargeReCodeDataInfo;
import com.fentalix.woyaolicai.bean.ChargeReCodeInfo;
import com.fentalix.woyaolicai.bean.InvestDataInfo;
import com.fentalix.woyaolicai.bean.InvestInfo;
import com.fentalix.woyaolicai.bean.InvestNowDataInfo;
import com.fentalix.woyaolicai.bean.InvestNowInfo;
import com.fentalix.woyaolicai.constant.IntentConstant;
import com.fentalix.woyaolicai.fragment.MeFragment;
import com.fentalix.woyaolicai.payui.DialogWidget;
import com.fentalix.woyaolicai.payui.PayPasswordView;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.StringUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class InvestActivity extends Activity implements View.OnClickListener{
	/**
	 * Holds this activity so inner listeners can build intents and dialogs without qualifying the
	 * outer instance.
	 */
	private Context context = this;
	private ChargeCodeDataInfo chargeCodeDataInfo;
	private InvestNowInfo investNowInfo;
	private InvestNowDataInfo investNowDataInfo;
	private ChargeCodeInfo chargeCodeInfo;
	private ChargeReCodeInfo chargeReCodeInfo;
	private ChargeReCodeDataInfo chargeReCodeDataInfo;
	private InvestInfo investInfo;
	private InvestDataInfo investDataInfo;
	private LinearLayout totalScreen;
	private ImageView bk;
	private ImageView back;
	private TextView title;
	private TextView rate;
	private TextView limit;
	private TextView money;
	private TextView account;
	private TextView charge;
	private EditText investMoney;
	private TextView experience;
	private TextView use;
	private TextView code;
	private TableRow invest_red;//我的红包的tableRow
	private TextView jiaxiquan;//加息券的显示
	private TextView expect;
	/**
	 * Minimum investment of the red packet picked in onActivityResult; checkMoneyInvest parses it
	 * as an int and compares it with the amount.
	 */
	private String coupponsInfo;
	/**
	 * Id of the chosen red packet; checkMoneyInvest sets it to "0" when none was picked, and that
	 * value is sent onward.
	 */
	private String couponsId;
	private String couponsValue;
	private TextView invest;
	private Dialog noticeDialog;
	private TextView notice;
	private TextView look;
	private DialogWidget mDialogWidget;
	/**
	 * True while experience money is applied; the use button flips it and the text watcher reads
	 * it to add experienceText to the amount.
	 */
	private boolean isUse;
	private double rateText;
	/**
	 * Set only when the duration string splits into exactly two parts, otherwise it keeps its
	 * previous value.
	 */
	private double limitText;
	private TableRow rowExperience;
	private double experienceText;
	private String loanId;
	/**
	 * Filled by InvestCodeListener when a code is sent; sendInvestReCode needs it to ask for a
	 * resend.
	 */
	private String orderNo = "";//验证码返回的订单号
	/**
	 * Integer amount from the last checkMoneyInvest that got past the empty and digit checks;
	 * investNow posts this value.
	 */
	private int invsetMoney;
	private boolean isFirstCode = true;//第一次发送验证码
	private final double minInvest = 100;
	private String expectStr = "";
// 定时器定时抓取状态
public static ScheduledExecutorService scheduledExecutorService ;
private int second = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before settingContent because the load response writes into the views,
		// and getIntentFrom must run before it because loanId goes into the request URL.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_invest);
		initView();
		getIntentFrom();
		settingContent();
		
	}
	
	private void settingContent(){

		// loanId is joined straight into the query, so a missing extra puts the text null into the
		// URL; the response goes to InvestListener, failures to InvestErrorListener.
		MyStringRequest request = new MyStringRequest( Method.GET, "http://api.kaicai.example/invest/user_invest?loanId="+loanId,new InvestListener(), new InvestErrorListener());
		MyApplication.getHttpRequestQueue().add(request);	
	
	}
	
	/**
	 * Handles the loan load: the body has its unicode escapes decoded before Gson parses it,
	 * status 200 fills the screen, status 0 shows the server message, and any other status is
	 * ignored.
	 */
	class InvestListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
					Gson gson = new Gson();
					System.out.println("投资界面数据"+response);
					investInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), InvestInfo.class);
					if (investInfo!=null) {
						// The status string must be numeric; parseInt throws on null or on text.
						switch (Integer.parseInt(investInfo.getStatus())) {
						case 200:
							investDataInfo = investInfo.getData();
							if (investDataInfo!=null) {
								settingText(investDataInfo);
								
							}
							break;
						case 0:
							ToastUtil.showToastInShort(investInfo.getInfo());
							break;
						default:
							break;
						
						}
					}
					
		
		}
	}
	
	class InvestErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError err) {
			// Any Volley failure, timeout or HTTP error alike, ends in this one generic toast.
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}
	}
	
	/**
	 * Parses the rate and the experience money as doubles, so both must be numeric strings. An
	 * experience amount of 0 hides its row. A coupon extra of null or "0" hides the rate-up label;
	 * "1.5" shows "+1.5%".
	 */
	private void settingText(InvestDataInfo info){
		rateText = Double.parseDouble(info.getLoanInterestRate());
		String[] limitstr = StringUtil.String2Array(info.getLoanDuration());
		if (limitstr.length == 2) {
			limitText = Double.parseDouble(limitstr[0]);
		}
		experienceText = Double.parseDouble(info.getExperienceMoney());
		if (experienceText==0) {
			rowExperience.setVisibility(View.GONE);
		}else{
			rowExperience.setVisibility(View.VISIBLE);
			experience.setText(String.valueOf(experienceText));
		}
       //加息券的判断
       String couponsValue = getIntent().getStringExtra("couponsProduct");
		if(couponsValue==null||couponsValue.equals("0")){
			jiaxiquan.setVisibility(View.GONE);
		}else{
			jiaxiquan.setVisibility(View.VISIBLE);
			jiaxiquan.setText("+"+couponsValue+"%");
		}
	   
		title.setText(info.getLoanTitle());
		rate.setText(String.valueOf(info.getLoanInterestRate())+"%");
		limit.setText(info.getLoanDuration());
		// The available amount is shown in units of ten thousand yuan, while the balance on the
		// next line is in yuan.
		money.setText(String.valueOf(info.getAvailableAmount())+"万元");
		account.setText(String.valueOf(info.getUserAmount())+"元");
		
		
	}
	
	
	/**
	 * 获取意图传过来的Id用来联网
	 */
	private void getIntentFrom(){
		loanId = getIntent().getStringExtra("toProject");
		System.out.println("投资界面的------------"+loanId);
		
	}
	
	private void initView(){
		rowExperience = (TableRow) findViewById(R.id.act_invest_row_experience);
		totalScreen = (LinearLayout) findViewById(R.id.act_invest_totalscreen);
		bk = (ImageView) findViewById(R.id.act_invest_bk);
		back = (ImageView) findViewById(R.id.act_invest_back);
		title = (TextView) findViewById(R.id.act_invest_title);
		rate = (TextView) findViewById(R.id.act_invest_rate);
		limit = (TextView) findViewById(R.id.act_invest_limit);
		money = (TextView) findViewById(R.id.act_invest_money);
		account = (TextView) findViewById(R.id.act_invest_account);
		charge = (TextView) findViewById(R.id.act_invest_charge);
		investMoney = (EditText) findViewById(R.id.act_invest_investmoney);
		experience = (TextView) findViewById(R.id.act_invest_experience);
		use = (TextView) findViewById(R.id.act_invest_use);
		code = (TextView) findViewById(R.id.act_invest_code);
		jiaxiquan = (TextView) findViewById(R.id.act_invest_rate_jiaxiquan);
		expect = (TextView) findViewById(R.id.act_invest_expect);
		invest = (TextView) findViewById(R.id.act_invest_invest);
		invest_red = (TableRow) findViewById(R.id.invest_red);
		// The red packet row shows only when the product carries no rate-up coupon (extra null or
		// "0"), which is the opposite of the rule settingText uses for the rate-up label.
		String hadCoupons = getIntent().getStringExtra("couponsProduct");
		if (hadCoupons==null) {
			invest_red.setVisibility(View.VISIBLE);
		}else{
			if (!hadCoupons.equals("0")) {
				invest_red.setVisibility(View.GONE);
			}else{
				invest_red.setVisibility(View.VISIBLE);
			}
		}
		
		invest_red.setOnClickListener(this);
		back.setOnClickListener(this);
		charge.setOnClickListener(this);
		use.setOnClickListener(this);
		invest.setOnClickListener(this);
		// Recalculates expected earnings on every edit of the amount box.
		investMoney.addTextChangedListener(new EtTextWatcherListener());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_invest_back:
			this.finish();
			break;
		case R.id.act_invest_charge:
			
			// Charging takes the first step the user still lacks: with a card bound it opens
			// ChargeActivity; with identity verified but no card, BindCardActivity; otherwise
			// IdentityBeforeActivity. The flags are static fields of MeFragment.
			if (MeFragment.isBindCard) {// 是否绑了卡
				Intent intent = new Intent(context,
						ChargeActivity.class);
				startActivity(intent);
			} else {// 没有绑卡
				if (MeFragment.isIdCard) {//  是否进行实名验证
					Intent intent = new Intent(this.getBaseContext(),
							BindCardActivity.class);
					startActivity(intent);
				} else {
					Intent intent1 = new Intent(this.getBaseContext(),
							IdentityBeforeActivity.class);
					startActivity(intent1);
				}

			}
			break;
		case R.id.act_invest_use:
			// Turning experience money off restores the button and recomputes earnings from the
			// typed amount alone. Turning it on first shows earnings on the experience money
			// alone, then adds the typed amount if any.
			if(isUse){
				use.setBackgroundResource(R.drawable.selector_frag_me_cash_bk);
				use.setText("使用");
				isUse = false;
				// The watcher reads only activity fields, so a fresh instance gives the same
				// result as the one attached to the box.
				new EtTextWatcherListener().afterTextChanged(investMoney.getText());
				
			}else{
				use.setBackgroundResource(R.drawable.selector_invest_cancel_bk);
				use.setText("取消");
				//使用体验金，显示预期收益并改变标记
				expect.setText(StringUtil.getExpectText(experienceText, investDataInfo.getUserInvestRate())+"元");
				isUse = true;
				//已输入金额时，预期收益按体验金加投资金额计算
				if (investMoney.length() > 0) {
					new EtTextWatcherListener().afterTextChanged(investMoney.getText());
				}
			}
			break;
			//选择红包的点击事件
		case R.id.invest_red:
			Intent intent = new Intent(this.getBaseContext(),MyNoUseGiftCertificateActivity.class);
			// Request code 1; onActivityResult reads the result without checking the request code.
			startActivityForResult(intent, 1);
			break;
		
	   //投资的点击事件	
		case R.id.act_invest_invest:
			checkMoneyInvest();
					break;
					
			// The "look" button of the notice dialog is wired to this listener in
			// showNoticeDialog; it closes the dialog, this screen and the static ProjectActivity
			// instance.
			case R.id.dialog_invest_notice_look:
				//查看并且关闭页面
				noticeDialog.dismiss();
				finish();
				//finish产品界面
				ProjectActivity.projectActivity.finish();
				break;
				
		default:
			break;
		}
		
		
	}
	/**
	 * 检查投资金额，通过后跳转到投资确认界面
	 */
	
	private void checkMoneyInvest() {


		// Checks run in order: empty, digits only ("100.5" is rejected), loan data loaded. If the
		// data has not loaded, nothing is shown.
		String investMoneyMuch = investMoney.getText().toString().trim();
		if(TextUtils.isEmpty(investMoneyMuch)){
    		ToastUtil.showToast("请输入金额");
    	}else if(!TextUtils.isDigitsOnly(investMoneyMuch)){
    		ToastUtil.showToast("投资金额须为整数");
    	}else if(investDataInfo != null){
    		
    	
		String userMoney = investDataInfo.getUserAmount();

		   // The balance must contain a "."; only the part before it is kept and commas are
		   // stripped, so "1,234.56" becomes 1234.
		   String userMoneydd = userMoney.substring( 0, userMoney.indexOf("."));// 处理金额的数据

		// Digit-only input beyond the int range makes parseInt throw.
		invsetMoney = Integer.parseInt(investMoneyMuch);
		int useMoney = Integer.parseInt(userMoneydd.replace(",", ""));

		if (invsetMoney == 0) {
			ToastUtil.showToast("投资金额不能为0");
		} else {

			if (useMoney >= invsetMoney) {
				
				// 投资金额 使用红包条件使用

				if (coupponsInfo != null) {
					// The amount must reach the red packet's threshold: with coupponsInfo "500",
					// 300 is refused and 500 proceeds.
					if (invsetMoney >= Integer
							.parseInt(coupponsInfo)) {
						Intent intent = new Intent(this.getBaseContext(),InvestRestltActivity.class);
						intent.putExtra("loanId", loanId);
						intent.putExtra("invsetMoney", invsetMoney+"");	
						// Writes "0" into the field itself, so later checks also send "0" until a
						// red packet is picked.
						if (couponsId==null) {
							couponsId="0";
						}
						intent.putExtra("couponsId", couponsId);	
						startActivity(intent);
					} else {
						// 红包不在适用范围
						ToastUtil.showToast("您的红包不再适用范围,请重新红包");

					}

				} else {
					Intent intent = new Intent(this.getBaseContext(),InvestRestltActivity.class);
					intent.putExtra("loanId", loanId);
					intent.putExtra("invsetMoney", invsetMoney+"");	
					if (couponsId==null) {
						couponsId="0";
					}
					intent.putExtra("couponsId", couponsId);	
					startActivity(intent);
					

				}

			} else if (useMoney < invsetMoney) {
				// 账户余额不足
				ToastUtil.showToast("账户余额不足请充值");
			}
			System.out.println(" 验证金额已经结束");

	}
    	}
	}
	
	
	private void investNow(){
		// Posts loanId, amount and couponsId as form parameters through getParams, so
		// checkMoneyInvest must already have set invsetMoney and couponsId.
		MyStringRequest request = new MyStringRequest(Method.POST, "https://api.kaicai.example/invest/invest_money?", new InvestNowListener(), new InvestNowErrorListener()){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("loanId", loanId);
				map.put("amount", invsetMoney+"");
				map.put("couponsId", couponsId);
				return map;
			}
			
		};
		MyApplication.getHttpRequestQueue().add(request);
	};
	
	/**
	 * Holds the pay dialog's keyboard and progress bar so a retry can restore them. For status
	 * 200, sendResult 0 shows the error and closes the dialog; 1 closes it, opens ResultActivity
	 * with the amount and interest and finishes; 2 shows the error and brings the keyboard back.
	 */
	class InvestNowListener2 implements Response.Listener<String>{
		private LinearLayout keyBoard;
		private ProgressBar pBar; 
		
		public InvestNowListener2(LinearLayout keyBoard,ProgressBar pBar) {
			this.keyBoard = keyBoard;
			this.pBar = pBar;
		}

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			investNowInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), InvestNowInfo.class);
			if (investNowInfo!=null) {
				switch (Integer.parseInt(investNowInfo.getStatus())) {
				case 200:
					investNowDataInfo = investNowInfo.getData();
					if (investNowDataInfo!=null) {
						switch (Integer.parseInt(investNowDataInfo.getSendResult())) {
						//返回值表示投资失败
						case 0:
							ToastUtil.showToastInShort(investNowDataInfo.getErrmsg());
							// mDialogWidget must be non-null here and in case 1, because both call
							// dismiss on it.
							mDialogWidget.dismiss();
							break;
						//只有值传为1的时候投资成功，跳转到投资结果界面
						case 1:
							mDialogWidget.dismiss();
							Intent intent2InvestResult = new Intent(context,ResultActivity.class);
							intent2InvestResult.putExtra("toresult_which", IntentConstant.invest2result_which_success);
							intent2InvestResult.putExtra("toResult_money", investNowDataInfo.getAmount());
							intent2InvestResult.putExtra("toResult_total", investNowDataInfo.getInterest());
							startActivity(intent2InvestResult);
							finish();
							break;
						case 2:
							//键盘和进度条恢复
							ToastUtil.showToastInShort(investNowDataInfo.getErrmsg());
							keyBoard.setVisibility(View.VISIBLE);
							pBar.setVisibility(View.GONE);
							break;
						default:
							break;
						}
					}
					break;
				case 0:
					ToastUtil.showToastInShort(investNowInfo.getInfo());
					break;
				default:
					break;
					
				}
			}
		}
		
	}
	
	class InvestNowListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			System.out.println("投资内容"+response);
			Gson gson = new Gson();
			// Unlike the other listeners, this one parses the raw body without unicode decoding
			// and keeps the result in a local that hides the field.
			InvestNowInfo investNowInfo = gson.fromJson(response, InvestNowInfo.class);
			if (investNowInfo!=null) {
				switch (Integer.parseInt(investNowInfo.getStatus())) {
				case 200:
					investNowInfo.getData();
					break;

				default:
					break;
				}
				
				
			}
			
		}
		
	}
	
	class InvestNowErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
		
	}
	
	private void sendInvestReCode(String orderNo){
		// Asks for a new code for the order number returned by the first send.
		MyStringRequest reCodeRequest =new MyStringRequest( Method.GET,"http://api.kaicai.example/invest/invest_send_vcode_repeat?orderNo="+orderNo, new InvestReCodeListener(), new InvestReCodeErrorListener());
		MyApplication.getHttpRequestQueue().add(reCodeRequest);
	}
	
	class InvestReCodeErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError err) {
			
		}
		
	}
	/**
	 * sendResult "1" makes the invest button clickable again; any other value opens the notice
	 * dialog with the server's error text.
	 */
	class InvestReCodeListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			chargeReCodeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChargeReCodeInfo.class);
			if (chargeReCodeInfo!=null) {
				switch (Integer.parseInt(chargeReCodeInfo.getStatus())) {
				case 200:
					chargeReCodeDataInfo = chargeReCodeInfo.getData();
					if (chargeReCodeDataInfo!=null) {
						if (chargeReCodeDataInfo.getSendResult().equals("1")) {	
							invest.setClickable(true);
						}else{
						// showNoticeDialog must come first, since it assigns the notice view the
						// next line writes to.
						showNoticeDialog();
						notice.setText(chargeReCodeDataInfo.getErrmsg());
					
						}
					}
					break;
				case 0:
					ToastUtil.showToastInShort(chargeReCodeInfo.getInfo());
					break;
				default:
					break;
					
				}
			}
		}
		
	}
	
	private void sendInvestCode(String investMoneyText){
		// experienceText goes in as a double, so an empty experience amount is sent as "0.0".
		MyStringRequest codeRequest = new MyStringRequest( Method.GET, "http://api.kaicai.example/invest/invest_send_vcode?loanId="+loanId+"&amount="+investMoneyText+"&experienceMoney="+experienceText, new InvestCodeListener(), new InvestCodeErrorListener());
		MyApplication.getHttpRequestQueue().add(codeRequest);
		
	}
	
	class InvestCodeErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError err) {
			
		}
		
	}
	
	class InvestCodeListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			chargeCodeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChargeCodeInfo.class);
			if (chargeCodeInfo!=null) {
				switch (Integer.parseInt(chargeCodeInfo.getStatus())) {
				case 200:
					chargeCodeDataInfo = chargeCodeInfo.getData();
					if (chargeCodeDataInfo.getSendResult().equals("1")) {	
						invest.setClickable(true);
						// Keeping the order number here lets sendInvestReCode request a resend.
						orderNo = chargeCodeDataInfo.getOrderNo();
					}else{
					showNoticeDialog();
					notice.setText(chargeCodeDataInfo.getErrmsg());
					}
					break;
				case 0:
					ToastUtil.showToastInShort(chargeCodeInfo.getInfo());
					break;
				default:
					break;
					
				}
			}
			
		}
		
	}
	
	/**
	 * Inflates a new dialog view on every call and rebinds notice and look to it, so the text set
	 * afterwards lands in the dialog just shown.
	 */
	private void showNoticeDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_invest_notice, null);
		notice = (TextView) view.findViewById(R.id.dialog_invest_notice_notice);
		look = (TextView) view.findViewById(R.id.dialog_invest_notice_look);
		look.setOnClickListener(this);
		AlertDialog.Builder noticeBuilder = new AlertDialog.Builder(context).setView(view);
		noticeDialog = noticeBuilder.create();
		if (!noticeDialog.isShowing()) {
			noticeDialog.show();
		}
		
	}

	/**
	 * 创建支付密码弹出框的视图
	 */
	protected View getDecorViewDialog() {

		
		  //添加payPasswordView  
        PayPasswordView	mPwdView = PayPasswordView.getInstance(invest.getText().toString().trim(),this,new PayPasswordView.OnPayListener() {
			
			@Override
			public void onSurePay(String password, LinearLayout keyBoard, final ProgressBar pBar) {
				//隐藏键盘，显示进度条
				keyBoard.setVisibility(View.GONE);
				pBar.setVisibility(View.VISIBLE);
				final String investMoneyText = investMoney.getText().toString().trim();//获取投资的金额
				//判断是否输入金额
				if (investMoneyText.equals("")||investMoneyText.equals(".")) {
					ToastUtil.showToastInShort("请输入投资金额后再投资");
				}
			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				
				
			}
		});

		return mPwdView.getView();

	
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 is the value of RESULT_CANCELED; the red packet picker's answer is read
		// only under it, and only when data came back.
		if (resultCode == 0) {
			if (data!=null) {
				coupponsInfo = data.getStringExtra("coupponsInfo");
				couponsValue = data.getStringExtra("couponsValue");
				couponsId = data.getStringExtra("couponsId");
				// Shows the red packet's value in yuan, so a value of "20" reads "20元".
				code.setText(couponsValue+"元");
			}
		}
	}
	
	/**
	 * 监听购买的字段增长的变换；
	 */
	class EtTextWatcherListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable str) {
			// Empty text, a lone ".", or data not yet loaded shows 0元. Otherwise the amount is
			// parsed as a double and passed with the user's rate to StringUtil.getExpectText; with
			// experience money on, 1000 typed plus 50 experience is computed as 1050.
			if (str.toString().equals("")||str.toString().equals(".")||investDataInfo == null) {
				expect.setText("0元");
			}else{
				double investNum = Double.parseDouble(str.toString());
				if (isUse) {
					double totalMoney = experienceText + investNum;
					expect.setText(StringUtil.getExpectText(totalMoney, investDataInfo.getUserInvestRate())+"元");
				}else{
					expect.setText(StringUtil.getExpectText(investNum, investDataInfo.getUserInvestRate())+"元");
				}
				
			}
			
		}
	}
	
	//倒计时，关闭定时器
	
	public static void stopCodePlay(){
		// shutdown stops new tasks from starting, and calling it again on an executor already shut
		// down has no effect; the field is not cleared.
		if (scheduledExecutorService!=null) {
			scheduledExecutorService.shutdown();
		}
	}
}
