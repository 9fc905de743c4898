package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.CityDataInfo;

import java.util.List;

/**
 * 城市列表，getItemId 返回位置，CityActivity 用它作城市索引
 */
public class CityAdapter extends BaseAdapter {

	private Context context;
	private List<CityDataInfo> citys;

	public CityAdapter(Context context, List<CityDataInfo> citys) {
		this.context = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
			name = (TextView) convertView.findViewById(R.id.item_city_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(citys.get(position).getName());
		return convertView;
	}
}
