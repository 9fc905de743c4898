/*
 * Splits duration strings into a number and a unit, and computes the expected return from an
 * amount and a percentage for the whole term.
 */
package com.fentalix.woyaolicai.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 字符串处理
 */
public class StringUtil {

	/**
	 * 把期限拆成数值和单位，如"3个月"得到{"3","个月"}；
	 * 不是"数值+单位"的形式时返回只含原串的数组
	 */
	public static String[] String2Array(String duration) {
		String str = duration.trim();
		int i = 0;
		while (i < str.length()
				&& (Character.isDigit(str.charAt(i)) || str.charAt(i) == '.')) {
			i++;
		}
		// i == 0 means the string has no leading number and i == length means it has no unit, so
		// "12" and "个月" each come back as a single element.
		if (i == 0 || i == str.length()) {
			return new String[] { str };
		}
		return new String[] { str.substring(0, i), str.substring(i).trim() };
	}

	/**
	 * 预期收益：投资金额 × 收益率(%)，保留两位小数。
	 * 收益率是后台按用户和期限算好的整个期限的百分比，如"1.25"表示投1万元收益125元
	 */
	public static String getExpectText(double money, String rate) {
		if (TextUtils.isEmpty(rate)) {
			return "0.00";
		}
		double expect = money * Double.parseDouble(rate) / 100;
		// Locale.US keeps the decimal point a dot on any device locale. For example, 10000 with
		// "1.25" gives 125.00.
		return String.format(Locale.US, "%.2f", expect);
	}
}
