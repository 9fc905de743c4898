/*
 * Shows one row per TradeRecordDataInfo from the caller's list, with the record text, time and
 * amount, and colours the amount by the record's colour type. Rows from item_record are inflated
 * once and their views cached in a ViewHolder tag.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.TradeRecordDataInfo;

import java.util.List;

public class TradeRecordAdapter extends BaseAdapter {

	private Context context;
	private List<TradeRecordDataInfo> tradeCordDataInfos;

	public TradeRecordAdapter(Context context,
			List<TradeRecordDataInfo> tradeCordDataInfos) {
		super();
		this.context = context;
		this.tradeCordDataInfos = tradeCordDataInfos;
	}

	@Override
	public int getCount() {
		return tradeCordDataInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return tradeCordDataInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			ViewHolder holder = new ViewHolder();
			// Passing parent with false takes layout params from the parent without attaching the
			// row, which the list does itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_record, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.item_record_type);
			holder.time = (TextView) convertView.findViewById(R.id.item_record_time);
			holder.money = (TextView) convertView.findViewById(R.id.item_record_money);
			convertView.setTag(holder);
		}
		// Read after the null check, so new and recycled rows share the binding below.
		ViewHolder holder = (ViewHolder) convertView.getTag();

		TradeRecordDataInfo tradeCordDataInfo = tradeCordDataInfos.get(position);
		// getChangeColorType must hold an integer string, or parseInt throws. Types 1, 2 and 3
		// pick three colours. Any other value keeps the row's current colour, which on a recycled
		// row is the colour of an earlier record.
		switch (Integer.parseInt(tradeCordDataInfo.getChangeColorType())) {
		case 1:
			
			holder.money.setTextColor(Color.parseColor("#ed5858"));
			break;
		case 2:
				
			holder.money.setTextColor(Color.parseColor("#6bb247"));
			break;
		case 3:
		
			holder.money.setTextColor(Color.parseColor("#aaaaaa"));
			break;
		}

		holder.money.setText(tradeCordDataInfo.getChangeAmount());
		holder.type.setText(tradeCordDataInfo.getRecord());
		holder.time.setText(tradeCordDataInfo.getActionTime());

		return convertView;
	}

	class ViewHolder {
		private TextView type;
		private TextView time;
		private TextView money;
	}
}
