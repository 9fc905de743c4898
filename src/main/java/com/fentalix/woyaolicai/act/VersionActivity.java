/*
 * Runs the update-check screen. On creation it binds the views and sends one GET request through
 * the shared Volley queue. The response listener parses the JSON into VersionInfo and, when the
 * server reports an update, fills the version, size and change-note labels. versionDataInfo is the
 * state shared between that callback and the click handler: the update button offers the download
 * dialog only once the field holds an update flag of "1", and confirming starts DownloadAppService
 * with the package address stored in url.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.fentalix.woyaolicai.bean.VersionDataInfo;
import com.fentalix.woyaolicai.bean.VersionInfo;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.version.DownloadAppService;
import com.fentalix.woyaolicai.volley.MyStringRequest;

public class VersionActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private TextView code;
	private TextView size;
	private TextView change;
	private TextView update;
	/**
	 * This address is what DownloadAppService receives on confirm; nothing from the server
	 * response replaces it.
	 */
	private String url="http://203.0.113.163/d2.eoemarket.com/app0/353/353899/apk/1286027.apk?channel_id=426&wsiphost=ipdb";
	/**
	 * Lets the anonymous dialog code build its AlertDialog against this activity.
	 */
	private Context context=this;
	private VersionInfo versionInfo;
	private VersionDataInfo versionDataInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_version);
		// initView must run before settingContent, because the response listener writes into the
		// TextViews it looks up.
		initView();
		settingContent();
	}
	
	private void settingContent(){
		// The versionCode query value is fixed in the address, not read from the installed
		// package; success goes to VersionListener and failure to VersionErrorListener.
		MyStringRequest stringRequest=new MyStringRequest(Method.GET, "http://api.finance-app.example/common/check_version?versionCode=100", new VersionListener(), new VersionErrorListener());
		MyApplication.getHttpRequestQueue().add(stringRequest);
	}
	
	
	class VersionListener implements Response.Listener<String>{
		@Override
		public void onResponse(String response) {
			Gson gson=new Gson();
			// decodeUnicode is applied to the raw body before Gson maps it. The string status is
			// then parsed to an int: 0 shows the server's info text, 200 carries data, and any
			// other status changes nothing.
			versionInfo=gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), VersionInfo.class);
			if(versionInfo!=null){
				switch (Integer.parseInt(versionInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(versionInfo.getInfo());
					break;
				case 200:
					versionDataInfo=versionInfo.getData();
					if (versionDataInfo!=null) {
						// Only "1" fills the labels. Any other flag shows msg as a toast, but
						// versionDataInfo still keeps that data, which onClick checks later.
						if(versionDataInfo.getIsUpdate().equals("1")){
							settingText(versionDataInfo);
						}else{
							ToastUtil.showToastInShort(versionDataInfo.getMsg());
						}
					}
					break;
				}
			}
		}
	}	
	class VersionErrorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}
	
	private void settingText(VersionDataInfo versionDataInfo){
		code.setText("版本号："+versionDataInfo.getVersioinName());
		size.setText("("+versionDataInfo.getPackageSize()+")");
		change.setText(versionDataInfo.getMsg());
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_version_back);
		code = (TextView) findViewById(R.id.act_version_code);
		size = (TextView) findViewById(R.id.act_version_size);
		change = (TextView) findViewById(R.id.act_version_change);
		update = (TextView) findViewById(R.id.act_version_update);
		back.setOnClickListener(this);
		update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_version_back:
			this.finish();
			break;
		case R.id.act_version_update:
			// A null field means no successful response has arrived yet, so the network message is
			// shown. A non-"1" flag repeats the server's msg instead of offering the download.
			if(versionDataInfo==null||!versionDataInfo.getIsUpdate().equals("1")){
				ToastUtil.showToastInShort(versionDataInfo==null?"网络连接失败，请检查您的网络":versionDataInfo.getMsg());
				break;
			}
			String tishi="提示";
			AlertDialog.Builder buile = new AlertDialog.Builder(context).setTitle(tishi).setMessage("检查到版本更新") 
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {     
					  @Override       
					  public void onClick(DialogInterface dialogInterface, int which) {        
						  // Disabling the button before starting the service stops further taps
						  // from starting another download while this activity lives.
						  update.setClickable(false);
						  Intent it=new Intent(VersionActivity.this,DownloadAppService.class);
						  it.putExtra(DownloadAppService.SERVICRINTENTURL, url);
						  it.putExtra(DownloadAppService.SERVACESHARENAME, 0);
						  startService(it);
						  } 
					  }) 
				.setNegativeButton("取消", null); 
            Dialog dlog=buile.create(); 
            // create() returns a dialog that is not yet showing, so show always runs here.
            if (!dlog.isShowing()) { 
                  dlog.show(); 
			}
			break;

		default:
			break;
		}
	}
}
