/*
 * Binds a list of names to item_city rows, one name per row. Rows are recycled through the
 * TextView stored as the view's tag.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

import java.util.List;

/**
 * 某城市下的区列表，getItemId 返回位置，AreaActivity 用它作区索引
 */
public class AreaAdapter extends BaseAdapter {

	private Context context;
	private List<String> areas;

	public AreaAdapter(Context context, List<String> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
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
			// The tag holds the TextView itself rather than a holder object, so a recycled row
			// skips findViewById. Any convertView passed back must therefore come from this
			// adapter.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(areas.get(position));
		return convertView;
	}
}
