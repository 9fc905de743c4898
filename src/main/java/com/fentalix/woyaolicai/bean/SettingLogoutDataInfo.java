/*
 * Holds a logout result string and a message, set by the two-argument constructor or the setters.
 * Either way, the fields stay null until assigned.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class SettingLogoutDataInfo {
	// 注销接口结果
	private String outResult;
	// 提示
	private String errmsg;

	public SettingLogoutDataInfo(String outResult, String errmsg) {
		super();
		this.outResult = outResult;
		this.errmsg = errmsg;
	}

	public SettingLogoutDataInfo() {
		super();
	}

	public String getOutResult() {
		return outResult;
	}

	public void setOutResult(String outResult) {
		this.outResult = outResult;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
