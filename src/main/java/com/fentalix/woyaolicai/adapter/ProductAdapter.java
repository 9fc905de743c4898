/*
 * Supplies four fixed tabs whose titles come from titles, with each page built fresh by
 * TabDetailPager whenever the pager instantiates that position.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 产品页的四个分类：每页是一个 TabDetailPager，创建时请求该分类的第一页数据
 */
public class ProductAdapter extends PagerAdapter {

	private Context context;
	private String[] titles = { "银行", "信托", "资管", "私募" };

	public ProductAdapter(Context context) {
		this.context = context;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// position 即分类索引（0-3）
		View rootView = new TabDetailPager(context, position).rootView;
		container.addView(rootView);
		return rootView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
