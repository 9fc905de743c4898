/*
 * Lets the user change the payment password. The screen reads the old, new and confirmation fields
 * and checks them locally, then posts the old and new values through the app-wide Volley queue.
 * ChangeChargePswListener parses the JSON reply into ChangeLoginPswInfo with Gson. On status 200
 * with update result "1" it shows a success dialog, and that dialog's button leads back into this
 * activity's onClick. That branch opens MainActivity and finishes both this screen and the
 * settings screen.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ChangeLoginPswDataInfo;
import com.fentalix.woyaolicai.bean.ChangeLoginPswInfo;
import com.fentalix.woyaolicai.constant.IntentConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

/*
 * 充值密码修改活动
 */
public class ChangeChargePswActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Holds the activity itself so the inner listener classes and the dialog builder can reach it
	 * without a qualified this.
	 */
	private Context context=this;
	private ImageView back;
	private EditText oldPsw;
	private EditText newPsw;
	private EditText confirmPsw;
	private TextView complete;
	private Dialog successDialog;
	/**
	 * Overwritten on every reply; it holds the most recently parsed response.
	 */
	private ChangeLoginPswInfo changeLoginPswInfo;
	private ChangeLoginPswDataInfo changeLoginPswDataInfo;
	
	/**
	 * Assigned only when the success dialog is built.
	 */
	private TextView login;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_changechargepsw);
		initView(); 
	}
	
	/*
	 * 控件初始化
	 */
	private void initView(){
		back=(ImageView)findViewById(R.id.act_changechargepsw_back);
		oldPsw=(EditText)findViewById(R.id.act_changechargepsw_oldpsw);
		newPsw=(EditText)findViewById(R.id.act_changechargepsw_newpsw);
		confirmPsw=(EditText)findViewById(R.id.act_changechargepsw_confirmpsw);
		complete=(TextView)findViewById(R.id.act_changechargepsw_complete);
		
		back.setOnClickListener(this);
		complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back arrow, the complete button and the dialog's login button all register this
		// activity, so every click is routed through this switch.
		switch (v.getId()) {
		case R.id.act_changechargepsw_back:
			finish();
			break;
		case R.id.act_changechargepsw_complete:
			// Trimming makes whitespace-only input count as empty; for example "   " becomes ""
			// and is rejected by the check below.
			String oldStr=oldPsw.getText().toString().trim();
			String newStr=newPsw.getText().toString().trim();
			String confirmStr=confirmPsw.getText().toString().trim();
			// All three fields must be filled before new and confirmation are compared. The
			// comparison is exact and case-sensitive.
			if(!oldStr.equals("")&&!newStr.equals("")&&!confirmStr.equals("")){
				if(newStr.equals(confirmStr)){
					sendChangePsw(oldStr, newStr);
				}else{
					ToastUtil.showToastInShort("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ubcbb\u04bb\ufffd\ufffd");;
				}
			}else{
				ToastUtil.showToastInShort("\ufffd\ufffd\ufffd\ubcbb\ufffd\ufffd\ufffd\ufffd");
			}
			break;
		case R.id.dialog_changepsw_login:
			Intent toMain=new Intent(context,MainActivity.class);
			// The extra tells MainActivity that it was reached through a successful result.
			toMain.putExtra("tomain_which", IntentConstant.result2main_success);
			startActivity(toMain);
			finish();
			// Finishing the settings screen as well means Back from MainActivity does not return
			// into the settings flow.
			SettingActivity.settingActivity.finish();
			break;
		}
	}
	
	private void sendChangePsw(final String oldStr,final String newStr){
		StringBuilder sb=new StringBuilder();
		// The endpoint is fixed with no query string. The two passwords travel in the POST body
		// supplied by getParams.
		sb.append("https://api.example/user/change_pay_pwd");
		MyStringRequest changePswRequest=new MyStringRequest(Method.POST, sb.toString(), new ChangeChargePswListener(), new ChangeChargePswErrorListener()){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map=new HashMap<String, String>();
				map.put("payPwd", oldStr);
				map.put("newPayPwd", newStr);
				return map;
			}
		};
		// The queue later hands the reply to ChangeChargePswListener.
		MyApplication.getHttpRequestQueue().add(changePswRequest);
	}
	
	// 完成的对话框
	private void showCompleteDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_changepsw_success, null);
		AlertDialog.Builder buile = new AlertDialog.Builder(context).setView(view);
		// This listener is the activity, so a tap on the dialog button lands in onClick under
		// dialog_changepsw_login.
		login=(TextView)view.findViewById(R.id.dialog_changepsw_login);
		login.setOnClickListener(this);
		// 接着显示对话框
		successDialog = buile.create();
		if(!successDialog.isShowing()){
			successDialog.show();
		}
	}
	
	class ChangeChargePswListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			Gson gsonChange=new Gson();
			// The raw reply goes through JsonUniCodeUtil.decodeUnicode before Gson maps it onto
			// ChangeLoginPswInfo.
			changeLoginPswInfo=gsonChange.fromJson(JsonUniCodeUtil.decodeUnicode(response), ChangeLoginPswInfo.class);
			if(changeLoginPswInfo!=null){
				// The status arrives as a string and is converted to int. Status 0 means
				// rejection, with the reason in info. Status 200 means the data block decides the
				// outcome. Any other status gives no feedback.
				switch(Integer.parseInt(changeLoginPswInfo.getStatus())){
				case 0:
					ToastUtil.showToastInShort(changeLoginPswInfo.getInfo());
					break;
				case 200:
					changeLoginPswDataInfo=changeLoginPswInfo.getData();
					if(changeLoginPswDataInfo!=null){
						// An updateResult of "1" counts as success; any other value, such as "0",
						// shows the server's errmsg as a toast.
						if(changeLoginPswDataInfo.getUpdateResult().equals("1")){
							showCompleteDialog();
						}else{
							ToastUtil.showToastInShort(changeLoginPswDataInfo.getErrmsg());
						}
					}
					break;
				}
			}
		}
	}
	
	class ChangeChargePswErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
		}
	}
	
	
}
