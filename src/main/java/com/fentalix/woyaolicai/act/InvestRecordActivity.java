/*
 * Shows the investment records for one loan as a paged list, with pull-up to load further pages.
 * onCreate inflates the layout, injects the views, reads the loan id from the launching intent and
 * then requests page 1. InvestRecordListener handles each response: on the first load it builds
 * the adapter over the returned list, and on a load-more it appends rows to that same list. The
 * pull-up listener asks for the next page only after a first response and an adapter both exist,
 * and it takes the page number from the page the server last reported.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.InvestRecordAdapter;
import com.fentalix.woyaolicai.bean.InvestRecordDataInfo;
import com.fentalix.woyaolicai.bean.InvestRecordInfo;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.List;

/*
 * 发标信息显示页面-投资记录
 */
public class InvestRecordActivity extends Activity {

	/**
	 * ViewUtils.inject in initView fills this and back, so both are null until initView has run.
	 */
	@ViewInject(R.id.act_investrecord_listview)
	private PullToRefreshListView lv;

	@ViewInject(R.id.act_investrecord_back)
	private ImageView back;

	private Context context = this;
	private View mView;
	/**
	 * Used only for the first request; later page numbers come from the server's page field.
	 */
	private int page = 1;
	/**
	 * Page size sent with every request, first load and load-more alike.
	 */
	private int pageShow = 10;
	private String loanId;

	private InvestRecordAdapter adapter;
	/**
	 * The most recently parsed response; its page field is the base for the next load-more
	 * request.
	 */
	private InvestRecordInfo investRecordInfo;
	/**
	 * Backs the adapter. It is replaced on the first load and appended to afterwards, so the
	 * adapter and this field must hold the same list for notifyDataSetChanged to show new rows.
	 */
	private List<InvestRecordDataInfo> investRecordDataInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = LayoutInflater.from(context).inflate(R.layout.act_investrecord,
				null);
		setContentView(mView);
		// initView must run first so lv exists when a response arrives, and getIntentFrom must run
		// before the request so loanId is already set.
		initView();
		getIntentFrom();
		settingAdapter(page, pageShow, false, loanId);
	}

	/*
	 * 接收上一个页面的数据
	 */
	private void getIntentFrom() {
		loanId = getIntent().getStringExtra("toInvestRecord");
	}

	/*
	 * 网络请求，获取投资记录的数据
	 */
	private void settingAdapter(int page, int pageShow,boolean isRefresh, String loanId) {
		// The query string carries all three values, e.g. page 2 and pageShow 10 give
		// page=2&pageShow=10&loanId=... ; isRefresh tells the listener whether to append rows or
		// replace the list.
		MyStringRequest request = new MyStringRequest(Request.Method.GET,
				"http://api.finance.example/invest/invest_user_log?page="
						+ page + "&pageShow=" + pageShow + "&loanId="
						+ loanId, new InvestRecordListener(isRefresh),
				new InvestRecordErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	/*
	 * 初始化UI控件
	 */
	private void initView() {
		ViewUtils.inject(context, mView);
		// Only pull-up is enabled, so the empty onPullDownToRefresh is not reached in this mode.
		lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lv.setOnRefreshListener(new InvestRecordOnRefreshListener());
	}

	@OnClick(R.id.act_investrecord_back)
	private void onClick(View v) {
		if (v == back) {
			finish();
		}
	}

	/*
	 * 投资记录的监听器
	 */
	class InvestRecordListener implements Response.Listener<String> {
		private boolean isRefresh;

		public InvestRecordListener(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("邀请记录" + response);
			// Unicode escapes in the raw response are decoded before Gson parses it.
			investRecordInfo = gson.fromJson(
					JsonUniCodeUtil.decodeUnicode(response),
					InvestRecordInfo.class);
			if (investRecordInfo != null) {
				// The status string is parsed to an int: 0 shows the server's info text, 200
				// handles the data, and any other code leaves the screen unchanged.
				switch (Integer.parseInt(investRecordInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(investRecordInfo.getInfo());
					break;

				case 200:
					if (isRefresh) {
						// Stops the pull-up indicator only while it is showing.
						if (lv.isRefreshing()) {
							MyApplication.stopLoadMore(lv);
						}
						List<InvestRecordDataInfo> dataInfos = investRecordInfo
								.getData();
						// A null or empty page is reported as no more data; investRecordInfo has
						// already been replaced, so the next pull-up counts from this response's
						// page.
						if (dataInfos != null && dataInfos.size() != 0) {
							for (int i = 0; i < dataInfos.size(); i++) {
								investRecordDataInfos.add(dataInfos
										.get(i));
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showToastInShort("已无更多数据");
						}
					} else {
						// First load: the list is taken from the response and a new adapter is
						// built over it. If the data is null no adapter is set, and later pull-ups
						// only stop the indicator.
						investRecordDataInfos = investRecordInfo
								.getData();
						if (investRecordDataInfos != null) {
							adapter = new InvestRecordAdapter(context,
									investRecordDataInfos);
							lv.setAdapter(adapter);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * 错误监听器
	 */
	class InvestRecordErrorListener implements Response.ErrorListener {
		/**
		 * Request failures produce no change on screen.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	/**
	 * 上拉加载更多的监听器
	 */
	class InvestRecordOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Both a parsed response and an adapter must exist; e.g. a server-reported page of "1"
			// requests page 2.
			if (investRecordInfo != null && adapter != null) {
				settingAdapter(Integer.parseInt(investRecordInfo.getPage()) + 1,
						pageShow, true, loanId);
			} else {
				MyApplication.stopLoadMore(lv);
			}
		}

	}
}
