/*
 * Ends the guide: tapping the begin image hides the guide overlay, starts FirstLoadActivity with a
 * custom transition, shows the main content, and stores "Direct_Begin" as true. Both layouts are
 * taken from MainActivity's static getters in initView, so onCreateView must run before any click.
 */
package com.fentalix.woyaolicai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.FirstLoadActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.act.MyApplication;

/**
 * 
 * <p>
 * Description:指导的第三页面
 * <p>
 * 
 * 
 */
public class DirectThirdFragment extends Fragment implements View.OnClickListener {

	private View view;
	private Context mContent;
	/**
	 * Static, so every instance shares the layouts taken from MainActivity.
	 */
	private static LinearLayout linearContent;
	private static RelativeLayout relativeDirect;
	private ImageView begin;

	public DirectThirdFragment() {
		super();
	}

	/**
	 * mContent is set only here. onClick uses the fragment's own activity, so the no-argument
	 * constructor that the system uses works as well.
	 */
	public DirectThirdFragment(Context context) {
		super();
		mContent = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container);
		return view;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		relativeDirect = MainActivity.getRelativeDirect();
		linearContent = MainActivity.getLinearContent();
		view = inflater.inflate(R.layout.frag_direct_third, container, false);
		begin = (ImageView) view.findViewById(R.id.frag_direct_third_begin);
		begin.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.frag_direct_third_begin:
			// The overlay is hidden before the activity starts, and the content is shown after the
			// transition is set.
			relativeDirect.setVisibility(View.GONE);
			intent = new Intent(getActivity(), FirstLoadActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(
					R.anim.activity_open, R.anim.activity_close);
			linearContent.setVisibility(View.VISIBLE);
			// Stored under "Direct_Begin" through MyApplication.directSE and committed right
			// after.
			MyApplication.directSE.putBoolean("Direct_Begin", true);
			MyApplication.directSE.commit();
			break;
		// Clicks from other views are ignored.
		default:
			break;
		}
	}

}
