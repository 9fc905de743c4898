package com.fentalix.woyaolicai.constant;

/**
 * 消息常量
 * 
 * 
 */
public class MsgConstant {
	/** 验证码消息 */
	public static final int What1 = 1;
	/** 计时器消息 */
	public static final int What2 = 2;

}
