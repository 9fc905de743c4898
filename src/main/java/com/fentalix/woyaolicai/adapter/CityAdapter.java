/*
 * Turns each CityDataInfo into its name and reuses the area adapter's rows and position-based ids.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;

import com.fentalix.woyaolicai.bean.CityDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表，getItemId 返回位置，CityActivity 用它作城市索引；行与区列表相同，显示城市名
 */
public class CityAdapter extends AreaAdapter {

	public CityAdapter(Context context, List<CityDataInfo> citys) {
		super(context, names(citys));
	}

	/**
	 * This is static because it runs inside the super call. Names are copied once, so later edits
	 * to citys do not reach the adapter.
	 */
	private static List<String> names(List<CityDataInfo> citys) {
		List<String> names = new ArrayList<String>();
		for (CityDataInfo city : citys) {
			names.add(city.getName());
		}
		return names;
	}
}
