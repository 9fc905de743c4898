/*
 * Lists cities parsed by Gson from the JSON text ReadJsonUtil reads, and opens AreaActivity for
 * the tapped city. The tapped city's name goes into the public static city field, and the parsed
 * list stays in the static cityInfo. Only the list index travels in the intent.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.adapter.CityAdapter;
import com.fentalix.woyaolicai.bean.CityInfo;
import com.fentalix.woyaolicai.util.ReadJsonUtil;

public class CityActivity extends Activity implements OnClickListener {

	/**
	 * Set to the running instance in onCreate.
	 */
	public static CityActivity cityActivity;
	public static String city;
	public static CityInfo cityInfo;
	
	private Context context = this;
	private ListView lv;
	private CityAdapter adapter;
	private ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_city);
		cityActivity = (CityActivity) context;
		initView();
		settingAdapter();
	}

	private void settingAdapter() {
		Gson gson = new Gson();
		// The order of this parsed list fixes the indices that a tap later sends to AreaActivity.
		cityInfo = gson.fromJson(ReadJsonUtil.readJson(context), CityInfo.class);
		adapter = new CityAdapter(context, cityInfo.getData());
		lv.setAdapter(adapter);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.act_area_back);
		lv = (ListView) findViewById(R.id.act_area_listview);
		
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
	
	class AreaOnItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// id is cast to int and used as an index into the same list the adapter shows; for
			// example, id 3 picks the fourth city's name.
			city = cityInfo.getData().get((int)id).getName();
			Intent intent2Area = new Intent(context, AreaActivity.class);
			intent2Area.putExtra("city2area", (int)id);//点击的位置就是城市索引
			startActivity(intent2Area);
		}
		
	}
}
