package com.fentalix.woyaolicai.constant;

/**
 * 登陆库
 * 
 * 
 */
public class LoginConstant {
	/** 登陆状态:默认没登陆 */
	public static boolean user_isLogin;

}
