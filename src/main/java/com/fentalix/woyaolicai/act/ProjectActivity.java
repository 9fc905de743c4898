/*
 * Shows the detail screen for one investment product. onCreate binds the views, reads the
 * launching Intent's extras and posts a request for the product's data. ProjectListener parses the
 * reply into projectInfo. On status 200 it keeps projectDataInfo and fills the views through
 * settingText. onClick reads the fields set in onCreate (mloanId, cupons, catagory) and
 * projectDataInfo, so the description row does nothing until a successful reply has arrived. The
 * invest button routes the user by login state and product category, and it is made unclickable
 * for status 7.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ProjectDataInfo;
import com.fentalix.woyaolicai.bean.ProjectInfo;
import com.fentalix.woyaolicai.customview.ProgressView;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.StringUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

public class ProjectActivity extends Activity implements View.OnClickListener {
	private Context context = this;
	private ProgressView progress;
	private ImageView back;
	private TextView title, interestLeft, interestRight, limitLeft,
			limitRight, coupons, moneyLeft, expect, interestDate, repay,
			standard, safe, people, invest;;
	private LinearLayout descriptionLinear, safeLinear, recordLinear;
	private ProjectInfo projectInfo;
	private ProjectDataInfo projectDataInfo;
	private String loanId = "";
	/**
	 * Static reference set to the current instance in onCreate so code elsewhere can reach the
	 * open screen; each new instance replaces it.
	 */
	public static ProjectActivity projectActivity;
	private String catagory;
	/**
	 * Filled from the "loanId" and "coupons" extras. mloanId keys every request and every screen
	 * launched from here. cupons is the extra rate shown beside the interest and passed on to
	 * InvestActivity.
	 */
	private String mloanId,cupons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_project);
		projectActivity = this;
		initView();
		getInentFrom();
		// settingText reads cupons and catagory, which are assigned only further down in onCreate,
		// so the reply has to be handled after onCreate returns.
		settingContent(loanId);
		Intent intent=getIntent();
		mloanId=intent.getStringExtra("loanId");
		cupons=intent.getStringExtra("coupons");
		catagory = intent.getStringExtra("category");// 标的产品类别
		System.out.println("传过来的产品类别是"+catagory);
	}


	/**
	 * Builds the URL from the Intent's "loanId" extra; if that extra is absent the query ends in
	 * "loanId=null". The reply goes to ProjectListener.
	 */
	private void settingContent(String loanId) {
		Intent intent=getIntent();
		String mloanId=intent.getStringExtra("loanId");		
		System.out.println(
				"http://api.wealth.example/invest/invest_info?loanId="+mloanId);
		MyStringRequest request = new MyStringRequest(Method.POST,
				"http://api.wealth.example/invest/invest_info?loanId="+mloanId,
				new ProjectListener(), new projectErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	/**
	 * Stores the "toProject" extra in loanId, which onCreate then passes to settingContent.
	 */
	private void getInentFrom() {
		Intent intent = getIntent();
		loanId = intent.getStringExtra("toProject");
	}

	private void initView() {
		progress = (ProgressView) findViewById(R.id.act_project_progress);
		back = (ImageView) findViewById(R.id.act_project_back);
		title = (TextView) findViewById(R.id.act_project_title);
		interestLeft = (TextView) findViewById(R.id.act_project_interest_left);
		interestRight = (TextView) findViewById(R.id.act_project_interest_right);
		limitLeft = (TextView) findViewById(R.id.act_project_limit_left);
		limitRight = (TextView) findViewById(R.id.act_project_limit_right);
		moneyLeft = (TextView) findViewById(R.id.act_project_money_left);
		expect = (TextView) findViewById(R.id.act_project_expect);
		interestDate = (TextView) findViewById(R.id.act_project_interestdate);
		repay = (TextView) findViewById(R.id.act_project_repay);
		standard = (TextView) findViewById(R.id.act_project_standard);
		safe = (TextView) findViewById(R.id.act_project_safe);
		people = (TextView) findViewById(R.id.act_project_record);
		invest = (TextView) findViewById(R.id.act_project_invest);
		coupons = (TextView) findViewById(R.id.act_project_coupons);
		descriptionLinear = (LinearLayout) findViewById(R.id.act_project_linear_description);
		safeLinear = (LinearLayout) findViewById(R.id.act_project_linear_safe);
		recordLinear = (LinearLayout) findViewById(R.id.act_project_linear_record);
		back.setOnClickListener(this);
		descriptionLinear.setOnClickListener(this);
		safeLinear.setOnClickListener(this);
		recordLinear.setOnClickListener(this);
		invest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case either finishes or fills intent. A single startActivity at the end runs only
		// when a case set one, so guarded branches that skip the assignment make the tap do
		// nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.act_project_back:
			finish();
			break;
		case R.id.act_project_linear_description:
			// The description screen also receives the loan status, so it opens only after a 200
			// reply has set projectDataInfo.
			if (projectDataInfo!=null) {
				intent = new Intent(context, DescriptionActivity.class);
				intent.putExtra("toDescription",
						"http://api.wealth.example/about/loand_introduction");
				intent.putExtra("toDescription_LoanId", mloanId);
				if(projectDataInfo!=null){
				intent.putExtra("toDescription_State",
						projectDataInfo.loanStatus);
				}
			}
			break;
		case R.id.act_project_linear_safe:
			intent = new Intent(context, MoreItemActivity.class);
			intent.putExtra("toMoreItem_Title", "资产安全");
			intent.putExtra("toMoreItem",
					"http://api.wealth.example/about/loand_security?loanId="+mloanId);
			break;
		case R.id.act_project_linear_record:
			intent = new Intent(context, InvestRecordActivity.class);
			intent.putExtra("toInvestRecord",mloanId);
			break;
		case R.id.act_project_invest:
			// An empty userId or sessionId is treated as logged out, so the user is sent to
			// LoginActivity instead of investing.
			if (MyApplication.userId.equals("")
					|| MyApplication.sessionId.equals("")) {
				intent = new Intent(context, LoginActivity.class);
			} else {
               // Category "A" and a missing category both open InvestActivity with the loan id and
               // coupon rate. "B", "C" and "D" open BookingActivity with the id under the key
               // "loadId". Any other category leaves intent null, so the tap does nothing.
               if (catagory!=null) {
				if (catagory.equals("A")) {
					intent = new Intent(context, InvestActivity.class);
					intent.putExtra("toProject", mloanId);
					intent.putExtra("couponsProduct",cupons);
				}else if(catagory.equals("B")||catagory.equals("C")||catagory.equals("D")){
					intent = new Intent(context, BookingActivity.class);
					intent.putExtra("loadId",mloanId);
				}
					
			  }else{
            	  intent = new Intent(context, InvestActivity.class);
				  intent.putExtra("toProject", mloanId);
				  intent.putExtra("couponsProduct",cupons);
			    }
			}
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	class projectErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}

	/**
	 * Passes each reply through JsonUniCodeUtil.decodeUnicode before Gson parses it. Status 0
	 * shows the server's info text, status 200 stores and displays the data, and any other status
	 * is ignored.
	 */
	class ProjectListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("项目详情-------" + response);
			projectInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response), ProjectInfo.class);
			if (projectInfo != null) {

				switch (Integer.parseInt(projectInfo.status)) {
				case 0:
					ToastUtil.showToastInShort(projectInfo.info);
					break;

				case 200:
					projectDataInfo = projectInfo.data;
					if (projectDataInfo != null) {
					   settingText(projectDataInfo);
					}
					break;
				}
			}
		}

		/**
		 * Fills every view from one data object. biddingProgress and loanStatus must parse as
		 * numbers here.
		 */
		private void settingText(ProjectDataInfo projectDataInfo) {
			//设置进度条
			progress.setProgress(Float.parseFloat(projectDataInfo.biddingProgress));
			//标题
			title.setText(projectDataInfo.loanTitle);
			//设置利率，整数部分和小数部分分开显示
             String interest=projectDataInfo.loanInterestRate;
             if (interest!=null) {
				// Splits the rate at its first decimal point so the two parts can be styled apart.
				// For example, "8.50" shows "8" on the left and ".50%" on the right.
				interestLeft.setText(interest.substring(0, interest.indexOf(".")));
				interestRight.setText(interest.substring(interest.indexOf("."))+"%");
			    }
             //期限
             if (projectDataInfo.loanDuration!=null) {
				// Shows only a two-element result from StringUtil.String2Array, first element left
				// and second right. Any other length leaves both views as they were.
				String[] limit=StringUtil.String2Array(projectDataInfo.loanDuration);
				if (limit.length==2) {
					limitLeft.setText(limit[0]);
					limitRight.setText(limit[1]);
				}
			}
              //优惠券
            if (!TextUtils.isEmpty(cupons)) {
			   // The coupon label stays hidden unless the extra parses to a positive number. For
			   // example, "1.5" shows "+1.5%", while "0" keeps it hidden.
			   if (Float.parseFloat(cupons)>0) {
				coupons.setVisibility(View.VISIBLE);
				coupons.setText("+"+cupons+"%"); 
			   }   
			}
            //剩余金额
			moneyLeft.setText(projectDataInfo.availableAmount+"万元");
			//起投金额
			expect.setText(projectDataInfo.borrowMin+"元");
			//计息日期
			interestDate.setText("计息日期："+projectDataInfo.interestWay);
			// 还款方式
			repay.setText(projectDataInfo.repaymentType);
			// 投资人数
			people.setText(projectDataInfo.investorCount+"人");
			// 状态
			switch (Integer.parseInt(projectDataInfo.loanStatus)) {
			// Status 2 labels the button to match where onClick will send the tap. Category "A" or
			// no category reads "立刻投资"; any other category reads "立刻预约".
			case 2:
				  if (catagory!=null) {
						if (catagory.equals("A")) {
							invest.setText("立刻投资");
							
						}else{
							invest.setText("立刻预约");
		                   }
				}else{
					invest.setText("立刻投资");
				}
				break;
			// Status 7 greys and restyles the button and makes it unclickable. Statuses other than
			// 2 and 7 keep the layout's text.
			case 7:
				invest.setText("已售罄");
				invest.setTextColor(Color.parseColor("#aaaaaa"));
				invest.setBackgroundResource(R.drawable.shape_sign_sign_bk);
				invest.setClickable(false);
				break;
			}
		}
	}
}
