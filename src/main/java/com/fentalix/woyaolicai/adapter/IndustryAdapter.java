/*
 * Lists industry names as single-choice rows. getView inflates item_industry only for a view that
 * is not being reused, caches its widgets in a ViewHolder and attaches a click listener bound to
 * that view's check icon. All listeners share clickImgs and clickFlag on the adapter, which
 * together track the one icon currently drawn as checked. A click unchecks that icon and checks
 * the clicked one.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.woyaolicai.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> industrys;
	/**
	 * Starts false and becomes true on the first click; nothing sets it back.
	 */
	private boolean clickFlag;
	/**
	 * Holds at most one ImageView, the icon currently drawn as checked.
	 */
	private List<ImageView> clickImgs=new ArrayList<ImageView>();
	
	public IndustryAdapter(Context context,List<String> industrys) {
		this.context=context;
		this.industrys=industrys;
	}
	
	
	@Override
	public int getCount() {
		return industrys.size();
	}

	@Override
	public Object getItem(int position) {
		return industrys.get(position);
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
			contenView=LayoutInflater.from(context).inflate(R.layout.item_industry, parent,false);
			// The listener is bound to this view's own check icon, not to a position, so a reused
			// view keeps working without being wired again.
			initView(viewHolder,contenView,parent,position);
			contenView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) contenView.getTag();
		}
		viewHolder.name.setText(industrys.get(position));
		return contenView;
	}


	private void initView(ViewHolder viewHolder, View contenView,
			ViewGroup parent, int position) {
		viewHolder.name=(TextView) contenView.findViewById(R.id.item_industry_name);
		viewHolder.checkIcon=(ImageView) contenView.findViewById(R.id.item_industry_checkicon);
		viewHolder.linear=(LinearLayout) contenView.findViewById(R.id.item_industry_linear);
		viewHolder.linear.setOnClickListener(new IndustryAdapterOnClickListener(viewHolder.checkIcon));
	}
	
	class IndustryAdapterOnClickListener implements View.OnClickListener{

		private ImageView checkIcon;
		
		public IndustryAdapterOnClickListener(ImageView checkIcon) {
			this.checkIcon=checkIcon;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_industry_linear:		//对布局添加点击事件
				// On the very first click the list is empty, so the clicked icon becomes the
				// tracked one before the flag is tested.
				if (clickImgs.size()==0) {
					clickImgs.add(checkIcon);
				}
				if(!clickFlag){
					clickImgs.get(0).setImageResource(R.drawable.dialog_item_check);
					clickFlag=true;
				}else{
					clickImgs.get(0).setImageResource(R.drawable.dialog_item_nocheck);
					clickImgs.remove(0);
					clickImgs.add(checkIcon);
					clickImgs.get(0).setImageResource(R.drawable.dialog_item_check);
					clickFlag=true;
				}
				break;
			}
		}
	}
	
	class ViewHolder{
		private TextView name;
		private ImageView checkIcon;
		private LinearLayout linear;
	}
}
