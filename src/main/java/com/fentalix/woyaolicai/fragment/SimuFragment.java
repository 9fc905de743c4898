/*
 * Shows investment products fetched with category=d in a pull-to-refresh list, inside the
 * BaseFragment page flow. getSuccessView builds the list and its BankAdapter. requestData fetches
 * and parses the products with HttpHelper and Gson, then posts a Runnable that swaps them into the
 * shared list and notifies the adapter. A pull from the end calls
 * contentPage.loadDataAndRefreshPage to fetch again, while a pull from the start only closes the
 * indicator. Each row shows category, title, split rate, duration, investor count and a progress
 * button that opens ProjectActivity for that loan.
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

public class SimuFragment extends BaseFragment {
	/**
	 * Backing data for BankAdapter. It is changed only inside the Runnable that requestData posts,
	 * and it is emptied before each refill.
	 */
	private ArrayList<ProductInfo.Data> list = new ArrayList<ProductInfo.Data>();
	private BankAdapter bankadapter;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private ProductInfo profuctInfo = new ProductInfo();

	
	@Override
	protected View getSuccessView() {
		// initRefreshListView must run first because it creates listView. The page shows the
		// pull-to-refresh wrapper, not the inner ListView.
		initRefreshListView();
		bankadapter = new BankAdapter();
		listView.setAdapter(bankadapter);
		return refreshListView;
	}
	private void initRefreshListView() {
		//显示头部
		refreshListView = (PullToRefreshListView)View.inflate(getActivity(), R.layout.ptr_listview, null);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Only an end-mode pull reloads data. A start-mode pull posts onRefreshComplete, so
			// the header closes without a request.
			if (refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				CommonUtil.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						refreshListView.onRefreshComplete();
					}
				});
			} else {
				 //refresh
				 contentPage.loadDataAndRefreshPage(); 
			}
		}
		});
		// The adapter goes on this inner ListView, which gets a transparent selector and no
		// divider.
		listView = refreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setDividerHeight(0);
	}
	
	@Override
	protected Object requestData() {
		// Blocking GET for category d; the body is printed and then mapped by Gson onto
		// ProductInfo.
		String result = HttpHelper.get("http://api.finance.example/invest?category=d");
		System.out.println("银行产品"+result);
		Gson gson = new Gson();
		profuctInfo = gson.fromJson(result, ProductInfo.class);
		
		ArrayList<ProductInfo.Data> appInfos = (ArrayList<ProductInfo.Data>) profuctInfo.data;
		if(appInfos != null){
			// The list is changed on the UI thread, next to its notify. The request is not paged,
			// so each reload replaces the items shown.
			CommonUtil.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					list.clear();
					list.addAll(appInfos);
					bankadapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
				}
			});
		}		
		// Returns the parsed items, or null when the reply held no data; in that case the shown
		// list is left unchanged.
		return appInfos;
	}
	class BankAdapter extends BaseAdapter{
		/**
		 * Lives on the adapter, not the ViewHolder. It is reassigned on each bind, so it points at
		 * the label of the row being bound.
		 */
		TextView nianhuashouyi ;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){	
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),R.layout.item_product_lv, null);
				holder.loan_category = (TextView)convertView.findViewById(R.id.loan_category);
				holder.loatitle = (TextView)convertView.findViewById(R.id.loantitle);
				holder.loanInterestRate_pre = (TextView)convertView.findViewById(R.id.loanInterestRate_pre);
				holder.loanInterestRate_dots = (TextView)convertView.findViewById(R.id.loanInterestRate_dots);
				holder.item_product_month = (TextView)convertView.findViewById(R.id.item_product_month);
				holder.item_product_timetype = (TextView)convertView.findViewById(R.id.item_product_timetype);
				holder.item_product_lv_peoplenum = (TextView)convertView.findViewById(R.id.item_product_lv_peoplenum);
				holder.tasks_view = (TasksCompletedView)convertView.findViewById(R.id.tasks_view);
				
                // The rate suffix label is not in ViewHolder, so both branches look it up again
                // and store it in the adapter field.
                nianhuashouyi = (TextView)convertView.findViewById(R.id.product_nuanhuashou);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
				nianhuashouyi = (TextView)convertView.findViewById(R.id.product_nuanhuashou);
			}			 
		     /**
	         * 测量View的大小 
		         */
		        int w = View.MeasureSpec.makeMeasureSpec(0,
		                        View.MeasureSpec.UNSPECIFIED);
		        int h = View.MeasureSpec.makeMeasureSpec(0,
		                        View.MeasureSpec.UNSPECIFIED);

		        // MeasureSpecs of size 0 and mode UNSPECIFIED let the rate view measure at its own
		        // preferred size, in pixels.
		        holder.loanInterestRate_pre.measure(w, h);
		        int height = holder.loanInterestRate_pre.getMeasuredHeight();
		        int width = holder.loanInterestRate_pre.getMeasuredWidth();
		        //要使用注意：单位是像素。   
		        System.out.println("这个控件的宽度是---"+width );
		        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.WRAP_CONTENT,
		                RelativeLayout.LayoutParams.WRAP_CONTENT);

		         // Margins are left, top, right, bottom in pixels. A measured width of 48 px gives
		         // the suffix label a left margin of 68 px and a top margin of 6 px.
		         para.setMargins(width+20, 6, 0, 0);//设置nuanhuashou的位置 

                 nianhuashouyi.setLayoutParams(para);
			
			
			final ProductInfo.Data data = list.get(position);
			holder.loan_category.setText(data.loanCategory);
			holder.loatitle.setText(data.loanTitle);
			// The dot is escaped because split takes a regex. "8.50" gives ["8", "50"], shown as
			// "8" and ".50%". A rate without a dot, such as "9", shows "9" and "%".
			String[] num  = data.loanInterestRate.split("\\.");  
			for (int i = 0; i < num.length; i++) {
				System.out.println("loanInterestRate-------------------"+num[i]);
			}
	    	if(data.loanDuration!= null){
	    		// Month and time type are set only when String2Array yields exactly two parts;
	    		// otherwise those two views keep their previous text.
	    		String[] limit = StringUtil.String2Array(data.loanDuration);
	    		if(limit.length == 2){
	    			holder.item_product_month.setText(limit[0]);
	    			holder.item_product_timetype.setText(limit[1]);
	    		}
	    		
	    	}
			
			holder.loanInterestRate_pre.setText(num[0]);
			holder.loanInterestRate_dots.setText((num.length > 1 ? "."+num[1] : "")+"%");
			// The count gets the 人 suffix, so 35 shows as 35人, drawn in red.
			holder.item_product_lv_peoplenum.setText(data.investorCount+"人");
			holder.item_product_lv_peoplenum.setTextColor(Color.RED);
			holder.tasks_view.setProgress(data.biddingProgress);
			holder.tasks_view.setString("抢购");
			// Each bind sets a new listener that captures this row's final data, so a recycled row
			// opens the loan it currently shows.
			holder.tasks_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//弹出一个详情界面
					Intent btnIntent = new Intent(getActivity(), ProjectActivity.class);
					btnIntent.putExtra("loanId", data.loanId);
					
					startActivity(btnIntent);
				}
			});
			return convertView;
		}
		
   }
	
	/**
	 * Per-row view cache, created once for each inflated row and stored as that row's tag.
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
