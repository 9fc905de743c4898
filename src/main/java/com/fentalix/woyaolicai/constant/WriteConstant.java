/*
 * Twelve static profile fields shared process-wide. Each starts as an empty string rather than
 * null, so calling length() or equals on them before any assignment works.
 */
package com.fentalix.woyaolicai.constant;

/**
 * 用户信息对象
 * 
 * 
 */
public class WriteConstant {
	public static String nickname = "";
	public static String sex = "";
	public static String area = "";
	public static String school = "";
	public static String degree = "";
	public static String wedding = "";
	public static String industry = "";
	public static String scale = "";
	public static String position = "";
	public static String income = "";
	public static String house = "";
	public static String car = "";
}
