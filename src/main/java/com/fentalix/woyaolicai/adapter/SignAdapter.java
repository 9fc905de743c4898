/*
 * Shows one circular image per SignUserDataInfo in a grid-like view, loading each from the entry's
 * URL through the application's shared image loader. The adapter keeps the caller's list, so
 * changes to it appear after a data-set notification.
 */
package com.fentalix.woyaolicai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.bean.SignUserDataInfo;
import com.fentalix.woyaolicai.customview.CircleImageView;

import java.util.List;

public class SignAdapter extends BaseAdapter {

	/**
	 * Must be non-null, since getCount calls size() on it.
	 */
	private List<SignUserDataInfo> signUserDataInfos;  
	private Context context;
	private Integer[] mThumbIds = {
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						R.drawable.icon_purchase, R.drawable.icon_purchase,
						};
	
	public SignAdapter(Context context,List<SignUserDataInfo> signUserDataInfos) {
		this.context=context;
		this.signUserDataInfos=signUserDataInfos;
	}
	@Override
	public int getCount() {
		return signUserDataInfos.size();
	}
	
	@Override
	public Object getItem(int position) {
		return signUserDataInfos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleImageView imageView;
		
		if (convertView == null) {
		imageView = new CircleImageView(context);
		// Each cell is a square one seventh of MyApplication.screenWidth; a 1080-pixel width gives
		// 154 pixels per side.
		imageView.setLayoutParams(new AbsListView.LayoutParams(MyApplication.screenWidth/7,
				MyApplication.screenWidth/7));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setPadding(6, 8, 6, 8);
		// Positions 0, 6, 12… get a wider left padding and positions 5, 11… a wider right padding
		// of screenWidth/47 (22 pixels at width 1080), pushing the first and last of every six
		// cells in from the edges.
		if (position % 6 == 0) {
			imageView.setPadding(MyApplication.screenWidth/47, 8, 6, 8);
		} else if (position %6 == 5) {
			imageView.setPadding(6, 8, MyApplication.screenWidth/47, 8);
		}
		} else {
		imageView = (CircleImageView) convertView;
		}
		
		// Runs for new and reused views alike, so a recycled view gets the image of its new
		// position.
		MyApplication.loader.displayImage(signUserDataInfos.get(position).getUrl(),imageView,MyApplication.options);
		return imageView;
		}
	
	

}
