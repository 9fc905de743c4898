/*
 * Reservation form for one loan, identified by the "loadId" extra. On start, a POST fetches the
 * user's name and mobile to prefill the fields. The confirm button checks that both fields are
 * filled and sends them with the loan id as a GET query; a result other than "0" opens
 * BookResultActivity. The cancel button simply closes the form.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.BookingBean;
import com.fentalix.woyaolicai.bean.BookingResult;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

public class BookingActivity extends Activity implements View.OnClickListener {
	private EditText name,phonenum;
	private String inputName,inputPhoneNum;
	/**
	 * Passed unchanged as borrowId. It is null if the caller did not supply the extra.
	 */
	private String mloadId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_booking);
		mloadId = getIntent().getStringExtra("loadId");
		initView();
		initData();
	}
	
	private void initData(){
		String url = "https://api.service.example//invest/reservation";
		// Sends no body parameters; the response is used only to prefill the fields.
		MyStringRequest request = new MyStringRequest(Request.Method.POST, url, new BookingListener(), new BookingErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}
	
	private void initView(){
		name = (EditText) findViewById(R.id.booking_name);
		phonenum = (EditText) findViewById(R.id.booking_phonenum);
		
		TextView yes = (TextView) findViewById(R.id.booking_yes);
		TextView no = (TextView) findViewById(R.id.booking_no);
		
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
					
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.booking_yes:
			checkInfo();
			break;
		case R.id.booking_no:
			finish();
			break;
		default:
			break;
		}
	}

	public void checkInfo(){
		inputName = name.getText().toString().trim();
		inputPhoneNum = phonenum.getText().toString().trim();
		// Only emptiness is checked here. The phone format is not validated, unlike on the
		// card-binding screen.
		if (TextUtils.isEmpty(inputName)) {
			ToastUtil.showToast("请输入姓名");
		}else if(TextUtils.isEmpty(inputPhoneNum)){
			ToastUtil.showToast("手机号不能为空");
		}else {
			requestData();
		}
	}
	
	private void requestData() {
		// Uri.encode percent-escapes the name and mobile so that spaces and non-ASCII characters
		// survive in the query string.
		String url = "https://api.service.example//invest/submit_reservation"+"?userRealName="+Uri.encode(inputName)+"&userMobile="+Uri.encode(inputPhoneNum)+"&borrowId="+mloadId;
		
		MyStringRequest request = new MyStringRequest(Request.Method.GET, url, new BookingSureListener(), new BookingSureErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}
	
	class BookingListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			
			System.out.println("预约拿到的数据----"+ response);
			
			Gson gson = new Gson();
			BookingBean bookingInfo = gson.fromJson(response, BookingBean.class);
			// Server values overwrite the fields, so any text the user typed before the response
			// arrived is replaced.
			if (bookingInfo != null) {
				BookingBean.BookingData bookingDataInfo = bookingInfo.data;
				name.setText(bookingDataInfo.userRealName);
				phonenum.setText(bookingDataInfo.userMobile);
			}
			
			
		}
	}
	
	class BookingErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
	
	
	class BookingSureListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("预约接口"+response);
			BookingResult bookingResult = gson.fromJson(response, BookingResult.class);
			if (bookingResult != null) {
				BookingResult.ResultData resultData = bookingResult.data;
				// A result of "0" means the reservation was rejected and errMsg is shown; any
				// other value counts as success. This screen stays on the stack under the result
				// screen.
				if (resultData.result.equals("0")) {
					ToastUtil.showToast(resultData.errMsg);
				}else {
					Intent intent = new Intent(getBaseContext(), BookResultActivity.class);
					startActivity(intent);
				}
			}
		}
	}
	
	class BookingSureErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
	
}
