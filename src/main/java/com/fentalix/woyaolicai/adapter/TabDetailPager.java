/*
 * Builds one tab page of products as a pull-to-refresh list that fetches pages over HTTP with
 * Volley and parses the JSON with Gson into ProductInfo. The constructor inflates the view and
 * requests page 1. Pulling down requests page 1 again and replaces the rows. Pulling up requests
 * the page after the last one returned and appends it. profuctInfo holds the last parsed response
 * and is shared by the paging logic and the row click handler, while productDataInfo and
 * bankadapter come from the first successful replacing response and are reused by later appends.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.bean.ProductInfo;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.StringUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.view.TasksCompletedView;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.ArrayList;

public class TabDetailPager {
	
	private Context mContext;
	/**
	 * Picks the category letter in requestData and the button label in the rows; must be 0 to 3 to
	 * index the categories array.
	 */
	private int tabIndex;
	private ArrayList<ProductInfo.Data> list = new ArrayList<ProductInfo.Data>();
	/**
	 * Rows read by BankAdapter; null until a replacing response with status 200 arrives.
	 */
	private ArrayList<ProductInfo.Data> productDataInfo;
	public  View rootView;
	/**
	 * Starts as an empty ProductInfo so onPullUpToRefresh can read page before any response has
	 * been parsed.
	 */
	private ProductInfo profuctInfo = new ProductInfo();
	private PullToRefreshListView refreshListView;
	private BankAdapter bankadapter; 
	private ListView listView;
	
	public TabDetailPager(Context mContext, int tabIndex) {
		this.mContext = mContext;
		this.tabIndex = tabIndex;
		
		// The view must exist before requestData, because the response listener writes into
		// refreshListView.
		rootView = initView();
		requestData(1, false);
	}

	public View initView() {
		PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) View.inflate(mContext, R.layout.ptr_listview, null);
		refreshListView = (PullToRefreshListView) mPullToRefreshListView.findViewById(R.id.pull_refresh_list);
		// BOTH allows pulling from the top and from the bottom; the listener below handles the two
		// cases separately.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置上下拉动
		refreshListView.setOnRefreshListener(new ProductFragOnRefreshListener());
		refreshListView.getLoadingLayoutProxy(false, true);
		refreshListView.setPullLabel("向上拉动可以刷新");
		// Returns the list found by id inside the inflated layout, not the inflated root itself.
		return refreshListView;
	}
	
	class ProductFragOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			requestData(1, false);
			if (refreshListView.isRefreshing()) {
				MyApplication.stopLoadMore(refreshListView);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// A null page means no response has been parsed yet, which is reported as a network
			// failure. After page "2" has loaded, the next request asks for page 3.
			if (profuctInfo.page != null) {
				requestData(Integer.parseInt(profuctInfo.page) + 1, true);
			}else{
				ToastUtil.showToast("连接网络失败，请检查您的网络");
				MyApplication.stopLoadMore(refreshListView);
			}
		}

	}

	/**
	 * pagerIndex is the 1-based page number. requestForShuaXin true appends to the current rows
	 * and false replaces them. Each request asks for six items.
	 */
	protected void requestData(int pagerIndex, boolean requestForShuaXin) {
		final String[] categories = { "A", "B", "C", "D" };
		String url = "https://api.lending.example/invest?category="+categories[tabIndex]+"&page="+pagerIndex+"&pageShow=6";
		MyStringRequest request = new MyStringRequest(MyStringRequest.Method.GET,
				url,new ProdectFragListener(requestForShuaXin),
					new ProdectErrorListener());
		System.out.println("请求产品数据接口20---"+ "https://api.lending.example/invest?categoryList=" + categories[tabIndex]);
		MyApplication.getHttpRequestQueue().add(request);
	}

	class ProdectErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			MyApplication.stopLoadMore(refreshListView);
			ToastUtil.showToastInShort("网络连接失败，请检查您的网络设置");
		}

	}

	class ProdectFragListener implements Response.Listener<String> {

		private boolean isRefresh;

		public ProdectFragListener(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		public void onResponse(String json) {
			System.out.println("产品列表数据20s--"+json);
			Gson gson = new Gson();
	 		// The body passes through JsonUniCodeUtil.decodeUnicode before Gson maps it. Gson
	 		// gives null for an empty body, which is handled below.
	 		profuctInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(json), ProductInfo.class);
	 		// Stopped before the result is checked, so the refresh indicator ends whatever the
	 		// outcome.
	 		MyApplication.stopLoadMore(refreshListView);
	 		if (profuctInfo==null) {
				ToastUtil.showToast("连接网络失败，请检查您的网络");
				return;
			}
	 		// Only status 200 changes the rows; 204, 500 and any other status leave the list as it
	 		// was.
	 		switch (profuctInfo.status) {
			case 200:
				if (isRefresh) {
					if (refreshListView.isRefreshing()) {
						MyApplication.stopLoadMore(refreshListView);
					}
					ArrayList<ProductInfo.Data> dataInfos = (ArrayList<ProductInfo.Data>) profuctInfo.data;
					// An empty page means the end was reached, so nothing is appended and a short
					// toast is shown.
					if (dataInfos.size()!=0) {
						productDataInfo.addAll(dataInfos);
						bankadapter.notifyDataSetChanged();
					}else {
						ToastUtil.showToastInShort("已无更多数据");
					}
				}else {
					if (profuctInfo != null) {
						// A replacing response swaps in the new list and a fresh adapter instead
						// of notifying the old one.
						productDataInfo = (ArrayList<ProductInfo.Data>) profuctInfo.data;
						bankadapter = new BankAdapter();
						refreshListView.setAdapter(bankadapter);
					}

				}
				break;
			case 204:
				break;

			case 500:
				break;
			}
		}
	}

	/**
	 * Binds productDataInfo to item_product_lv rows. Because getItem returns null and getItemId
	 * returns 0, row data is read from productDataInfo directly.
	 */
	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productDataInfo.size();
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
				convertView = View.inflate(mContext, R.layout.item_product_lv,
						null);
				holder.loan_category = (TextView) convertView.findViewById(R.id.loan_category);
				holder.loatitle = (TextView) convertView.findViewById(R.id.loantitle);
				holder.loanInterestRate_pre = (TextView) convertView.findViewById(R.id.loanInterestRate_pre);
				holder.loanInterestRate_dots = (TextView) convertView.findViewById(R.id.loanInterestRate_dots);
				holder.item_product_month = (TextView)convertView.findViewById(R.id.item_product_month);
				holder.item_product_timetype = (TextView)convertView.findViewById(R.id.item_product_timetype);
				holder.item_product_lv_peoplenum = (TextView) convertView.findViewById(R.id.item_product_lv_peoplenum);
				holder.tasks_view = (TasksCompletedView) convertView.findViewById(R.id.tasks_view);
				holder.nianhuashouyi = (TextView) convertView.findViewById(R.id.product_nuanhuashou);
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//侦听布局完成
			holder.loanInterestRate_pre.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(holder.loanInterestRate_pre, holder.nianhuashouyi, tabIndex));
			
			final ProductInfo.Data data = productDataInfo.get(position);

			holder.loan_category.setText(data.loanCategory);
			holder.loatitle.setText(data.loanTitle);
			// For example, "8.50" shows "8" and ".50%"; a rate without a dot, such as "9", shows "9" and "%".
			String[] num = data.loanInterestRate.split("\\.");
			//截取期限的数值和单位
			if (data.loanDuration != null) {
				// StringUtil.String2Array splits loanDuration into a number and a unit. Any split
				// that does not give exactly two parts leaves the earlier texts of a reused row in
				// place.
				final String[] limit = StringUtil.String2Array(data.loanDuration);
				if (limit.length==2) {
					holder.item_product_month.setText(limit[0]);
					holder.item_product_timetype.setText(limit[1]);
				}
			}
			holder.loanInterestRate_pre.setText(num[0]);
			holder.loanInterestRate_dots.setText((num.length > 1 ? "."+num[1] : "")+"%");
			holder.item_product_lv_peoplenum.setText(data.investorCount+"人");
			holder.item_product_lv_peoplenum.setTextColor(Color.RED);
			holder.tasks_view.setProgress(data.biddingProgress);
			// Tab 0 labels the progress button with one text and every other tab with another.
			if (tabIndex==0) {
				holder.tasks_view.setString("抢购");
			}else{
				holder.tasks_view.setString("预约");
			}
			// The click opens ProjectActivity with the row's loanId and the category from the
			// latest response.
			holder.tasks_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent btnIntent = new Intent(mContext,ProjectActivity.class);
					btnIntent.putExtra("loanId", data.loanId);
					btnIntent.putExtra("category", profuctInfo.category);
					mContext.startActivity(btnIntent);
				}
			});
			holder.tasks_view.setProgress(data.biddingProgress);
			return convertView;
		}

		class ViewHolder {
			public TextView loan_category;
			public TextView loatitle;
			public TextView loanInterestRate_pre;
			public TextView loanInterestRate_dots;
			public TextView item_product_month;
			public TextView item_product_timetype;
			public TextView item_product_lv_peoplenum;
			public TasksCompletedView tasks_view;
			public TextView nianhuashouyi;
			
		}
	}
	/**
	 * Places one view to the right of another after layout, since the measured width is known only
	 * then.
	 */
	class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		
		private View mView;
		private View mView2;
		private int index;
		public MyOnGlobalLayoutListener(View mView,View mView2,int index) {
			this.mView = mView;
			this.mView2 = mView2;
			this.index = index;
		}
		
		
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// Removed first so the adjustment runs once per registration instead of on every later
			// layout pass.
			mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int width = mView.getMeasuredWidth();
			System.out.println("cel测量的宽度是"+width);
			// The left margin is the measured width plus 75 on tab 3 and plus 45 elsewhere, with a
			// top margin of 36. A 60-pixel width gives 135 or 105. These new params replace any
			// rules the view had in its RelativeLayout.
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (tabIndex ==3) {
				para.setMargins(width+75, 36, 0, 0);

			} else {
				para.setMargins(width+45, 36, 0, 0);
			}
			mView2.setLayoutParams(para);
		}
	}

}
