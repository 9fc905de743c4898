/*
 * Pages four product tabs in a ViewPager, titled from titles. Each page is a TabDetailPager view
 * that holds a pull-to-refresh list. Every page's list adapter reads the same productDataInfos
 * list, so the rows come from one shared source. Each row splits the interest rate at the decimal
 * point into whole and fraction labels, splits the loan duration into its first number and its
 * first non-digit run, and passes biddingProgress to a TasksCompletedView.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.ProductInfo;
import com.fentalix.woyaolicai.view.TasksCompletedView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ProductFragmentAdapter extends PagerAdapter {
	private Context context;
	private List<TabDetailPager> tabPagers;
	/**
	 * Each page's initView overwrites this field, so it refers to the list created most recently.
	 */
	private PullToRefreshListView lv;
	private String[] titles = { "银行", "信托", "资管", "私募" };
	private List<ProductInfo.Data> productDataInfos;

	public ProductFragmentAdapter(Context context, List<ProductInfo.Data> productDataInfos) {
		this.context = context;
		this.productDataInfos = productDataInfos;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// position indexes titles, so it must stay in 0–3, matching the fixed count of 4.
		return titles[position];
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as the key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 根据位置得到创建对象
		tabPagers = new ArrayList<TabDetailPager>();
		for (int i = 0; i < 4; i++) {
			tabPagers.add(new TabDetailPager());
		}
		TabDetailPager tabDetailPager = tabPagers.get(position);

		// 把各自的视图对象加入到container中
		View view = tabDetailPager.initView();
		// The view is added to the container here, and destroyItem removes that same object.
		container.addView(view);
		// 初始化数据了
		tabDetailPager.initData();
		// 返回该对象
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	class TabDetailPager {
		/**
		 * 初始化各自的视图，并且返回
		 */
		public View initView() {
			View view = View.inflate(context, R.layout.refreshlistview, null);
			lv = (PullToRefreshListView) view.findViewById(R.id.frag_product_listview);
			// 给listview设置adapter
			lv.setAdapter(new LvAdapter());

			return view;
		}

		public void initData() {

		}

		class LvAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return productDataInfos.size();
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
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					// Inflated with a null parent. The holder is tagged on the view so a reused
					// row skips the lookups.
					convertView = View.inflate(context, R.layout.item_product_lv, null);
					viewHolder.loan_category = (TextView) convertView.findViewById(R.id.loan_category);
					viewHolder.loatitle = (TextView) convertView.findViewById(R.id.loantitle);
					viewHolder.loanInterestRate_pre = (TextView) convertView.findViewById(R.id.loanInterestRate_pre);
					viewHolder.loanInterestRate_dots = (TextView) convertView.findViewById(R.id.loanInterestRate_dots);
					viewHolder.item_product_month = (TextView) convertView.findViewById(R.id.item_product_month);
					viewHolder.item_product_timetype = (TextView) convertView.findViewById(R.id.item_product_timetype);
					viewHolder.item_product_lv_peoplenum = (TextView) convertView.findViewById(R.id.item_product_lv_peoplenum);
					viewHolder.tasks_view = (TasksCompletedView) convertView.findViewById(R.id.tasks_view);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				ProductInfo.Data data = productDataInfos.get(position);
				viewHolder.loan_category.setText(data.loanCategory);
				viewHolder.loatitle.setText(data.loanTitle);

				// The split is on a literal dot: "8.5" gives ["8","5"], while "8" gives ["8"], so
				// the fraction label falls back to "".
				String rateParts[] = data.loanInterestRate.split("\\.");
				for (int i = 0; i < rateParts.length; i++) {
					System.out.println(rateParts[i]);
				}
				// find() returns only the first match of each pattern. For example, "12个月" gives
				// number "12" and unit "个月"; a duration with no digits gives an empty number
				// label.
				Pattern unitPattern = Pattern.compile("[^0-9]+");
				java.util.regex.Matcher unitMatcher = unitPattern.matcher(data.loanDuration);

				Pattern numberPattern = Pattern.compile("[0-9]+");
				java.util.regex.Matcher numberMatcher = numberPattern.matcher(data.loanDuration);

				viewHolder.loanInterestRate_pre.setText(rateParts[0]);
				viewHolder.loanInterestRate_dots.setText(rateParts.length > 1 ? rateParts[1] : "");
				viewHolder.item_product_month.setText(numberMatcher.find() ? numberMatcher.group() : "");
				viewHolder.item_product_timetype.setText(unitMatcher.find() ? unitMatcher.group() : "");
				viewHolder.item_product_lv_peoplenum.setText(data.investorCount);
				// biddingProgress is passed through unchanged to the progress view.
				viewHolder.tasks_view.setProgress(data.biddingProgress);
				return convertView;
			}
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
