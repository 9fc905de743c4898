/*
 * Shows a pull-to-refresh list of investment products. requestData fetches JSON from one endpoint
 * and parses it with Gson, then on the UI thread replaces the shared list, notifies the adapter
 * and ends the refresh indicator. That runnable uses the adapter and refresh view that
 * getSuccessView creates, so getSuccessView must have run first. The adapter draws each product
 * row, splitting the interest rate into an integer view and a fraction view and placing a yield
 * label beside the integer part. Tapping a row's progress view opens ProjectActivity with that
 * product's loanId.
 */
package com.fentalix.woyaolicai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.bean.ProductInfo;
import com.fentalix.woyaolicai.bean.ProductInfo.Data;
import com.fentalix.woyaolicai.util.CommonUtil;
import com.fentalix.woyaolicai.util.HttpHelper;
import com.fentalix.woyaolicai.util.StringUtil;
import com.fentalix.woyaolicai.view.TasksCompletedView;

import java.util.ArrayList;

/**
 * 资管
 */
public class ZiguanFragment extends BaseFragment {
	/**
	 * Rows read by the adapter. In this class they change only inside UI-thread runnables, so
	 * getView never sees them half-replaced.
	 */
	private ArrayList<Data> list = new ArrayList<Data>();
	private PullToRefreshListView refreshListView;
	private BankAdapter bankadapter;

	private ListView listView;
	/**
	 * Replaced by each parse in requestData and holds the latest response.
	 */
	private ProductInfo profuctInfo = new ProductInfo();

	@Override
	protected View getSuccessView() {
		initRefreshListView();
		bankadapter = new BankAdapter();
		listView.setAdapter(bankadapter);
		return refreshListView;
	}

