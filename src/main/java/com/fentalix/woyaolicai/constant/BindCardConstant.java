/*
 * Static card fields shared process-wide; rbId starts at 0 and the strings start as null.
 */
package com.fentalix.woyaolicai.constant;

/**
 * 绑定库
 * 
 * 
 */
public class BindCardConstant {
	public static int rbId;
	public static String cardNum;
	public static String bankName;

}
