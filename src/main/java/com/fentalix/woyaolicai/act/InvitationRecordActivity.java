/*
 * Shows invite statistics (total reward and number of people invited) above a paged list of
 * invited friends and their rewards. It loads six rows per page and supports pull-up to load more.
 * onCreate sets up the views and requests page 1. On the first load, InvitationCodeListener fills
 * the summary, stores the list and creates InviteAdapte over it; on a load-more it appends to that
 * same list. The inner adapter reads the activity's list field directly, so the list must be
 * assigned before the adapter is created. The pull-up listener takes the next page number from the
 * page in the last response.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.InviteRecordBean;
import com.fentalix.woyaolicai.bean.InviteRecordDataBean;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.ArrayList;

/**
 * 邀请码页面
 * 
 */
public class InvitationRecordActivity extends Activity implements View.OnClickListener {

	private PullToRefreshListView lv;
	/**
	 * The last parsed response; its page field drives load-more.
	 */
	private InviteRecordBean inviteRecordInfo;
	private TextView recommendReward;
	/**
	 * Shared with InviteAdapte, which reads it for its count and rows. It is replaced on the first
	 * load and appended to afterwards.
	 */
	private ArrayList<InviteRecordDataBean.RecommendList> list;
	private TextView recommendUser;
	private InviteAdapte adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invitationcode);
		initView();
		// Page 1 as a first load, so the summary texts and the adapter get set up.
		initData(1, false);
	}

	/**
	 * 初始化数据
	 */
	private void initData(int currentPage, final boolean isRefresh) {
		// Page size is fixed at 6, e.g. currentPage 3 sends page=3&pageShow=6.
		MyStringRequest request = new MyStringRequest(Request.Method.GET, "http://api.finance.example/Invite/getInviteList?page="
				+ currentPage + "&pageShow=" + 6, new InvitationCodeListener(isRefresh), new InvitationCodeErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.act_myinvest_back);
		recommendReward = (TextView) findViewById(R.id.recommendReward);
		recommendUser = (TextView) findViewById(R.id.recommendUser);

		back.setOnClickListener(this);

		lv = (PullToRefreshListView) findViewById(R.id.lv_invitation);
		// Only pull-up is enabled, so the empty pull-down callback is not reached in this mode.
		lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lv.setOnRefreshListener(new ProductFragOnRefreshListener());

	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_myinvest_back:
			finish();
			break;
		}
	}

	class InvitationCodeListener implements Response.Listener<String> {

		private boolean isRefresh;

		public InvitationCodeListener(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void onResponse(final String response) {
			System.out.println("邀请记录页面的数据--" + response);
			Gson gson = new Gson();
			// Unicode escapes are decoded before parsing. Only status 200 is handled; any other
			// status leaves the screen as it was.
			inviteRecordInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), InviteRecordBean.class);
			switch (inviteRecordInfo.status) {
			case 200:
				InviteRecordDataBean inviteRecordDataInfo = inviteRecordInfo.data;
				if (isRefresh) {
					// Stops the pull-up indicator only while it is showing.
					if (lv.isRefreshing()) {
						MyApplication.stopLoadMore(lv);
					}
					// Null data or an empty recommendList counts as no more data.
					if (inviteRecordDataInfo != null && inviteRecordDataInfo.recommendList.size() != 0) {
						list.addAll(inviteRecordDataInfo.recommendList);
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToastInShort("已无更多数据");
					}
				} else {
					// With null data on the first load, the case ends before an adapter exists, so
					// later pull-ups only stop the indicator.
					if (inviteRecordDataInfo != null) {
						list = inviteRecordDataInfo.recommendList;
					} else {
						break;
					}
					String reward = inviteRecordDataInfo.recommendReward;
					// Shows only the whole-number part: "0" gives "0元" and "12.50", split on a
					// literal dot, gives "12元".
					String substring = "0";
					if (!reward.equals("0")) {
						substring = reward.split("\\.")[0];
					}
					recommendReward.setText(substring + "元");
					recommendUser.setText(inviteRecordDataInfo.recommendUser + "人");

					// Created after list is assigned, because getCount reads list straight away.
					adapter = new InviteAdapte();
					lv.setAdapter(adapter);
				}
				break;
			}

		}

	}

	class InviteAdapte extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows have no item or id here; getView reads list directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view gets a ViewHolder stored as its tag; a recycled view reuses the
			// holder instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getBaseContext(), R.layout.item_invitation, null);
				holder.item_number = (TextView) convertView.findViewById(R.id.item_number);
				holder.item_jine = (TextView) convertView.findViewById(R.id.item_jine);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			InviteRecordDataBean.RecommendList recommendList = list.get(position);
			holder.item_number.setText(recommendList.friendPhone);

			String reward = recommendList.reward;
			// Keeps the part before the first dot, e.g. "7.00" gives "7元"; a reward without a dot
			// shows unchanged.
			String substring2 = reward.split("\\.")[0];
			holder.item_jine.setText(substring2 + "元");
			return convertView;
		}

		class ViewHolder {
			TextView item_number;
			TextView item_jine;
		}
	}

	/**
	 * 上拉加载更多的监听器
	 */
	class ProductFragOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			if (inviteRecordInfo != null && adapter != null) {
				// The next page is one past the page the server reported, e.g. "2" requests page 3
				// as a load-more.
				initData(Integer.parseInt(inviteRecordInfo.page) + 1, true);
			} else {
				MyApplication.stopLoadMore(lv);
			}
		}

	}

	class InvitationCodeErrorListener implements Response.ErrorListener {

		/**
		 * Request failures produce no change on screen.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}
}
