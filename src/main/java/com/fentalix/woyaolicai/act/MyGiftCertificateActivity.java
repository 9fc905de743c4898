/*
 * Shows the user's coupons in a list that loads more when pulled up, fetching six per page through
 * the shared Volley queue. onCreate requests page 1 with isRefresh false, and its response
 * installs the list and the adapter. Each later pull-up asks for the page after the one named in
 * the last response and appends that page's items. The response listener, the pull-up listener and
 * the adapter share redPacketInfo, redPacketDataInfo and gifAdapter. So until the first page is
 * installed, a pull-up only stops the loading indicator. The back key's behaviour depends on an
 * "ISWIN" intent extra.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.RedPacketBean;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.ArrayList;

public class MyGiftCertificateActivity extends Activity implements View.OnClickListener {
	/**
	 * Last parsed response. Its page field decides which page the next pull-up requests.
	 */
	private RedPacketBean redPacketInfo;
	/**
	 * Rows read by GifAdapter. The first page's list replaces it, and later pages are appended to
	 * that same list.
	 */
	private ArrayList<RedPacketBean.RedPacketData> redPacketDataInfo;
	private PullToRefreshListView lv;
	/**
	 * Stays null until a first-page response with status 200 arrives. While it is null, pull-ups
	 * do not request more pages.
	 */
	private GifAdapter gifAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mygiftcertificate);
		initView();
		initData(1, false);
	}
	/**
	 * page starts at 1 and the page size is fixed at 6. isRefresh tells the listener whether to
	 * append the items (true) or replace the list (false).
	 */
	private void initData(int page,boolean isRefresh) {
		MyStringRequest msr = new MyStringRequest(Method.GET,
				"https://api.finance-app.example/coupons/mycoupons?page="+page+"&pageShow=6",
				new MycouponsListener(isRefresh), new MycouponsErrorListener());
		MyApplication.getHttpRequestQueue().add(msr);
	}

	public void initView() {
		ImageView back = (ImageView)this.findViewById(R.id.act_myinvest_back);
		lv = (PullToRefreshListView) this.findViewById(R.id.mygiftcertfica);
		lv .setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lv.setOnRefreshListener(new ProductFragOnRefreshListener());
		lv.getLoadingLayoutProxy(false, true);
		lv.setPullLabel("向上拉动可以刷新");
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_myinvest_back:
			this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Parses one page and either installs it or appends it, depending on the isRefresh flag
	 * captured when the request was built.
	 */
	class MycouponsListener implements Response.Listener<String> {
		private boolean isRefresh;
		private GifAdapter adapter;
		public MycouponsListener(boolean isRefresh) {
			super();
			this.isRefresh=isRefresh;
		}
		@Override
		public void onResponse(String response) {
			System.out.println("红包页面的数据--"+response);
			Gson gson = new Gson();
			// The body goes through JsonUniCodeUtil.decodeUnicode before Gson parses it. A null
			// result ends handling without stopping the refresh indicator.
			redPacketInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),RedPacketBean.class);
			if (redPacketInfo == null) {
				return;
			}
			switch (redPacketInfo.status) {
			case 200:
				// A new adapter is built for every 200 response, but only the first-page branch
				// uses it.
				adapter = new GifAdapter();
			if (isRefresh) {
				if (lv.isRefreshing()) {
					MyApplication.stopLoadMore(lv);
				}
				ArrayList<RedPacketBean.RedPacketData> data=redPacketInfo.data;
				// An empty page marks the end of the list: an end-of-data toast is shown and
				// nothing is appended.
				if (data.size()==0) {
					ToastUtil.showToastInShort("已无更多数据");
					return;
				}
				// Appends to the same list object the adapter reads, so notifyDataSetChanged is
				// enough to show the new rows.
				redPacketDataInfo.addAll(data);
				if (gifAdapter != null) {
					gifAdapter.notifyDataSetChanged();
				}
			}else {
				if(redPacketInfo!=null){
					// First page: the response's list becomes the shared list. Setting gifAdapter
					// here is what lets later pull-ups load more.
					redPacketDataInfo = redPacketInfo.data;
					gifAdapter = adapter;
					lv.setAdapter(adapter);
				}
			}
			break;

			default:
				break;
			}
			
		}

	}

	class MycouponsErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Stops the loading indicator so a failed pull-up does not leave the list spinning,
			// then shows a network-error toast.
			MyApplication.stopLoadMore(lv);
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}

	}

	class GifAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the shared list, so it is only called after the first page has set
			// redPacketDataInfo.
			return redPacketDataInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Each row view is inflated once and its children are cached in a ViewHolder tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(),R.layout.gifelv,null);
				holder.caimiquan = (TextView)convertView.findViewById(R.id.caimiquan);
				holder.periodofvalidity = (TextView)convertView.findViewById(R.id.periodofvalidity);
				holder.usedetail = (TextView)convertView.findViewById(R.id.usedetail);
				holder.howmuch = (TextView)convertView.findViewById(R.id.howmuch);
				convertView.setTag(holder);
				holder.gifelv_rl=(RelativeLayout)convertView.findViewById(R.id.gifelv_rl);
				holder.gifeState=(ImageView)convertView.findViewById(R.id.gifelv_state);
			}	else {
				holder = (ViewHolder) convertView.getTag();
			}
			RedPacketBean.RedPacketData redPacketData = redPacketDataInfo.get(position);
			// Type "1" is shown as a cash coupon with an amount in yuan. Any other type is shown
			// as a rate coupon with a percentage.
			if(redPacketData.couponsType.equals("1")){
				holder.caimiquan.setText("红包");
				holder.usedetail.setText("投资"+redPacketData.couponsInfo+"元可用");
				String old=redPacketData.couponsValue;
				// Keeps only the integer part, so "50.00" shows as "50". The value must contain a
				// dot.
				String current=old.substring(0, old.indexOf("."));
				holder.howmuch.setText(current+"元");
				holder.gifelv_rl.setBackgroundResource(R.drawable.redjiaxiquanmg);
			}else{
				holder.caimiquan.setText("加息券");
				holder.usedetail.setText(redPacketData.couponsInfo);
				// Keeps one digit after the dot, so "1.50" shows as "1.5" followed by a percent
				// sign.
				String rateValue = redPacketData.couponsValue.substring(0, redPacketData.couponsValue.indexOf(".")+2);
				holder.howmuch.setText(rateValue +"%");
				holder.gifelv_rl.setBackgroundResource(R.drawable.yellowredbagmg);
			}
			// Status "0" hides the state image. Statuses "1" and "2" show one of two stamp images
			// over a grey background. Any other status leaves the state image as the recycled row
			// had it.
			if(redPacketData.couponsStatus.equals("0")){
				holder.gifeState.setVisibility(View.GONE);
			}else if(redPacketData.couponsStatus.equals("1")){
				holder.gifeState.setVisibility(View.VISIBLE);
				holder.gifeState.setImageResource(R.drawable.yishiyong);
				holder.gifelv_rl.setBackgroundResource(R.drawable.gayliquanimg);
			}else if(redPacketData.couponsStatus.equals("2")){
				holder.gifelv_rl.setBackgroundResource(R.drawable.gayliquanimg);
				holder.gifeState.setVisibility(View.VISIBLE);
				holder.gifeState.setImageResource(R.drawable.guoqi);
			}
			String oldtime=redPacketData.couponsExpire;
			// Keeps the text before the first space, so a value with a time part shows only its
			// date part. The value must contain a space.
			String newtime=oldtime.substring(0,oldtime.indexOf(" "));
			holder.periodofvalidity.setText("有效期："+newtime);
			return convertView;
		}

		class ViewHolder {
			public TextView caimiquan;
			public TextView periodofvalidity;
			public TextView usedetail;
			public TextView howmuch;
			public ImageView gifeState;
			public RelativeLayout gifelv_rl;
		}
	}

	/**
	 * The list mode is PULL_UP_TO_REFRESH, so only the pull-up callback does any work.
	 */
	class ProductFragOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			if (redPacketInfo!=null && gifAdapter!=null) {
				// Requests the page after the one the server last reported, so page "2" leads to a
				// request for page 3.
				initData(Integer.parseInt(redPacketInfo.page)+1,true);
			}else {
				MyApplication.stopLoadMore(lv);
			}
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the "ISWIN" extra is present, the back key is consumed: "YES" opens MainActivity
		// and any other value closes this screen. Without the extra, the default back behaviour
		// applies.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			 String iswin = this.getIntent().getStringExtra("ISWIN");
		        if(iswin!=null){
		          if (iswin.equals("YES")) {
		            startActivity(new Intent(getBaseContext(),MainActivity.class));
		          }else{
		           this.finish();
		          }
		          return true;
		        }
		}
		return super.onKeyDown(keyCode, event);
	}
}
