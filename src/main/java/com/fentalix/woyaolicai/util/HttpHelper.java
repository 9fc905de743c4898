/*
 * Performs blocking GET requests with 10-second connect and read timeouts. It returns the body as
 * UTF-8 text, or null on an IOException or any status other than 200.
 */
package com.fentalix.woyaolicai.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的http请求，须在子线程中调用
 */
public class HttpHelper {

	private static final int TIMEOUT = 10000;

	/**
	 * GET请求，返回UTF-8解码的响应体；网络出错或响应码不是200时返回null
	 */
	public static String get(String path) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// readStream closes the input stream itself, and disconnect in finally releases the
			// connection on every path, including the early null return.
			return readStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
