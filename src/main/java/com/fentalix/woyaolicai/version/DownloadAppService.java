/*
 * A started service that downloads the file at the intent's URL on a new thread and saves it under
 * the app's files directory. Each start request gets its own thread. When the download ends, that
 * thread posts to the main thread, which shows a toast with the outcome and stops the request by
 * its startId. A missing intent or URL stops the request at once. download returns the saved file,
 * or null after deleting any partial file.
 */
package com.fentalix.woyaolicai.version;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载新版本安装包，存到应用的文件目录，完成后停止服务
 */
public class DownloadAppService extends Service {

	/** intent 中下载地址的 key */
	public static final String SERVICRINTENTURL = "servicr_intent_url";
	/** intent 中调用方为此次下载给的编号（int），下载本身不需要 */
	public static final String SERVACESHARENAME = "servace_share_name";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra(SERVICRINTENTURL);
		if (url == null) {
			// stopSelf(startId) stops the service only if no later start request is pending, so
			// concurrent downloads do not cut each other off.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url);
				MyApplication.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(apk != null ? "下载完成" : "下载失败");
						stopSelf(startId);
					}
				});
			}
		}).start();
		// START_NOT_STICKY means that if the process is killed, the download is not restarted.
		return START_NOT_STICKY;
	}

	/**
	 * 下载到 外部文件目录（没有时用内部文件目录），文件名取地址的最后一段；失败返回 null
	 */
	private File download(String url) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		String name = Uri.parse(url).getLastPathSegment();
		// A URL with no path segment falls back to "update.apk". A later download with the same
		// name overwrites the earlier file.
		File apk = new File(dir, name == null ? "update.apk" : name);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes whatever part of the file was written, so a failed download leaves no
			// truncated file behind.
			apk.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
