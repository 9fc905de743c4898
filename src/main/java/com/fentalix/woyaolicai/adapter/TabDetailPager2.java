/*
 * Holds a context, an int and a caller-supplied product list, and defines a list adapter whose row
 * count is the size of that list. Rows are inflated from item_product_lv and their child views
 * cached in a ViewHolder stored as the view's tag. getView returns the row as it was inflated or
 * recycled.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ProductInfo;
import com.fentalix.woyaolicai.view.TasksCompletedView;

import java.util.ArrayList;

public class TabDetailPager2 {

	private Context mContext;
	private int postion;
	/**
	 * Shared with the caller rather than copied; getCount reads its size, so it must be non-null.
	 */
	private ArrayList<ProductInfo.Data> productInfo;
	private PullToRefreshListView ptr_listview;
	
	
	public TabDetailPager2(Context mContext ,int postion,ArrayList<ProductInfo.Data> productInfo) {
		this.mContext = mContext;
		this.postion = postion;
		this.productInfo = productInfo;
	}

	public void initData() {
	}
	
	/**
	 * getItem returns null and getItemId returns 0 for every position.
	 */
	class BankAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productInfo.size();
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
			// A null convertView means there is no recycled row, so a new one is inflated and its
			// children are looked up once. A recycled row already carries its holder as the tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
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
				
				convertView.setTag(holder);
			} else {
				ViewHolder holder = (ViewHolder) convertView.getTag();
			}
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
		}
	}
}
