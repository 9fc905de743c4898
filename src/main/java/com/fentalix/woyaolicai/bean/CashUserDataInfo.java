/*
 * Feeds the withdrawal page with the card to pay into, its single-day limit and the user's
 * available balance. The limit and balance arrive as text, so checking an amount against them
 * needs parsing first.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 提现页 - 银行卡与余额，String类型
 */
public class CashUserDataInfo {
	private String bankName;			//银行名称
	private String bankNum;			//卡号
	private String bankLimit;			//单日限额
	private String userAmount;			//可用余额

	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankNum() {
		return bankNum;
	}
	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}
	public String getBankLimit() {
		return bankLimit;
	}
	public void setBankLimit(String bankLimit) {
		this.bankLimit = bankLimit;
	}
	public String getUserAmount() {
		return userAmount;
	}
	public void setUserAmount(String userAmount) {
		this.userAmount = userAmount;
	}
}
