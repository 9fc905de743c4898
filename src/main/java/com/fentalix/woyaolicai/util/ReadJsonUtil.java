/*
 * Reads the whole city.json asset into memory and decodes it as UTF-8. It returns null if opening
 * or reading throws. The stream is closed on every path, and a failure while closing is only
 * logged.
 */
package com.fentalix.woyaolicai.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的城市数据
 */
public class ReadJsonUtil {

	// 格式：{"data":[{"name":"省名","area":["城市",...]},...]}
	private static final String CITY_FILE = "city.json";

	/**
	 * 返回city.json的全部内容（UTF-8），读取失败返回null
	 */
	public static String readJson(Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open(CITY_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
