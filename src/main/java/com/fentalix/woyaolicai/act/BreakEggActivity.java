/*
 * Runs the egg-breaking prize page: onCreate binds the views, starts the hammer swing and sends
 * one GET, and that reply fills in everything else. The reply listener stores the parsed bean in
 * eggBean and hands its winner list to MyAdapter through eggData. It also starts a once-per-second
 * timer that scrolls the list and shows the user count. Clicks on the egg or the hammer only act
 * after the reply has arrived, and only while isAlready is 0. Either path ends by opening
 * WinActivity with "breakisAlready" set to "0" or "1", and onDestroy cancels the scroll timer the
 * reply listener created.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.BreakEggBean;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 明日领奖在行动
 * 
 */
public class BreakEggActivity extends Activity implements View.OnClickListener {
	private Button begg_activityrule;
	private ImageView ibreturn;
	private TextView finished;
	private ListView lv;
	private RotateAnimation animation;
	private ImageView bigegg,brokenhgg;
	private ImageView big_hammer;
	/**
	 * Winner rows read by MyAdapter; null until a status-200 reply arrives.
	 */
	private ArrayList<BreakEggBean.BreakEggData> eggData;
	/**
	 * Parsed server reply; it is null until onResponse runs, which is why both egg click handlers
	 * check it first.
	 */
	private BreakEggBean eggBean;
	private TextView egg_count;
	/**
	 * Row the auto-scroll timer moves to next; it wraps to 0 at the end of the list.
	 */
	private int index = 0;
	/**
	 * Created only in lvAutoScroll, so it stays null when no status-200 reply came, hence the null
	 * check in onDestroy.
	 */
	private Timer autoUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.break_egg);
		initView();
		settingContent();
	}
	private void settingContent() {
		// The response and error listeners are inner classes, so the reply writes straight into
		// this activity's fields.
		MyStringRequest request = new MyStringRequest(Method.GET,"http://api.licai-server.example/lottery/indexEgg", new BreakeggFragListener() , new BreakeggFragErrorListener());
		MyApplication.getHttpRequestQueue().add(request);
	}
	private void rotateAnim(ImageView hammer) {
		// Swings from 0 to 39 degrees around the view's own centre (0.5 of its width and height).
		animation = new RotateAnimation(0 , 39, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(800);
		animation.setRepeatCount(Animation.INFINITE);
		// With infinite repeats in reverse mode, one 800 ms pass runs 0 to 39 and the next runs 39
		// to 0, so the hammer rocks back and forth until clearAnimation is called.
		animation.setRepeatMode(Animation.REVERSE);//重复模式
		
		hammer.setAnimation(animation);
		animation.start();
	}

	private void initView() {
		ibreturn = (ImageView) findViewById(R.id.begg_ibreturn);
		begg_activityrule = (Button) findViewById(R.id.begg_activityrule);
		brokenhgg=(ImageView) findViewById(R.id.brokenhgg);
		lv = (ListView) findViewById(R.id.begg_lv);
		bigegg = (ImageView) findViewById(R.id.bigegg);
		big_hammer = (ImageView) findViewById(R.id.big_hammer);
		egg_count = (TextView) findViewById(R.id.egg_count);
		// The hammer is visible and swinging from the start, before the server says whether the
		// egg was already broken.
		big_hammer.setVisibility(View.VISIBLE);
		ibreturn.setOnClickListener(this);
		begg_activityrule.setOnClickListener(this);
		bigegg.setOnClickListener(this);
		big_hammer.setOnClickListener(this);
		rotateAnim(big_hammer);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.begg_ibreturn:
			finish();
			break;
		case R.id.begg_activityrule: 
			intent = new Intent(BreakEggActivity.this.getBaseContext(), RuleActivity.class);
			startActivity(intent);
			break;
		case R.id.big_hammer:
			//砸蛋碎了，去看标的,只能砸一次
			if (eggBean!=null&&eggBean.isAlready==0) {
				intent = new Intent(BreakEggActivity.this.getBaseContext(), WinActivity.class);
				intent.putExtra("breakisAlready", "0");
				startActivity(intent);
				brokenhgg.setVisibility(View.VISIBLE);
				bigegg.setVisibility(View.GONE);
				big_hammer.setVisibility(View.GONE);
				big_hammer.clearAnimation();
			}
			break;
		case R.id.bigegg:
		
			//砸蛋碎了，去看标的,只能砸一次
			if (eggBean!=null&&eggBean.isAlready==0) {
				intent = new Intent(BreakEggActivity.this.getBaseContext(), WinActivity.class);
				intent.putExtra("breakisAlready", "0");
				startActivity(intent);
				brokenhgg.setVisibility(View.VISIBLE);
				bigegg.setVisibility(View.GONE);
				big_hammer.setVisibility(View.GONE);
				big_hammer.clearAnimation();
			}
			
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//离开页面时停止跑马灯的定时器
		if (autoUpdate != null) {
			autoUpdate.cancel();
		}
	}
	
	class BreakeggFragErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			
			
		}
		
	}
	
	class BreakeggFragListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			System.out.println("进入砸蛋界面"+response);
			Gson gson = new Gson();
			String UTF8Json = JsonUniCodeUtil.decodeUnicode(response);
			eggBean = gson.fromJson(UTF8Json, BreakEggBean.class);
			// Only status 200 updates the page; any other status leaves the swinging hammer and an
			// empty list.
			switch (eggBean.status) {
			case 200:
				//初始化砸蛋一些数据
				eggData = (ArrayList<BreakEggBean.BreakEggData>) eggBean.data;
				MyAdapter myAdapter = new MyAdapter();
				lv.setAdapter(myAdapter);
				lvAutoScroll();
				initData();
				//如果已经砸过
				if (eggBean.isAlready==1) {
					brokenhgg.setVisibility(View.VISIBLE);
					bigegg.setVisibility(View.GONE);
					big_hammer.setVisibility(View.GONE);
					big_hammer.clearAnimation();
					
					Intent intent = new Intent(BreakEggActivity.this.getBaseContext(), WinActivity.class);
					intent.putExtra("breakisAlready", "1");
					startActivity(intent);
				}
				break;

			default:
				break;
			}
			
			
		}
		// 跑马灯效果
				private void lvAutoScroll(){
					// A Timer runs its task on its own background thread, so the task posts each
					// scroll step to the UI thread through runOnUiThread.
					autoUpdate = new Timer();//实例化Timer类
					// The first run has no delay and it repeats every 1000 ms until onDestroy
					// cancels it.
					autoUpdate.schedule(new TimerTask(){
						
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									index++;
									// Example with 5 rows: index goes 1, 2, 3, 4, then 5 reaches
									// getCount, so it resets to 0 and the list scrolls back to the
									// top.
									if (index>=lv.getCount()) {
										index = 0;
										lv.clearAnimation();
									}
									lv.smoothScrollToPosition(index);
								}
							});
						}
					}, 0, 1000);
					lv.setVerticalScrollBarEnabled(false);//隐藏滚动条
				}
		
		private void initData() {
			egg_count.setText(eggBean.userCount);
			// Restarts the hammer swing after the reply; the isAlready 1 branch in onResponse
			// clears it again.
			rotateAnim(big_hammer);
		}
		
		
	}
	
	/**
	 * Serves the winner list from eggData; the rows are display-only because every item reports
	 * itself disabled.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return eggData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Returns false for every row, so taps on the scrolling list are ignored.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its two TextViews
			// in a ViewHolder tag so recycled rows skip findViewById.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = View.inflate(BreakEggActivity.this.getBaseContext(), R.layout.item_break_egg, null);
				//实例化item的各个孩子
				holder.prize = (TextView) convertView.findViewById(R.id.prize);
				holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
				
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			BreakEggBean.BreakEggData breakEggData = eggData.get(position);
			
			holder.prize.setText(breakEggData.prize);
			holder.user_name.setText(breakEggData.user_name);
			return convertView;
		}
		class ViewHolder{
			TextView prize;
			TextView user_name;
		}
	}
	
}
