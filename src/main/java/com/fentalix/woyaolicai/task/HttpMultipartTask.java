/*
 * Uploads one local file as the "avatar" part of a multipart/form-data POST, sends the login
 * session cookie with it, and reports the result in a toast. The network work runs in
 * doInBackground on a background thread. It returns the response text, or null for any exception
 * or a status other than 200. onPostExecute then runs on the main thread and chooses the toast
 * message only by whether that result is null. copy streams the file into the request and the
 * response into memory.
 */
package com.fentalix.woyaolicai.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fentalix.woyaolicai.act.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 multipart/form-data 上传一个文件（头像），字段名 avatar；结果在主线程以 Toast 提示
 */
public class HttpMultipartTask extends AsyncTask<Void, Void, String> {

	/**
	 * Computed once when the class loads, so every upload in the process uses the same boundary.
	 * The Content-Type header, the opening delimiter and the closing delimiter must all use this
	 * one value.
	 */
	private static final String BOUNDARY = "----HttpMultipartTask" + System.currentTimeMillis();

	private Context context;
	private String url;
	private String path;

	public HttpMultipartTask(Context context, String url, String path) {
		this.context = context;
		this.url = url;
		this.path = path;
	}

	/**
	 * 返回服务器的应答，失败时返回 null
	 */
	@Override
	protected String doInBackground(Void... params) {
		File file = new File(path);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// 与其它请求一样带上登录会话
			conn.setRequestProperty("Cookie", "sessionId=" + MyApplication.sessionId);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// The part is laid out as: delimiter line, the two header lines, a blank line, the raw
			// file bytes, then CRLF and the closing delimiter with its trailing "--". Each CRLF is
			// part of the multipart framing.
			out.writeBytes("--" + BOUNDARY + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"avatar\"; filename=\"" + file.getName() + "\"\r\n");
			out.writeBytes("Content-Type: image/png\r\n\r\n");
			// The file stream is closed in its own finally, so a read error still releases it
			// before the outer catch returns null.
			InputStream in = new FileInputStream(file);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			// Closing the output stream ends the request body; getResponseCode then waits for the
			// server's status line.
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream body = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			try {
				copy(body, result);
			} finally {
				body.close();
			}
			return result.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		System.out.println("上传头像返回---" + result);
		Toast.makeText(context, result == null ? "头像上传失败" : "头像上传成功", Toast.LENGTH_SHORT).show();
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
