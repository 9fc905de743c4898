/*
 * Lists the user's investments in a list that loads more when pulled up, five per page. onCreate
 * requests page 1, and the first 200 response wraps the returned list in a MyInvestAdapter. Every
 * later 200 response is treated as a further page and appended to that same list. The page field
 * records the last page loaded, and the pull-up listener reads it to choose the next request.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.MyInvestAdapter;
import com.fentalix.woyaolicai.bean.MyInvestDataInfo;
import com.fentalix.woyaolicai.bean.MyInvestInfo;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.List;

public class MyInvestActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private PullToRefreshListView lv;
	private MyInvestAdapter adapter;
	private Context context = this;
	private MyInvestInfo myInvestInfo;
	private List<MyInvestDataInfo> myInvestDataInfos;
	/**
	 * Last page loaded. It starts at 1 and rises only when a later page brings at least one item.
	 */
	private int page = 1;
	/**
	 * Page size, sent as pageShow.
	 */
	private int pageShow = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myinvest);
		initView();
		this.settingAdapter(page, pageShow);
	}

	private void settingAdapter(int page, int pageShow) {
		MyStringRequest msr = new MyStringRequest(Method.GET,
				"http://api.finance-app.example/user/investment?page="+page+"&pageShow="+pageShow,
				new MyInvestListener(), new MyInvestErrorListener());
		MyApplication.getHttpRequestQueue().add(msr);
	}

	private void initView() {
		back = (ImageView) this.findViewById(R.id.act_myinvest_back);
		lv = (PullToRefreshListView) this.findViewById(R.id.act_myinvest_listview);
		back.setOnClickListener(this);
		lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lv.setOnRefreshListener(new MyInvestOnRefreshListener());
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
	
	class MyInvestErrorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			
		}

	}
	
	class MyInvestListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			myInvestInfo = gson.fromJson(response, MyInvestInfo.class);

			// The status arrives as a string and is parsed to an int. Status 0 shows the server's
			// info message as a toast.
			switch (Integer.parseInt(myInvestInfo.getStatus())) {
			case 0:
				ToastUtil.showToastInShort(myInvestInfo.getInfo());
				break;
			case 200:
				// once the first page is shown, an answer is the next page, added to the list
				if (adapter != null) {
					MyApplication.stopLoadMore(lv);
					// Example: after page 1, a pull-up requests page 2. If that page has items,
					// page becomes 2 and the next pull-up asks for page 3. An empty page leaves
					// page unchanged and shows an end-of-data toast.
					if (myInvestInfo.getData().size() != 0) {
						page++;
						myInvestDataInfos.addAll(myInvestInfo.getData());
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToastInShort("已无更多数据");
					}
					break;
				}
				// The adapter wraps this list object, so later addAll calls show up after
				// notifyDataSetChanged. If the list is null, adapter stays null and the next 200
				// response is again handled as a first page.
				myInvestDataInfos = myInvestInfo.getData();
				if (myInvestDataInfos!=null) {
					adapter = new MyInvestAdapter(context, myInvestDataInfos);
					lv.setAdapter(adapter);
				}
				break;

			default:
				break;
			}

		}
	}
	
	class MyInvestOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) {
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// The counter advances only in the response listener, so repeated pulls before a reply
			// all request the same page.
			settingAdapter(page + 1, pageShow);
		}
		
	}

}
