package com.fentalix.woyaolicai.constant;

import com.fentalix.woyaolicai.bean.CodeDataInfo;

/**
 * 验证码对象
 * 
 * 
 */
public class CodeConstant {
	/** 验证码对象 */
	public static CodeDataInfo codeDataInfo;
	/** 获取验证码哈希值 */
	public static String hash;
	/** 获取验证码时间 */
	public static String time;
}
