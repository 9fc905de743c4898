/*
 * Runs the app's main screen: a first-launch guide of three swipeable images over a tabbed content
 * area, where five tab icons swap fragments into one container. onCreate must keep its order:
 * initView finds the views the other steps use, initViewShow hides the guide if the Direct_Begin
 * preference is already set, initViewPager builds the page images before settingPagerDirect gives
 * them to the adapter, and initFragments creates every tab fragment and shows the home one.
 * onResume later reselects the me or home tab from the login flag. The guide and content
 * containers are kept in static fields so other classes can switch between them through the static
 * getters.
 */
package com.fentalix.woyaolicai.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.fragment.HomeFragment;
import com.fentalix.woyaolicai.fragment.MeBeforeFragment;
import com.fentalix.woyaolicai.fragment.MeFragment;
import com.fentalix.woyaolicai.fragment.MoreFragment;
import com.fentalix.woyaolicai.fragment.NewsFragment;
import com.fentalix.woyaolicai.fragment.ProductFragment;
import com.fentalix.woyaolicai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Used as the launch context when the begin button starts FirstLoadActivity.
	 */
	private Context context = MainActivity.this;
	private FragmentTransaction ft;
	private FragmentManager fm;
	private HomeFragment homeFragment;
	private ProductFragment productFragment;
	private MeFragment meFragment;
	private NewsFragment newsFragment;
	private MoreFragment moreFragment;
	private MeBeforeFragment meBeforeFragment;
	/**
	 * Every tab fragment is put into this one container with replace, so only one tab fragment is
	 * attached at a time.
	 */
	private int linearId = R.id.act_main_frag_linear;
	
	private ViewPager pagerDirect;
	private List<ImageView> images;
	private ImageView skip;
	/**
	 * Static so getRelativeDirect and getLinearContent can hand these views to callers without an
	 * activity instance; initView reassigns them each time the activity is created.
	 */
	private static RelativeLayout relativeDirect;
	private static LinearLayout linearContent;
	private ImageView begin;
	
	private ImageView home,product,me,news,more;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always shows the toast.
	 */
	private long mExitTime;
	private RelativeLayout.LayoutParams layoutParams;
	private Integer moveI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initViewShow();//初始化是否显示新手界面
		initViewPager();
		initFragments();
		settingPagerDirect();
	}
	
	/**
	 * Builds one ImageView per guide drawable; the adapter's page count and the page listener's
	 * last-page test both read the size of this list, which is 3 here.
	 */
	private void initViewPager(){
		int[] imgIds = new int[]{
				R.drawable.frag_direct_first,//第一页引导
				R.drawable.frag_direct_second,//第二页
				R.drawable.frag_direct_third,//第三页
		};
	
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imgIds.length; i++) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setBackgroundResource(imgIds[i]);
			images.add(imageView);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only acts once the guide has been finished and BackConstant.isBack is false. It then
		// replaces whatever other fragment is showing.
		if (MyApplication.directSP.getBoolean("Direct_Begin", false)
				&& !BackConstant.isBack) {
			// A logged-in user lands on the me tab with meFragment; otherwise the home tab is
			// restored.
			if (LoginConstant.user_isLogin) {
				if (fm ==null) {
					fm = getSupportFragmentManager();
				}
				relativeDirect.setVisibility(View.GONE);//新手引导
				linearContent.setVisibility(View.VISIBLE);//主界面
				ft = fm.beginTransaction();
				ft.replace(linearId, meFragment).commit();
				home.setImageResource(R.drawable.act_main_home_nocheck);
				product.setImageResource(R.drawable.act_main_product_nocheck);
				me.setImageResource(R.drawable.act_main_me_check);
				news.setImageResource(R.drawable.act_main_news_nocheck);
				more.setImageResource(R.drawable.act_main_more_nocheck);
				//设置TAB按钮点击状态
				home.setClickable(true);
				product.setClickable(true);
				me.setClickable(false);
				news.setClickable(true);
				more.setClickable(true);
			}else {
				if (fm ==null) {
					fm = getSupportFragmentManager();
				}
				// the home fragment is not replaced with itself, which would leave its place blank
				if (!homeFragment.isAdded()) {
					ft = fm.beginTransaction();
					ft.replace(linearId, homeFragment).commitAllowingStateLoss();
				}
				home.setImageResource(R.drawable.act_main_home_check);
				product.setImageResource(R.drawable.act_main_product_nocheck);
				me.setImageResource(R.drawable.act_main_me_nocheck);
				news.setImageResource(R.drawable.act_main_news_nocheck);
				more.setImageResource(R.drawable.act_main_more_nocheck);
				//设置TAB按钮点击状态
				home.setClickable(false);
				product.setClickable(true);
				me.setClickable(true);
				news.setClickable(true);
				more.setClickable(true);
			}
		}
	}
	
	/**
	 * Depends on initView having already assigned relativeDirect and linearContent. When the flag
	 * is unset, the layout's own visibility is left alone, so the guide shows.
	 */
	private void initViewShow(){
		if (MyApplication.directSP.getBoolean("Direct_Begin", false)) {//已经进入过主界面
			relativeDirect.setVisibility(View.GONE);
			linearContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Must run after initViewPager, because the adapter reads the images list when the pager asks
	 * for its count and pages.
	 */
	private void settingPagerDirect(){
		//设置适配器
		pagerDirect.setAdapter(new MyAdapter());
		//监听开始按钮的显隐
		pagerDirect.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Creates each fragment once and reuses it for every later tab switch, so the tabs keep their
	 * fragment objects for the life of the activity; the first transaction puts the home fragment
	 * on screen.
	 */
	private void initFragments(){
		homeFragment = new HomeFragment();
		productFragment = new ProductFragment(getSupportFragmentManager());
		meBeforeFragment = new MeBeforeFragment();
		meFragment = new MeFragment();
		newsFragment = new NewsFragment();
		Bundle bundle = new Bundle();
		// meFragment gets an empty Bundle as its arguments.
		meFragment.setArguments(bundle);
		moreFragment = new MoreFragment();
		
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(linearId, homeFragment).commit();
	}
	
	/**
	 * Looks up all views and sends every click to this activity's onClick.
	 */
	private void initView(){
		linearContent = (LinearLayout) findViewById(R.id.act_main_linear_content);
		relativeDirect = (RelativeLayout) findViewById(R.id.act_main_direct_relative);
		pagerDirect = (ViewPager) findViewById(R.id.act_main_direct_pager);
		skip = (ImageView) findViewById(R.id.act_main_direct_skip);
		home = (ImageView) findViewById(R.id.act_main_tab_home);
		product = (ImageView) findViewById(R.id.act_main_tab_product);
		me = (ImageView) findViewById(R.id.act_main_tab_me);
		begin = (ImageView) findViewById(R.id.frag_direct_third_begin);
		begin.setVisibility(View.GONE);
		news = (ImageView) findViewById(R.id.act_main_tab_news);
		more = (ImageView) findViewById(R.id.act_main_tab_more);
		
		begin.setOnClickListener(this);
		home.setOnClickListener(this);
		product.setOnClickListener(this);
		me.setOnClickListener(this);
		news.setOnClickListener(this);
		more.setOnClickListener(this);
		skip.setOnClickListener(this);
		
		// This has to follow setOnClickListener, which makes the view clickable again; turning off
		// the home tab matches the home fragment shown first.
		home.setClickable(false);
	}
	
	private void initDirectFragments(){
		
	}
	
	public static RelativeLayout getRelativeDirect(){
		return relativeDirect;
	}
	
	/** 主界面容器 */
	public static LinearLayout getLinearContent(){
		return linearContent;
	}

	
	/**
	 * Each tab case replaces the container's fragment, marks only its own icon as checked, and
	 * makes only its own tab unclickable, so tapping the current tab again does nothing until
	 * another tab is chosen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_main_tab_home:
			ft = fm.beginTransaction();
			ft.replace(linearId, homeFragment).commit();
			home.setImageResource(R.drawable.act_main_home_check);
			product.setImageResource(R.drawable.act_main_product_nocheck);
			me.setImageResource(R.drawable.act_main_me_nocheck);
			news.setImageResource(R.drawable.act_main_news_nocheck);
			more.setImageResource(R.drawable.act_main_more_nocheck);
			//设置TAB按钮点击状态
			home.setClickable(false);
			product.setClickable(true);
			me.setClickable(true);
			news.setClickable(true);
			more.setClickable(true);
			break;
		case R.id.act_main_tab_product:
			ft = fm.beginTransaction();
			ft.replace(linearId, productFragment).commit();
			//设置TAB按钮点击状态
			home.setImageResource(R.drawable.act_main_home_nocheck);
			product.setImageResource(R.drawable.act_main_product_check);
			me.setImageResource(R.drawable.act_main_me_nocheck);
			news.setImageResource(R.drawable.act_main_news_nocheck);
			more.setImageResource(R.drawable.act_main_more_nocheck);
			
			home.setClickable(true);
			product.setClickable(false);
			me.setClickable(true);
			news.setClickable(true);
			more.setClickable(true);
			break;
		case R.id.act_main_tab_me:
			ft = fm.beginTransaction();
			// userId is the empty string when no UserId is stored in the user preferences, and in
			// that case the tab shows meBeforeFragment rather than meFragment.
			if (MyApplication.userId.equals("")) {
				ft.replace(linearId, meBeforeFragment).commit();
			}else {
				ft.replace(linearId, meFragment).commit();
			}
			//设置TAB按钮点击状态
			home.setImageResource(R.drawable.act_main_home_nocheck);
			product.setImageResource(R.drawable.act_main_product_nocheck);
			me.setImageResource(R.drawable.act_main_me_check);
			news.setImageResource(R.drawable.act_main_news_nocheck);
			more.setImageResource(R.drawable.act_main_more_nocheck);
			
			home.setClickable(true);
			product.setClickable(true);
			me.setClickable(false);
			news.setClickable(true);
			more.setClickable(true);
			break;
			case R.id.act_main_tab_news:
			ft = fm.beginTransaction();
			ft.replace(linearId, newsFragment).commit();
			//设置TAB按钮点击状态
			home.setImageResource(R.drawable.act_main_home_nocheck);
			product.setImageResource(R.drawable.act_main_product_nocheck);
			me.setImageResource(R.drawable.act_main_me_nocheck);
			news.setImageResource(R.drawable.act_main_news_check);
			more.setImageResource(R.drawable.act_main_more_nocheck);
			
			home.setClickable(true);
			product.setClickable(true);
			me.setClickable(true);
			news.setClickable(false);
			more.setClickable(true);
			break;
		case R.id.act_main_tab_more:
			ft = fm.beginTransaction();
			ft.replace(linearId, moreFragment).commit();
			//设置TAB按钮点击状态
			home.setImageResource(R.drawable.act_main_home_nocheck);
			product.setImageResource(R.drawable.act_main_product_nocheck);
			me.setImageResource(R.drawable.act_main_me_nocheck);
			news.setImageResource(R.drawable.act_main_news_nocheck);
			more.setImageResource(R.drawable.act_main_more_check);
			
			home.setClickable(true);
			product.setClickable(true);
			me.setClickable(true);
			news.setClickable(true);
			more.setClickable(false);
			break;
		// Both buttons close the guide and persist Direct_Begin, so later launches hide it in
		// initViewShow. Begin also opens FirstLoadActivity, as DirectThirdFragment's begin does.
		case R.id.frag_direct_third_begin://进入主界面
			// There is no break here, so after FirstLoadActivity starts, the begin click also runs
			// the skip case below and closes the guide.
			startActivity(new Intent(context, FirstLoadActivity.class));
		case R.id.act_main_direct_skip:
			relativeDirect.setVisibility(View.GONE);
			linearContent.setVisibility(View.VISIBLE);
			MyApplication.directSE.putBoolean("Direct_Begin", true);
			// commit writes the flag to storage synchronously; until then only the editor holds
			// the change.
			MyApplication.directSE.commit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Back needs two presses within 2000 ms to finish the activity. For example, a press at 10000
	 * ms with mExitTime 0 shows the toast and stores 10000; a press at 11500 (1500 apart)
	 * finishes; a press at 12500 instead (2500 apart) shows the toast again. Returning true stops
	 * the default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(System.currentTimeMillis()-mExitTime > 2000){
				ToastUtil.showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// With three images, only position 2 shows the begin button. Other pages use
			// INVISIBLE, not GONE, so the button's space in the layout stays reserved.
			if (position==images.size()-1) {
				begin.setVisibility(View.VISIBLE);
			}else {
				begin.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		
	}
	
	/**
	 * The same ImageView objects are reused as pages: each one is added to the container when its
	 * page is created and removed when the page is destroyed.
	 */
	class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			// The view itself is returned as the page key, which is why isViewFromObject only
			// needs an identity check.
			return images.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
