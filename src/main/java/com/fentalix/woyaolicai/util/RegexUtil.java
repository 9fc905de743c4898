/*
 * Validates mainland mobile numbers with a precompiled pattern; null is rejected before matching,
 * so the check never throws.
 */
package com.fentalix.woyaolicai.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil {

	// 11位大陆手机号，1开头，第二位3-9
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 校验手机号
	 */
	public static boolean checkCellphone(String cellphone) {
		return cellphone != null && CELLPHONE.matcher(cellphone).matches();
	}
}
