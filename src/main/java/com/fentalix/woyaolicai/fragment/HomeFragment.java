/*
 * Builds the home screen and fills it from one HTTP request. onCreateView inflates the layout,
 * sizes the header from the screen width, starts the hammer animation, then sends a Volley request
 * if the app-wide network flag is set. The response listener parses the JSON with Gson and stores
 * the lead loan, banner list and coupon in fields. The pager adapter, the dot strip and the click
 * handlers all read those fields. On status 200 it installs the banner adapter, builds the dots
 * and starts a Handler loop that advances the pager every 3 seconds until onDestroyView removes
 * the pending message.
 */
package com.fentalix.woyaolicai.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.act.BreakEggActivity;
import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MoreItemActivity;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.bean.Banner;
import com.fentalix.woyaolicai.bean.Coupons;
import com.fentalix.woyaolicai.bean.Data;
import com.fentalix.woyaolicai.bean.HomeInfo;
import com.fentalix.woyaolicai.constant.HomeFragConstant;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeFragment extends Fragment implements OnClickListener {

	/**
	 * The message code the handler switches on; the same value is posted by sendSwitchImageMessage
	 * and removed in onDestroyView.
	 */
	private static final int SWITCH_IMAGE = 0x00;
	private Context context;
	private View view;
	// 偷蛋 锤子
	private Button fh_btn;
	private ImageView egg;
	private TextView fh_loanDuration, loanInterestRate, fh_investorCount,
			fh_investor_min, couponsValue;
	// 中间平滑滚动
	private ViewPager pager;
	private LinearLayout ll_tabdetail_points;
	/**
	 * Starts as an empty Data, so tapping fh_btn before any response passes the data check and
	 * stops at the coupon check instead.
	 */
	private Data homeDataInfos = new Data();

	// 首页json解析对象
	private HomeInfo homeInfo;
	// 轮播图片信息
	private List<Banner> homeBannerInfos;
	// 代金券信息
	private Coupons homeCoupons;
	private int pageSize = 1000;

	/**
	 * 涉及轮询滚动的操作
	 */
	// 前一个小圆点的下标
	private int prePointIndex;
	// 轮询滚动
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SWITCH_IMAGE:
				// 1.切换到下一个页面
				switchImage();
				break;
			}
		}
	};

	public HomeFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so initdots can create the dot ImageViews after the response arrives.
		context = getActivity();
		initView(inflater, container);
		// Called after initView because the response listener writes into the views that initView
		// looks up.
		settingContent();
		return view;
	}

	private void initData() {
		fh_loanDuration.setText(homeDataInfos.loanDuration);
		// parseDouble throws if the string is null or not a number. The next line rounds to one
		// decimal, e.g. "12.345" gives 123.45, which rounds to 123 and then 12.3; "8" is shown as
		// "8.0%".
		double rate = Double.parseDouble(homeDataInfos.loanInterestRate);
		rate = Math.round(rate * 10) / 10.0;
		loanInterestRate.setText(rate + "%");
		// Scales the glyphs to 70% of their normal width.
		loanInterestRate.setTextScaleX(0.7f);
		fh_investorCount.setText(homeDataInfos.investorCount);
		fh_investor_min.setText(homeDataInfos.investor_min);
		// No coupon, or a coupon value of exactly "0", hides the bonus label. Any other string is
		// shown as "+value%".
		if (homeCoupons == null || homeCoupons.couponsValue.equals("0")) {
			couponsValue.setVisibility(View.GONE);
		} else {
			couponsValue.setVisibility(View.VISIBLE);
			couponsValue.setText("+" + homeCoupons.couponsValue + "%");
		}

	}

	protected void switchImage() {
		if (pager != null) {
			int currentItem = pager.getCurrentItem();

			// Wraps from the last page back to the first, e.g. with 3 banners item 2 goes to item
			// 0.
			if (currentItem == pager.getAdapter().getCount() - 1) {
				currentItem = 0;
			} else {
				currentItem++;
			}
			pager.setCurrentItem(currentItem);
			// Each switch schedules the next one, so the loop continues only while messages keep
			// being posted.
			sendSwitchImageMessage();
		}

	}

	/**
	 * 3秒轮询发送一次消息
	 */
	private void sendSwitchImageMessage() {

		// Posts SWITCH_IMAGE with a 3000 ms delay; handleMessage calls switchImage, which posts
		// again.
		handler.sendEmptyMessageDelayed(SWITCH_IMAGE, 3000);
	}

	/**
	 * 设置视图数据
	 */
	public void settingContent() {

		// The static flag is checked only here, when the request is built; if it is false, no
		// request is made.
		if (MyApplication.isNetState) {
			MyStringRequest myStringRequest = new MyStringRequest(
					Method.GET, "http://api.finance-app.example/",
					new HomeFragListener(), new HomeFragErrorListener());

			MyApplication.getHttpRequestQueue().add(myStringRequest);

		} else {
			System.out.println("homefragment ====settingcontent方法no");
			ToastUtil.showToast("网络连接失败，请检查您的网络");
		}

	}

	class HomeFragListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			System.out.println("首页数据--------" + response);
			// The raw text goes through decodeUnicode before Gson maps it onto HomeInfo.
			homeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),
					HomeInfo.class);
			// All three fields are replaced before the status is checked, so even a status 0 reply
			// overwrites the data from an earlier reply.
			homeDataInfos = homeInfo.data;

			homeBannerInfos = homeInfo.banner;
			homeCoupons = homeInfo.coupons;

			// A status other than 0 or 200 shows no toast and sets up no banners.
			switch (homeInfo.status) {
			case 0:
				ToastUtil.showToast(homeInfo.info);

				break;
			// 成功
			case 200:
				// The service phone is kept in a static field here and also saved to preferences
				// by savePhone.
				HomeFragConstant.phone = homeInfo.serverPhone;
				// Order matters: the adapter must be set before the loop starts, because
				// switchImage reads pager.getAdapter().getCount().
				settingPager();
				initdots();
				sendSwitchImageMessage();
				// 存储拨打电话的电话号码
				savePhone();
				break;
			}
			// Runs after the switch for every status that carries the lead loan.
			if (homeDataInfos != null) {
				initData();
			}

			
		}

		/**
		 * 存储拨打电话的电话号码
		 */
		private void savePhone() {
			// Writes serverPhone under key "PHONENUMBER" in the private "Phone_number" preferences
			// file. commit writes synchronously, and its boolean result is ignored.
			SharedPreferences mySharedPreferences = MyApplication.appContext
					.getSharedPreferences("Phone_number", Context.MODE_PRIVATE);
			// 获得操作SharedPreferences的类
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			// 设置参数
			editor.putString("PHONENUMBER", homeInfo.serverPhone);
			// 提交修改
			editor.commit();
		}
	}

	class HomeFragErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}

	/**
	 * 初始化中间ViewPager图片
	 */
	private void settingPager() {
		// 1.设置适配器
		pager.setAdapter(new HomeFragPageAdapter());
		// 2.滚动改变页码监听器
		pager.setOnPageChangeListener(new PageChangeListener());
		
		
	}

	/**
	 * 初始化视图
	 * 
	 * @param inflater
	 * @param container
	 */
	private void initView(LayoutInflater inflater, ViewGroup container) {
		// The inflated root is kept in the view field and returned by onCreateView.
		view = inflater.inflate(R.layout.frag_home, container, false);
		RelativeLayout home_top = (RelativeLayout) view
				.findViewById(R.id.home_rltop);

		pager = (ViewPager) view.findViewById(R.id.frag_home_pager);
		fh_loanDuration = (TextView) view.findViewById(R.id.fh_loanDuration);
		loanInterestRate = (TextView) view.findViewById(R.id.loanInterestRate);
		fh_investorCount = (TextView) view.findViewById(R.id.fh_investorCount);
		fh_investor_min = (TextView) view.findViewById(R.id.fh_investor_min);
		couponsValue = (TextView) view.findViewById(R.id.couponsValue);
		ll_tabdetail_points = (LinearLayout) view
				.findViewById(R.id.ll_tabdetail_points);
		RelativeLayout home_centercontent = (RelativeLayout) view
				.findViewById(R.id.home_centercontent);

		egg = (ImageView) view.findViewById(R.id.fh_egg);
		fh_btn = (Button) view.findViewById(R.id.fh_btn);
		ImageView hammer = (ImageView) view.findViewById(R.id.fh_hammer);

		// Starts the hammer's swing as soon as the views exist, independent of the network reply.
		rotateAnim(hammer);
		egg.setOnClickListener(this);
		fh_btn.setOnClickListener(this);

		// The header height is width / 1.85, e.g. a 1080 px wide display gives 583.78, which is
		// truncated to 583.
		float width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		float height = width / 1.85f;
		ViewGroup.LayoutParams params = home_top.getLayoutParams();
		params.height = (int) height;
		home_top.setLayoutParams(params);

		float height2 = width / 2f;
		ViewGroup.LayoutParams params2 = home_centercontent.getLayoutParams();
		// The centre block is given the same width / 1.85 height as the header.
		params2.height = (int) height;
		home_centercontent.setLayoutParams(params2);

	}

	class HomeFragPageAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			// Reads the banner list at call time; the adapter is only installed after a status 200
			// reply has set the list.
			return homeBannerInfos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 设置图片
			ImageView imageView = new ImageView(getActivity());
			// The page view is added to the container before it is returned, as PagerAdapter
			// requires.
			container.addView(imageView);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each page gets its own listener. The listener reads pager.getCurrentItem() rather
			// than this position.
			imageView.setOnClickListener(new HomePagerOnClickListener());

			MyApplication.loader.displayImage("http://api.finance-app.example/"
					+ homeBannerInfos.get(position).url, imageView,
					MyApplication.options);

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same ImageView that instantiateItem added and returned.
			container.removeView((View) object);
		}
	}

	class HomePagerOnClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			if (homeBannerInfos != null) {
				Intent intent = new Intent(getActivity(),
						MoreItemActivity.class);
				// The page shown now: its htmlUrl is the address, its htmlTitle the title.
				intent.putExtra("toMoreItem",
						homeBannerInfos.get(pager.getCurrentItem()).htmlUrl);
				intent.putExtra("toMoreItem_Title",
						homeBannerInfos.get(pager.getCurrentItem()).htmlTitle);

				getActivity().startActivity(intent);
			}

		}

	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int status) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * 当页码被选择时回调 获得选择的页码position
		 */
		@Override
		public void onPageSelected(int position) {
			// Dot indexes line up with page positions because initdots adds one dot per banner, in
			// list order.
			if (homeBannerInfos != null) {
				// -------处理小红点-------------
				// 把之前的点设置成不能用
				ll_tabdetail_points.getChildAt(prePointIndex).setEnabled(false);
				// 把当前下标下的点 设置成能用
				ll_tabdetail_points.getChildAt(position).setEnabled(true);
				// 把当前小圆点下标赋值给前一个小圆点
				prePointIndex = position;
				// -------处理小红点结束---------
			}
		}
	}

	public void initdots() {
		if (homeBannerInfos != null && !homeBannerInfos.isEmpty()) {
			// Reset so that the next onPageSelected disables dot 0, the one enabled at the end of
			// this method.
			prePointIndex = 0;
			ll_tabdetail_points.removeAllViews();
			// Builds a dot per banner, all disabled at first. The first is then enabled, matching
			// prePointIndex 0.
			for (int i = 0; i < homeBannerInfos.size(); i++) {
				// 创建ImageView对象
				ImageView imageView = new ImageView(context);
				// 设置背景图片
				imageView.setBackgroundResource(R.drawable.topimg_dot_selector);
				// 设置LayoutParams对象
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						10, 10);
				// The sizes are in pixels (10 by 10). leftMargin is set on the same params object
				// after setLayoutParams, so it still applies at layout.
				imageView.setLayoutParams(params);
				params.leftMargin = 10;
				// 把小圆点设置成灰色
				imageView.setEnabled(false);
				// 将小圆点填充到底部线性布局中
				ll_tabdetail_points.addView(imageView);
			}
			// 把第一个小圆点设置成能用
			ll_tabdetail_points.getChildAt(0).setEnabled(true);
		}
	}

	/**
	 * 创建 旋转动画
	 * 
	 * @param hammer
	 *            旋转动画 控件
	 */
	private void rotateAnim(ImageView hammer) {

		// Rotates from 0 to 39 degrees about the view's centre. With REVERSE and INFINITE repeat
		// below, the hammer swings back and forth every 800 ms.
		RotateAnimation animation = new RotateAnimation(0, 39,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(800);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		hammer.setAnimation(animation);
		animation.start();
	}

	/**
	 * 按钮的点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 偷蛋
		case R.id.fh_egg:
			Intent eggIntent;
			// An empty userId sends the tap to the login screen; any other value opens
			// BreakEggActivity.
			if (MyApplication.userId.equals("")) {
				eggIntent = new Intent(getActivity(), LoginActivity.class);

			} else {
				eggIntent = new Intent(getActivity(), BreakEggActivity.class);

			}

			startActivity(eggIntent);
			break;

		case R.id.fh_btn:

			// Opening the project needs both the lead loan and the coupon. It passes loanId and
			// the raw couponsValue string as extras; otherwise a network toast is shown.
			if (homeDataInfos != null) {

				if (homeCoupons != null) {
					Intent btnIntent = new Intent(getActivity(),
							ProjectActivity.class);
					btnIntent.putExtra("loanId",
							homeDataInfos.loanId);
					btnIntent.putExtra("coupons",
							homeCoupons.couponsValue);
					startActivity(btnIntent);
				} else {
					ToastUtil.showToast("连接网络失败，请检查您的网络");
				}
			} else {
				ToastUtil.showToast("连接网络失败，请检查您的网络");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 停止轮播
		handler.removeMessages(SWITCH_IMAGE);
	}
}
