/*
 * Lets the user pick one unused coupon from a paged list and returns it to the calling activity.
 * Page 1 is loaded at start, replacing the list and installing the adapter. Each pull-up appends
 * the page after the one the last response reported. Tapping a row's check image toggles a single
 * selection kept in choosePosition, isChoose and isChoosed. The confirm button reads the chosen
 * item from the list, hands back its info, value and id through setResult, and finishes.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.fentalix.woyaolicai.bean.NoUseRedPackBean;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.ArrayList;

public class MyNoUseGiftCertificateActivity extends Activity implements View.OnClickListener {
	private NoUseRedPackBean redPacketInfo;
	private ArrayList<NoUseRedPackBean.NoUseRedPackData> redPacketDataInfo;
	private PullToRefreshListView lv;
	private TextView noUseOk;
	private GifAdapter gifAdapter;
	// Integer.MAX_VALUE means no coupon is selected
	private int choosePosition = Integer.MAX_VALUE;
	/**
	 * True while a coupon is selected. ImageOnClickListener keeps it in step with isChoosed and
	 * choosePosition.
	 */
	private boolean isChoose = false;
	/**
	 * 1 while a coupon is selected and 0 otherwise. It is used to refuse a second selection.
	 */
	private int isChoosed = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mynousegiftcertificate);
		initView();
		initData(1, false);
	}
	private void initData(int page,boolean isRefresh) {
		MyStringRequest msr = new MyStringRequest(Method.GET,
				"http://api.finance-app.example/invest/get_user_coupons?page="+page+"&pageShow=6",
				new MycouponsListener(isRefresh), new MycouponsErrorListener());
		MyApplication.getHttpRequestQueue().add(msr);
	}

	public void initView() {
		ImageView back = (ImageView)this.findViewById(R.id.act_myinvest_back);
		noUseOk = (TextView) this.findViewById(R.id.nouse_ok);
		lv = (PullToRefreshListView) this.findViewById(R.id.mygiftcertfica);
		lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lv.setOnRefreshListener(new ProductFragOnRefreshListener());
		lv.getLoadingLayoutProxy(false, true);
		lv.setPullLabel("向上拉动可以刷新");
		back.setOnClickListener(this);
		noUseOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_myinvest_back:
			this.finish();
			break;
		case R.id.nouse_ok:
			// With nothing selected, the button only shows a toast and the screen stays open.
			if (choosePosition == Integer.MAX_VALUE) {
				ToastUtil.showToast("请选择一个红包");
				break;
			}
			// choosePosition is an index into redPacketDataInfo. It points at the same coupon only
			// because pages are appended and rows are never reordered.
			NoUseRedPackBean.NoUseRedPackData noUseRedPackData = redPacketDataInfo.get(choosePosition);
			Intent mIntent = new Intent();
			// The info is turned into a string by concatenation, while value and id are put as
			// they are. A caller must read the extras under these exact keys, including the
			// "coupponsInfo" spelling.
			mIntent.putExtra("coupponsInfo", ""+noUseRedPackData.coupponsInfo);
			mIntent.putExtra("couponsValue", noUseRedPackData.couponsValue);
			mIntent.putExtra("couponsId", noUseRedPackData.couponsId);
			setResult(0, mIntent);
			this.finish();
			break;

		default:
			break;
		}

	}

	class MycouponsListener implements Response.Listener<String> {
		private boolean isRefresh;
		private GifAdapter adapter;
		public MycouponsListener(boolean isRefresh) {
			super();
			this.isRefresh=isRefresh;
		}
		@Override
		public void onResponse(String response) {
			System.out.println("未使用的红包页面的数据--"+response);
			Gson gson = new Gson();
			// The response goes through decodeUnicode before Gson. A null parse returns early and
			// leaves any loading indicator running.
			redPacketInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),NoUseRedPackBean.class);
			if (redPacketInfo == null) {
				return;
			}
			switch (redPacketInfo.status) {
			case 200:
				adapter = new GifAdapter();
			if (isRefresh) {
				if (lv.isRefreshing()) {
					MyApplication.stopLoadMore(lv);
				}
				ArrayList<NoUseRedPackBean.NoUseRedPackData> data=redPacketInfo.data;
				// An empty page shows an end-of-data toast and leaves both the list and the
				// current selection unchanged.
				if (data.size()==0) {
					ToastUtil.showToastInShort("已无更多数据");
					return;
				}
				// New rows go after the existing ones, so any selected index still names the same
				// coupon.
				redPacketDataInfo.addAll(data);
				if (gifAdapter != null) {
					gifAdapter.notifyDataSetChanged();
				}
			}else {
				if(redPacketInfo!=null){
					// First page: the server's list becomes the shared list. Setting gifAdapter is
					// what allows later pull-ups to request more.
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
			// Stops the loading indicator before the network-error toast, so a failed pull-up does
			// not leave the list spinning.
			MyApplication.stopLoadMore(lv);
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}

	}

	class GifAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(),R.layout.nousegifelv,null);
				holder.caimiquan = (TextView)convertView.findViewById(R.id.caimiquan);
				holder.periodofvalidity = (TextView)convertView.findViewById(R.id.periodofvalidity);
				holder.usedetail = (TextView)convertView.findViewById(R.id.usedetail);
				holder.howmuch = (TextView)convertView.findViewById(R.id.howmuch);
				holder.gifelv_rl=(RelativeLayout)convertView.findViewById(R.id.gifelv_rl);
				holder.gifeState=(ImageView)convertView.findViewById(R.id.gifelv_state);
				holder.gift_choose=(ImageView)convertView.findViewById(R.id.gift_choose);
				convertView.setTag(holder);
			}	else {
				holder = (ViewHolder) convertView.getTag();
			}
			NoUseRedPackBean.NoUseRedPackData redPacketData = redPacketDataInfo.get(position);
			// Every row is shown as a cash coupon. The amount keeps the value's integer part, so
			// "100.00" shows as "100", and the expiry keeps the text before its first space.
			holder.caimiquan.setText("红包");
			holder.usedetail.setText("投资"+redPacketData.coupponsInfo+"元可用");
			String old=redPacketData.couponsValue;
			String current=old.substring(0, old.indexOf("."));
			holder.howmuch.setText(current+"元");
			String oldtime=redPacketData.couponsExpire;
			String newtime=oldtime.substring(0,oldtime.indexOf(" "));
			holder.periodofvalidity.setText("有效期："+newtime);
			// The check image is recomputed from choosePosition on every bind, so a recycled row
			// shows the correct state for its new position.
			holder.gift_choose.setImageResource(position == choosePosition ? R.drawable.act_register_agree_yes : R.drawable.act_register_agree_no);
			// A new listener bound to the current position replaces the old one on every bind,
			// because recycled views move between positions.
			holder.gift_choose.setOnClickListener(new ImageOnClickListener(holder.gift_choose, position));
			return convertView;
		}

		/**
		 * 选择红包，一次只能选一个
		 */
		class ImageOnClickListener implements View.OnClickListener {
			private ImageView choose;
			private int mPosition;

			public ImageOnClickListener(ImageView gift_choose, int position) {
				choose = gift_choose;
				mPosition = position;
			}

			@Override
			public void onClick(View v) {
				// Example: with row 2 selected, tapping row 4 only shows a toast. Tapping row 2
				// again reaches the last branch and clears the selection. With nothing selected,
				// any tap selects that row.
				if (isChoosed == 1 && choosePosition != mPosition) {
					ToastUtil.showToast("只能选择一个红包");
				} else if (!isChoose) {
					// Only this row's image changes here. Other rows pick up the selection state
					// the next time they are bound.
					choose.setImageResource(R.drawable.act_register_agree_yes);
					isChoose = true;
					isChoosed = 1;
					choosePosition = mPosition;
				} else {
					choose.setImageResource(R.drawable.act_register_agree_no);
					isChoose = false;
					isChoosed = 0;
					choosePosition = Integer.MAX_VALUE;
				}
			}
		}

		class ViewHolder {
			public TextView caimiquan;
			public TextView periodofvalidity;
			public TextView usedetail;
			public TextView howmuch;
			public ImageView gifeState;
			public RelativeLayout gifelv_rl;
			public ImageView gift_choose;
		}
	}

	class ProductFragOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			if (redPacketInfo!=null && gifAdapter!=null) {
				// Asks for the page after the one the last response reported, so page "1" leads to
				// a request for page 2. Before the first page is installed, it only stops the
				// indicator.
				initData(Integer.parseInt(redPacketInfo.page)+1,true);
			}else {
				MyApplication.stopLoadMore(lv);
			}
		}

	}
}
