/*
 * Renders the user's investments into item_invest rows, reusing views through a ViewHolder stored
 * in the tag. Each row shows the loan title, the rate, the duration with the time line in
 * full-width brackets, the invested amount, and the received and pending interest in yuan. The
 * experience label appears only when its value is not "0".
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.MyInvestDataInfo;

import java.util.List;

public class MyInvestAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference; getCount and getView read it directly.
	 */
	private List<MyInvestDataInfo> myInvestDataInfos;
	private Context context;

	public MyInvestAdapter(Context context, List<MyInvestDataInfo> myInvestDataInfos) {
		this.context = context;
		this.myInvestDataInfos = myInvestDataInfos;
	}

	@Override
	public int getCount() {
		return myInvestDataInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return myInvestDataInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contenView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (contenView == null) {
			viewHolder = new ViewHolder();
			contenView = LayoutInflater.from(context).inflate(R.layout.item_invest, parent, false);
			viewHolder.title = (TextView) contenView.findViewById(R.id.item_invest_title);
			viewHolder.experience = (TextView) contenView.findViewById(R.id.item_invest_experience);
			viewHolder.limit = (TextView) contenView.findViewById(R.id.item_invest_limit);
			viewHolder.rate = (TextView) contenView.findViewById(R.id.item_invest_rate);
			viewHolder.money = (TextView) contenView.findViewById(R.id.item_invest_money);
			viewHolder.doneInterest = (TextView) contenView.findViewById(R.id.item_invest_doneInterest);
			viewHolder.waitInterest = (TextView) contenView.findViewById(R.id.item_invest_waitInterest);
			contenView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contenView.getTag();
		}
		MyInvestDataInfo myInvestDataInfo = myInvestDataInfos.get(position);
		viewHolder.title.setText(myInvestDataInfo.getLoanTitle());
		// Visibility is set in both branches because a reused view keeps its earlier state.
		// Without GONE, a row could show the previous row's label. "0" hides it, and "500" shows
		// "500".
		if(!myInvestDataInfo.getExperience().equals("0")){
			viewHolder.experience.setText(myInvestDataInfo.getExperience());
			viewHolder.experience.setVisibility(View.VISIBLE);
		}else{
			viewHolder.experience.setVisibility(View.GONE);
		}
		viewHolder.rate.setText(myInvestDataInfo.getLoanInterestRate());
		// For example, duration "6" and time line "T" give "6（T）".
		viewHolder.limit.setText(myInvestDataInfo.getLoanDuration() + "（" + myInvestDataInfo.getInvestTimeLine() + "）");
		// "元" is appended to each amount, for example 1000 becomes "1000元".
		viewHolder.money.setText(myInvestDataInfo.getInvestmentAmount() + "元");
		viewHolder.doneInterest.setText(myInvestDataInfo.getArrivalInterest() + "元");
		viewHolder.waitInterest.setText(myInvestDataInfo.getNotArrivalInterest() + "元");
		return contenView;
	}

	class ViewHolder {
		TextView title;
		TextView experience;
		TextView rate;
		TextView limit;
		TextView money;
		TextView doneInterest;
		TextView waitInterest;
	}

}
