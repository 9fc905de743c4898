/*
 * Shows the districts of one city picked in CityActivity and records the user's choice. The list
 * is read from CityActivity's static cityInfo at the index passed in the "city2area" extra, so
 * CityActivity must have loaded that data before it launches this screen. Tapping a row writes
 * "city district" into WriteConstant.area and closes both this screen and CityActivity, which
 * returns the user to the screen that opened CityActivity.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.AreaAdapter;
import com.fentalix.woyaolicai.constant.WriteConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 由city跳转过来，选择城市中的最小行政单位
 */
public class AreaActivity extends Activity implements View.OnClickListener{

	private Context context=this;
	private ImageView back;
	private ListView lv;
	private AreaAdapter adapter;
	private List<String> areas=new ArrayList<String>();
	private int id;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_city);
		initView();
		
		getIntentFrom();
		
		settingAdapter();
	}

	/**
	 *不同的省会，有不同的区 
	 */
	private void getIntentFrom(){
		// Falls back to index 0 when the extra is missing.
		id=getIntent().getIntExtra("city2area", 0);
	}
	
	private void settingAdapter() {
		areas=CityActivity.cityInfo.getData().get(id).getArea();
		
		adapter=new AreaAdapter(context,areas);
		lv.setAdapter(adapter);
	}
	
	private void initView() {
		back=(ImageView) findViewById(R.id.act_area_back);
		lv=(ListView) findViewById(R.id.act_area_listview);
		
		back.setOnClickListener(this);
		
		lv.setOnItemClickListener(new AreaOnItemClickListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_area_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	class AreaOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The single space joins the city and the district. BindCardActivity later splits
			// WriteConstant.area at its first space to build the province and city request
			// parameters.
			WriteConstant.area=CityActivity.city+" "+areas.get((int) id);
			finish();
			CityActivity.cityActivity.finish();
		}
	}
}
