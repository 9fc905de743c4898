/*
 * Carries the cardholder's real name, returned for the card-binding step.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 绑卡 - 持卡人，String类型
 */
public class BindCardUserDataInfo {
	private String userName;			//实名姓名

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
