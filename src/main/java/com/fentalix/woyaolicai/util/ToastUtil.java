/*
 * Shows toasts through the application context from any thread. On the main looper it shows the
 * toast directly; on any other thread it posts the same call to the main Handler.
 */
package com.fentalix.woyaolicai.util;

import android.os.Looper;
import android.widget.Toast;

import com.fentalix.woyaolicai.act.MyApplication;

/**
 * 全局吐司：用MyApplication.appContext，非主线程调用时转到主线程显示
 */
public class ToastUtil {

	/** 长时间显示 */
	public static void showToast(String text) {
		show(text, Toast.LENGTH_LONG);
	}

	/** 短时间显示 */
	public static void showToastInShort(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	private static void show(final String text, final int duration) {
		// Toast.makeText needs a thread with a Looper, so calls from worker threads are moved to
		// the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(MyApplication.appContext, text, duration).show();
		} else {
			MyApplication.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MyApplication.appContext, text, duration).show();
				}
			});
		}
	}
}