	private void initRefreshListView() {
		// 从布局载入控件
		refreshListView = (PullToRefreshListView) View.inflate(getActivity(),
				 R.layout.ptr_listview, null);

		// 设置刷新模式
		refreshListView.setMode(Mode.BOTH);
		// 添加刷新监听器
		refreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 处理刷新或者获取更多事件
						if (refreshListView.getCurrentMode() == Mode.PULL_FROM_START) {
							// Pulling from the top only ends the indicator, posted to the UI
							// thread, and reloads nothing.
							CommonUtil.runOnUIThread(new Runnable() {
								public void run() {

									refreshListView.onRefreshComplete();
								}
							});

						} else {
							// This listener does not clear the indicator here; requestData's
							// runnable calls onRefreshComplete once parsed rows arrive.
							contentPage.loadDataAndRefreshPage();
						}
					}

				});

		// The adapter attaches to this inner ListView, not to the pull-to-refresh wrapper.
		listView = refreshListView.getRefreshableView();

		// A transparent selector and zero divider leave row looks to the item layout.
		listView.setSelector(android.R.color.transparent);
		listView.setDividerHeight(0);
	}

	@Override
	protected Object requestData() {
		String json = 			
				HttpHelper.get("http://api.product.example/invest?category=c");
		System.out.println("银行产品"+json);
		final Gson gson = new Gson();
		profuctInfo = gson.fromJson(json, ProductInfo.class);
		final ArrayList<Data> appInfos = (ArrayList<Data>) profuctInfo.data;
		if (appInfos != null) { // 防止最后一页没有数据
			// The request is not paged, so each load replaces the rows.
			// Views, and the list the adapter reads, may only be touched on the UI thread.
			CommonUtil.runOnUIThread(new Runnable() {
				public void run() {
					list.clear();
					list.addAll(appInfos);
					bankadapter.notifyDataSetChanged();	
					refreshListView.onRefreshComplete();
				}
			});
		}
		// Returns the parsed rows, or null when the response has no data, in which case no UI
		// update was posted.
		return appInfos;
	}

	/**
	 * Row count and content come straight from list, and getView reads list.get(position) itself.
	 */
	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}
		/**
		 * The yield label of the row being bound. It is looked up again on every call, recycled
		 * rows included, because ViewHolder does not store it.
		 */
		TextView nianhuashouyi;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates item_product_lv and caches its views in a ViewHolder tag, and a
			// recycled row reads that holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_product_lv, null);
				holder.loan_category = (TextView) convertView
						.findViewById(R.id.loan_category);
				holder.loatitle = (TextView) convertView
						.findViewById(R.id.loantitle);

				holder.loanInterestRate_pre = (TextView) convertView
						.findViewById(R.id.loanInterestRate_pre);
				holder.loanInterestRate_dots = (TextView) convertView
						.findViewById(R.id.loanInterestRate_dots);

				holder.item_product_month = (TextView) convertView
						.findViewById(R.id.item_product_month);
				holder.item_product_timetype = (TextView) convertView
						.findViewById(R.id.item_product_timetype);
				//商品投资人数
				holder.item_product_lv_peoplenum = (TextView) convertView
						.findViewById(R.id.item_product_lv_peoplenum);
				holder.tasks_view = (TasksCompletedView) convertView
						.findViewById(R.id.tasks_view);
				nianhuashouyi = (TextView) convertView
						.findViewById(R.id.product_nuanhuashou);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				nianhuashouyi = (TextView) convertView
						.findViewById(R.id.product_nuanhuashou);
			}

			// Unspecified specs let the integer-rate view report its content width. For example, a
			// width of 40 gives the yield label a left margin of 50 and a top margin of 6.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			holder.loanInterestRate_pre.measure(w, h);
			holder.loanInterestRate_pre.getMeasuredHeight();
			int wid = holder.loanInterestRate_pre.getMeasuredWidth();
			System.out.println("这个控件的宽度是---"+wid);
			RelativeLayout.LayoutParams para;  
			para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
			// 年化收益标签放在利率整数部分的右侧
			para.setMargins(wid+10, 6, 0, 0); 
			nianhuashouyi.setLayoutParams(para);
			final Data data = list.get(position);
			holder.loan_category.setText(data.loanCategory);
			holder.loatitle.setText(data.loanTitle);
			// 利率拆分为整数部分和小数部分
			String[] num = data.loanInterestRate.split("\\.");
			for (int i = 0; i < num.length; i++) {
				System.out.println("loanInterestRate-------------------"+num[i]);
			}
			if (data.loanDuration!=null) {
				// Duration shows only when it splits into exactly two parts, which go into the
				// month and time-type views.
				String[] limit = StringUtil.String2Array(data.loanDuration);
				if (limit.length==2) {
					holder.item_product_month.setText(limit[0]);
					holder.item_product_timetype.setText(limit[1]);
				}
			}
			// The rate is split on the dot. For example, "8.50" shows as "8" and ".50%", and "9" as
			// "9" and "%".
			holder.loanInterestRate_pre.setText(num[0]);
			holder.loanInterestRate_dots.setText((num.length > 1 ? "."+num[1] : "")+"%");
			holder.item_product_lv_peoplenum.setText(data.investorCount+"人");
			holder.item_product_lv_peoplenum.setTextColor(Color.RED);
			// The progress view also serves as the row's buy button.
			holder.tasks_view.setProgress(data.biddingProgress);
			holder.tasks_view.setString("抢购");
			// Each bind sets a new listener holding this row's data, so a recycled view opens the
			// loanId of its current row.
			holder.tasks_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent btnIntent =new Intent(getActivity(),
							ProjectActivity.class);
					
					btnIntent.putExtra("loanId", data.loanId);
					startActivity(btnIntent);
					
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches one row's subviews so recycled rows skip findViewById, except for the yield label.
	 */
	class ViewHolder {

		public TextView loan_category;
		public TextView loatitle;
		public TextView loanInterestRate_pre;
		public TextView loanInterestRate_dots;
		public TextView item_product_month;
		public TextView item_product_timetype;
		public TextView item_product_lv_peoplenum;
		public TasksCompletedView tasks_view;

	}

}
