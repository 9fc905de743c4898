/*
 * Sets up process-wide state in static fields when the application starts, for activities and
 * fragments to read directly. This state includes screen size, the application context, marker
 * bitmaps, the device identifier, the guide and user preference files with their editors, the
 * stored user and session ids, a Volley request queue, Universal Image Loader display options, and
 * a network-availability flag. Because these fields are only assigned in onCreate, their getters
 * and fields are meaningful only after the Application has been created. Helper statics provide a
 * main-thread Handler, a delayed pull-to-refresh completion, and the current time as text.
 */
package com.fentalix.woyaolicai.act;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.LoginDataInfo;
import com.fentalix.woyaolicai.util.NetUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyApplication extends Application {
	private static RequestQueue queue;
	public static Bitmap purcahseBitmap;//购买过的标记
	public static Bitmap overBitmap;//已过期的标记
	public static boolean isWorklock;
	public static int direct_show;
	public static String imei = "";//手机串码
	public static SharedPreferences directSP,userSP;//新手引导信息，用户信息
	public static SharedPreferences.Editor directSE,userSE;//编辑器
	/**
	 * Empty string when the user preferences hold no UserId; MainActivity's me tab relies on that
	 * to pick the not-logged-in fragment.
	 */
	public static String userId;
	public static String sessionId;
	public static Context appContext;//全局
	public static boolean isNetState;//网络状态
	public static DisplayImageOptions options;
	public static DisplayImageOptions optionshead;
	public static ImageLoader loader;
	private static Handler mainHandler;//主线程
	public static int screenWidth,screenHeight;//屏幕分辨率
	public static LoginDataInfo loginDataInfo;//用户信息实体
	public static String headurl;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Created in Application.onCreate, which runs on the main thread, so the handler is bound
		// to the main looper.
		mainHandler = new Handler();
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);   
		// Reads the default display's size in pixels once at startup; later rotation does not
		// update these fields.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		appContext = getApplicationContext();
		initBitmap();
		initImei();//获取手机串码
		
		// The shared editors persist nothing until commit or apply is called.
		directSP = getSharedPreferences("DirectSP", Context.MODE_PRIVATE);//新手引导Sharedpreferences
		// These editors are shared by all callers, so changes from different places are written
		// together at whichever commit or apply comes first.
		directSE = directSP.edit();
		userSP = getSharedPreferences("UserSP", Context.MODE_PRIVATE);//用户信息
		userSE = userSP.edit();
		// Both ids fall back to the empty string when nothing has been stored.
		userId = userSP.getString("UserId", "");
		sessionId = userSP.getString("SessionId", "");
		
		queue = Volley.newRequestQueue(getApplicationContext());//volley要使用的请求队列
		initImageLoader();//初始化universalloader
		checkNetState();
	}
	
	public static Handler getMainHandler() {
        return MyApplication.mainHandler;
    }
	
	private void initBitmap(){
	    //初始化Bitmap图片资源
		purcahseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_purchase);
		overBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_over);
	}
	/**
	 * 获取手机串码
	 */
	private void initImei(){
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Stores whatever the telephony service returns, replacing the empty-string default.
		imei = tm.getDeviceId();
	}
	
	/**
	 * 检查网络是否有效
	 */
	private void checkNetState(){
		// Takes its result from NetUtil once at startup and shows a short toast when the network
		// is unavailable. The flag is not refreshed by this class afterwards.
		if(NetUtil.checkInterentState(getApplicationContext())){
			isNetState = true;
		}else {
			isNetState = false;
		}
		if (!isNetState) {
			ToastUtil.showToastInShort("没有网络");
		}
	}
	
	private void initImageLoader(){
		loader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        
        // Images show a placeholder while loading, are cached on disk but not in memory, and are
        // decoded as RGB_565 (2 bytes per pixel instead of 4) to exact target size. optionshead
        // differs only in its placeholder.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.frag_home_focus_img)// 加载图片时的图片  
        .cacheInMemory(false)// 关闭内存缓存  
        .cacheOnDisk(true)// 打开硬盘缓存  
        .bitmapConfig(Bitmap.Config.RGB_565)  
        .imageScaleType(ImageScaleType.EXACTLY) 
        .build();
        
        optionshead = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.frag_me_headicon)
        .cacheInMemory(false)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY) 
        .build();
	}
	
	public static RequestQueue getHttpRequestQueue(){
		return queue;
	}
	
	/**
	 * 关闭上拉刷新
	 * @param listView
	 */
	public static void stopLoadMore(final PullToRefreshListView listView){
		if(listView != null){
			listView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 1000);			
		}
	}
	
	/**返回当前时间*/
	public static String getTime(){
		// Epoch milliseconds, converted to a decimal string by string concatenation.
		return System.currentTimeMillis()+"";
	}
}
