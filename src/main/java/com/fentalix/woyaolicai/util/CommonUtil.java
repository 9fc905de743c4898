/*
 * Posts a Runnable to the application's main-thread Handler, so that background code can update
 * views.
 */
package com.fentalix.woyaolicai.util;

import com.fentalix.woyaolicai.act.MyApplication;

/**
 * 通用工具
 */
public class CommonUtil {

	/**
	 * 把任务交给主线程执行（子线程中更新界面用）
	 */
	public static void runOnUIThread(Runnable runnable) {
		MyApplication.getMainHandler().post(runnable);
	}
}
