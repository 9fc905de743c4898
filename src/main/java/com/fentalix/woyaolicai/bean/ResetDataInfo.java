/*
 * Holds the outcome of a password reset as an update result and a message. Both fields stay null
 * unless the two-argument constructor or the setters assign them.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class ResetDataInfo {
	// 重置登录密码接口
	private String updateResult;
	// 提示
	private String errmsg;

	public ResetDataInfo(String updateResult, String errmsg) {
		super();
		this.updateResult = updateResult;
		this.errmsg = errmsg;
	}

	public ResetDataInfo() {
		super();
	}

	public String getUpdateResult() {
		return updateResult;
	}

	public void setUpdateResult(String updateResult) {
		this.updateResult = updateResult;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
