/*
 * Builds a tabbed product screen: it inflates frag_product, gives its ViewPager a ProductAdapter,
 * starts on the first page and binds the PagerSlidingTab strip to that pager.
 */
package com.fentalix.woyaolicai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.ProductAdapter;
import com.fentalix.woyaolicai.lib.PagerSlidingTab;

public class ProductFragment extends Fragment {
	
	private View view ;
	private ViewPager viewPager;
	private PagerSlidingTab pagerIndicator;
	private FragmentManager fm;
	
	/**
	 * The framework re-creates fragments through this public no-argument constructor, and then fm
	 * stays null.
	 */
	public ProductFragment() {
		
	}
	
	public ProductFragment(FragmentManager fm) {
		this.fm = fm;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater,container);
		return view;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.frag_product, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		pagerIndicator = (PagerSlidingTab) view.findViewById(R.id.pagerIndicator);
		viewPager.setAdapter(new ProductAdapter(getActivity()));
		viewPager.setOffscreenPageLimit(0);	
		viewPager.setCurrentItem(0);
		// The strip is bound last, once the pager already has its adapter and current item.
		pagerIndicator.setViewPager(viewPager);
		
	}

}
