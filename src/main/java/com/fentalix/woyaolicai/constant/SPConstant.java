/*
 * Names used as preference file names and keys, plus the boolean and int values stored under them.
 * All of these are compile-time constants, so Java copies their values into the code that uses
 * them. Changing one therefore means recompiling that code too.
 */
package com.fentalix.woyaolicai.constant;

/**
 * 偏好name库存
 */
public class SPConstant {
	/** 用户session */
	public static final String SessionId = "SessionId";
	/** 用户id */
	public static final String UserId = "UserId";
	/** 登陆状态KEY */
	public static final String isLogin = "isLogin";
	/** 登陆 */
	public static final boolean login = true;
	/** 登出 */
	public static final boolean logout = false;
	/** 用户偏好库 */
	public static final String UserSP = "UserSP";
	/** 导向库 */
	public static final String DirectSP = "DirectSP";
	/** 游览模式 */
	public static final String Direct_Begin = "Direct_Begin";
	/**
	 * This is the only int in the class, while the login and logout values above are booleans
	 * (true and false). A value read under a key has to be taken with the same type it was stored
	 * with.
	 */
	public static final int Direct_NO = 2;
	/** 是否第一次状态，默认为true */
	public static final boolean Direct_isFirst = true;
	/** 偏好库：用户信息SP：昵称 */
	public static final String writeSP_nickName = "writeSP_nickName";
	/** 偏好库：用户信息SP：性别 */
	public static final String writeSP_sex = "writeSP_sex";
	/** 用户信息SP：所在城市 */
	public static final String writeSP_area = "writeSP_area";

	/** 偏好库：用户信息SP */
	public static final String writeSP = "writeSP";
	/** 偏好库：用户信息SP：最高学历 */
	public static final String writeSP_school = "writeSP_school";
	/** 偏好库：用户信息SP：最高学位 */
	public static final String writeSP_degree = "writeSP_degree";
	/** 偏好库：用户信息SP：婚姻 */
	public static final String writeSP_wedding = "writeSP_wedding";
	/** 偏好库：用户信息SP：行业 */
	public static final String writeSP_industry = "writeSP_industry";
	/** 偏好库：用户信息SP：公司规模 */
	public static final String writeSP_scale = "writeSP_scale";
	/** 偏好库：用户信息SP：职位 */
	public static final String writeSP_position = "writeSP_position";
	/** 偏好库：用户信息SP：月收入 */
	public static final String writeSP_income = "writeSP_income";
	/** 偏好库：用户信息SP：有无房产 */
	public static final String writeSP_house = "writeSP_house";
	/** 偏好库：用户信息SP：有无车产 */
	public static final String writeSP_car = "writeSP_car";

}
