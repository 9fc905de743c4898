/*
 * Binds a list of investment records to item_record rows, one row per entry, with the position
 * used as the id. Each row's view is inflated once and its three TextViews are cached in a
 * ViewHolder tag, so a reused row only has its text reset.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.InvestRecordDataInfo;

import java.util.List;

public class InvestRecordAdapter extends BaseAdapter{

	/**
	 * The caller's list is kept by reference, so later changes to it appear on the next redraw.
	 */
	private List<InvestRecordDataInfo> investRecordDataInfos;
	private Context context;
	
	public InvestRecordAdapter(Context context,List<InvestRecordDataInfo> investRecordDataInfos) {
		this.context=context;
		this.investRecordDataInfos=investRecordDataInfos;
	}
	
	@Override
	public int getCount() {
		return investRecordDataInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return investRecordDataInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contenView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (contenView==null) {
			viewHolder=new ViewHolder();
			contenView=LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
			// The field named phone holds the item_record_type view and shows the investor name.
			viewHolder.phone=(TextView) contenView.findViewById(R.id.item_record_type);
			viewHolder.time=(TextView) contenView.findViewById(R.id.item_record_time);
			viewHolder.money=(TextView) contenView.findViewById(R.id.item_record_money);
			contenView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) contenView.getTag();
		}
		InvestRecordDataInfo investRecordDataInfo= investRecordDataInfos.get(position);
		viewHolder.phone.setText(investRecordDataInfo.getInvestorName());
		viewHolder.time.setText(investRecordDataInfo.getActionTime());
		// The amount gets a yuan sign in front, for example "1000" becomes "￥1000".
		viewHolder.money.setText("￥"+investRecordDataInfo.getInvestAmount());
		return contenView;
	}
	
	class ViewHolder{
		private TextView phone;
		private TextView time;
		private TextView money;
	}

}
