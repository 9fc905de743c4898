package com.fentalix.woyaolicai.constant;

/**
 * 主页库
 * 
 * 
 */
public class HomeFragConstant {
	/** 手机号码 */
	public static String phone;

}
