/*
 * Shows a pull-to-refresh list of products loaded from one HTTP endpoint. getSuccessView builds
 * the list and its adapter. requestData fetches JSON, parses it with Gson into ProductInfo, and
 * posts the rows into the shared list on the UI thread. BankAdapter binds each row from that list,
 * and each row's purchase button opens ProjectActivity with that product's loanId. A pull from the
 * top only closes the indicator, while a pull from the bottom reloads through contentPage.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.bean.ProductInfo;
import com.fentalix.woyaolicai.util.CommonUtil;
import com.fentalix.woyaolicai.util.HttpHelper;
import com.fentalix.woyaolicai.util.StringUtil;
import com.fentalix.woyaolicai.view.TasksCompletedView;

import java.util.ArrayList;

public class BankFragment extends BaseFragment {

	private ListView listView;
	private BankAdapter bankadapter;
	private PullToRefreshListView refreshListView;
	/**
	 * requestData replaces this list's rows with each load, on the UI thread.
	 */
	private ArrayList<ProductInfo.Data> list = new ArrayList<ProductInfo.Data>();
	/**
	 * Replaced by each requestData call; it starts as an empty object.
	 */
	private ProductInfo profuctInfo = new ProductInfo();

	@Override
	protected View getSuccessView() {
		// Must run first, because it assigns the listView used on the next line.
		initRefreshListView();
		bankadapter = new BankAdapter();
		listView.setAdapter(bankadapter);
		return refreshListView;
	}

	private void initRefreshListView() {
		refreshListView = (PullToRefreshListView) View.inflate(getActivity(),
				R.layout.ptr_listview, null);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Mode.BOTH allows pulls from either end. A pull-down ends the indicator without
				// reloading; a pull from the bottom reloads.
				if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉刷新
					CommonUtil.runOnUIThread(new Runnable() {

						@Override
						public void run() {
							refreshListView.onRefreshComplete();
						}
					});

				} else {
					contentPage.loadDataAndRefreshPage();
				}

			}
		});
		listView = refreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setDividerHeight(0);
	}

	@Override
	protected Object requestData() {
		String path = "http://api.lender.example/invest?categoryList=A";
		String result = HttpHelper.get(path);
		System.out.println("银行产品" + result);
		Gson gson = new Gson();
		// The response body is parsed whole as ProductInfo. Its data field must be an ArrayList at
		// runtime for the cast below.
		profuctInfo = gson.fromJson(result, ProductInfo.class);
		ArrayList<ProductInfo.Data> appInfos = (ArrayList<ProductInfo.Data>) profuctInfo.data;
		if (appInfos != null) {
			// The list update, the adapter update and the closing of the refresh indicator are
			// posted to the UI thread. The request is not paged, so a reload replaces the rows.
			CommonUtil.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					list.clear();
					list.addAll(appInfos);
					bankadapter.notifyDataSetChanged();

					// 收起
					refreshListView.onRefreshComplete();
				}
			});

		}
		// Returns the parsed list, or null, to the caller. The posted update may not have run yet,
		// so the adapter can still show the old rows at this point.
		return appInfos;

	}

	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are placeholders. getView reads the list directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflation and view lookups happen only for a new row. Recycled rows get their holder
			// back from the tag.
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
				holder.item_product_lv_peoplenum = (TextView) convertView
						.findViewById(R.id.item_product_lv_peoplenum);
				holder.tasks_view = (TasksCompletedView) convertView
						.findViewById(R.id.tasks_view);
				holder.nianhuashouyi = (TextView) convertView
						.findViewById(R.id.product_nuanhuashou);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/**
			 * 画百分比字体的水平位置--年化收益
			 */
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			// UNSPECIFIED specs give the text's natural width with no parent limit.
			holder.loanInterestRate_pre.measure(w, h);
			holder.loanInterestRate_pre.getMeasuredHeight();
			int width = holder.loanInterestRate_pre.getMeasuredWidth();
			System.out.println("这个控件的宽度是---" + width);
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Places the annual-yield label 10px to the right of the measured width and 6px down.
			// For example, a width of 40 gives a left margin of 50.
			para.setMargins(width + 10, 6, 0, 0);
			holder.nianhuashouyi.setLayoutParams(para);
			// Final so the click listener below captures this row's product.
			final ProductInfo.Data data = list.get(position);
			holder.loan_category.setText(data.loanCategory);
			holder.loatitle.setText(data.loanTitle);
			// For example "8.50" shows "8" and ".50%"; a rate without a '.', such as "9", shows "9"
			// and "%".
			String[] num = data.loanInterestRate.split("\\.");
			if (data.loanDuration != null) {
				// Only an exact two-part split sets the month and unit fields. Otherwise a
				// recycled row keeps its previous text.
				String[] limit = StringUtil.String2Array(data.loanDuration);
				// limit数组长度为2时再进行赋值操作，否则报数组越界
				if (limit.length == 2) {
					holder.item_product_month.setText(limit[0]);
					holder.item_product_timetype.setText(limit[1]);
				}
			}

			holder.loanInterestRate_pre.setText(num[0]);
			holder.loanInterestRate_dots.setText((num.length > 1 ? "." + num[1] : "") + "%");
			// The investor count is followed by the character 人.
			holder.item_product_lv_peoplenum.setText(data.investorCount + "人");
			holder.item_product_lv_peoplenum.setTextColor(Color.RED);
			// The ring's progress comes straight from biddingProgress.
			holder.tasks_view.setProgress(data.biddingProgress);
			holder.tasks_view.setString("抢购");
			// Set on every bind, which replaces the previous listener, so a recycled row opens the
			// loan it currently shows.
			holder.tasks_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent btnIntent = new Intent(getActivity(),
							ProjectActivity.class);
					btnIntent.putExtra("loanId", data.loanId);
					startActivity(btnIntent);
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches one row's views so getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		public TextView loan_category, loatitle, loanInterestRate_pre,
				loanInterestRate_dots, item_product_month,
				item_product_timetype, item_product_lv_peoplenum,
				nianhuashouyi;
		public TasksCompletedView tasks_view;
	}
}
