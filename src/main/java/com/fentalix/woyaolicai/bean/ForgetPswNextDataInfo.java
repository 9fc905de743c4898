/*
 * Result of checking the code in the forgot-password flow. checkResult gives the outcome and
 * errmsg the reason for a failure, while time and hash come back together as text.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 忘记密码 - 校验验证码结果，String类型
 */
public class ForgetPswNextDataInfo {
	private String checkResult;			//校验结果
	private String time;			//时间
	private String hash;			//16进制领回码
	private String errmsg;			//失败原因

	public String getCheckResult() {
		return checkResult;
	}
	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
