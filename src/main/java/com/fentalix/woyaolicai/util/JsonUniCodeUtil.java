/*
 * Scans the string once, turning each backslash-u escape with four hex digits into its character
 * and copying everything else unchanged; null input gives null.
 */
package com.fentalix.woyaolicai.util;

/**
 * 把服务器返回的json中的unicode转义(反斜杠u加4位十六进制)转成对应的字符（中文），便于打印和解析
 */
public class JsonUniCodeUtil {

	public static String decodeUnicode(String json) {
		if (json == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(json.length());
		int i = 0;
		while (i < json.length()) {
			char c = json.charAt(i);
			// A backslash that is the last character has nothing after it and is copied as a plain
			// character.
			if (c == '\\' && i + 1 < json.length()) {
				if (json.charAt(i + 1) == 'u' && i + 6 <= json.length()) {
					try {
						char ch = (char) Integer.parseInt(json.substring(i + 2, i + 6), 16);
						// 引号、反斜杠和控制字符保持转义，否则json会被破坏
						if (ch != '"' && ch != '\\' && ch >= 0x20) {
							sb.append(ch);
							i += 6;
							continue;
						}
					} catch (NumberFormatException e) {
						// 不是合法的unicode转义，原样保留
					}
				}
				// 其它转义（含转义的反斜杠）原样保留两个字符，避免把其后的u误当成unicode转义
				sb.append(c).append(json.charAt(i + 1));
				// Both characters are consumed, so in an escaped backslash followed by "u0041" the
				// second backslash is never taken as the start of an escape.
				i += 2;
				continue;
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
