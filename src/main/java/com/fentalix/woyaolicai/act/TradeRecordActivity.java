/*
 * Lists account money movements ten per page in a pull-to-refresh list, filtered by type through a
 * drop-down menu. settingAdapter builds each request from page, pageShow and type. Its isRefresh
 * flag tells the listener either to append the reply to the current list (pull-up for the next
 * page) or to replace the adapter (first load and type change). The last reply is kept in
 * tradeRecordInfo, so the next pull-up can read its page number. type is written by the menu and
 * read by every later request.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.TradeRecordAdapter;
import com.fentalix.woyaolicai.bean.TradeRecordDataInfo;
import com.fentalix.woyaolicai.bean.TradeRecordInfo;
import com.fentalix.woyaolicai.constant.URLConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.List;

/**
 * 交易记录页面：分页显示账户资金变动，右上角菜单按类型筛选
 */
public class TradeRecordActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private ImageView menu;
	private View titleRelative;
	private PullToRefreshListView lv;
	private PopupWindow popupWindow;

	private Context context = this;
	private int pageShow = 10;
	/** 记录类型：0全部 1充值 2提现 3投资 4回款 */
	private int type = 0;

	private TradeRecordAdapter adapter;
	private TradeRecordInfo tradeRecordInfo;
	private List<TradeRecordDataInfo> tradeRecordDataInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_trade);
		initView();
		settingAdapter(1, false);
	}

	/**
	 * 请求一页交易记录，isRefresh为true时追加到列表
	 */
	private void settingAdapter(int page, boolean isRefresh) {
		MyStringRequest request = new MyStringRequest(Method.GET,
				URLConstant.LocalHost + "user/trade_record?page=" + page
						+ "&pageShow=" + pageShow + "&type=" + type,
				new TradeRecordListener(isRefresh), new TradeRecordErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_trade_back);
		menu = (ImageView) findViewById(R.id.act_trade_menu);
		titleRelative = findViewById(R.id.act_trade_title_relative);
		lv = (PullToRefreshListView) findViewById(R.id.act_trade_listview);
		back.setOnClickListener(this);
		menu.setOnClickListener(this);
		// Only the pull-up gesture is enabled, and it maps to onPullUpToRefresh, which asks for
		// the next page.
		lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lv.setOnRefreshListener(new TradeRecordOnRefreshListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_trade_back:
			finish();
			break;
		case R.id.act_trade_menu:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				showMenu();
			}
			break;
		case R.id.pop_trade_menu_other:
			// The listener for this id is attached only inside showMenu, so popupWindow exists
			// whenever this case runs.
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 标题栏下方弹出类型菜单，选中后按该类型重新加载第一页
	 */
	private void showMenu() {
		View view = View.inflate(context, R.layout.pop_trade_menu, null);
		RadioGroup group = (RadioGroup) view.findViewById(R.id.pop_trade_menu_group);
		int[] ids = { R.id.pop_trade_menu_rb1, R.id.pop_trade_menu_rb2,
				R.id.pop_trade_menu_rb3, R.id.pop_trade_menu_rb4, R.id.pop_trade_menu_rb5 };
		// type is used directly as an index, so it must stay within 0-4 and ids must keep the
		// order of the type codes; e.g. type 2 checks the third button.
		group.check(ids[type]);
		// The listener is attached after check(), so preselecting the current type does not fire a
		// reload.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The index of the checked id becomes the new type. The list then restarts at page
				// 1 with isRefresh false, so the old rows are replaced, not appended to.
				for (int i = 0; i < ids.length; i++) {
					if (ids[i] == checkedId) {
						type = i;
					}
				}
				popupWindow.dismiss();
				settingAdapter(1, false);
			}
		});
		view.findViewById(R.id.pop_trade_menu_other).setOnClickListener(this);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.pop_style);
		// Dismissing by any route, whether the menu icon, the other area or a type choice,
		// restores the unchecked icon set just before showing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				menu.setImageResource(R.drawable.act_trade_menu_nocheck);
			}
		});
		menu.setImageResource(R.drawable.act_trade_menu_check);
		popupWindow.showAsDropDown(titleRelative);
	}

	class TradeRecordListener implements Response.Listener<String> {
		private boolean isRefresh;

		public TradeRecordListener(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			tradeRecordInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					TradeRecordInfo.class);
			if (tradeRecordInfo != null) {
				switch (Integer.parseInt(tradeRecordInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(tradeRecordInfo.getInfo());
					// The load-more state is also stopped on a refused reply, so a pull-up in
					// progress ends whatever the server says.
					MyApplication.stopLoadMore(lv);
					break;

				case 200:
					if (isRefresh) {
						if (lv.isRefreshing()) {
							MyApplication.stopLoadMore(lv);
						}
						List<TradeRecordDataInfo> dataInfos = tradeRecordInfo.getData();
						// An empty page, e.g. asking for page 4 when only 3 exist, leaves the list
						// as it is and tells the user there is no more data.
						if (dataInfos.size() != 0) {
							tradeRecordDataInfos.addAll(dataInfos);
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showToastInShort("已无更多数据");
						}
					} else {
						// On a first load or a new type, the reply's list becomes the shared list
						// that later pages append to, wrapped in a fresh adapter.
						tradeRecordDataInfos = tradeRecordInfo.getData();
						if (tradeRecordDataInfos != null) {
							adapter = new TradeRecordAdapter(context, tradeRecordDataInfos);
							lv.setAdapter(adapter);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	class TradeRecordErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			MyApplication.stopLoadMore(lv);
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}
	}

	/**
	 * 上拉加载下一页
	 */
	class TradeRecordOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			settingAdapter(1, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			if (tradeRecordInfo != null && tradeRecordDataInfos != null) {
				// The next page is the page in the last reply plus one, e.g. reply page "2"
				// requests page 3. If no list has loaded yet, the pull-up is simply ended.
				settingAdapter(Integer.parseInt(tradeRecordInfo.getPage()) + 1, true);
			} else {
				MyApplication.stopLoadMore(lv);
			}
		}

	}
}
