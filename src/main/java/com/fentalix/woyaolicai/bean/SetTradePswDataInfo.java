/*
 * Holds a create result and an error message for setting a trade password. The no-argument
 * constructor leaves both null for the setters to fill.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class SetTradePswDataInfo {
	// 设置交易密码接口
	private String createResult;
	// 错误信息
	private String errmsg;

	public SetTradePswDataInfo(String createResult, String errmsg) {
		super();
		this.createResult = createResult;
		this.errmsg = errmsg;
	}

	public SetTradePswDataInfo() {
		super();
	}

	public String getCreateResult() {
		return createResult;
	}

	public void setCreateResult(String createResult) {
		this.createResult = createResult;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
