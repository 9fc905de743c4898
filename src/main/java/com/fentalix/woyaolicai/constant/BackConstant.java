/*
 * One process-wide static flag, false until something assigns it.
 */
package com.fentalix.woyaolicai.constant;

public class BackConstant {
	public static boolean isBack;

}
