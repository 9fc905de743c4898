/*
 * Describes the outcome of one withdrawal. On success it echoes the amount, bank name and card
 * number; on failure, errmsg gives the reason. Every value, money included, stays as text, so any
 * arithmetic needs a parse first.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 提现结果，String类型；withResult 为 "1" 表示成功
 */
public class CashDataInfo {
	private String withResult;			//提现结果
	private String money;			//提现金额
	private String bankName;			//银行名称
	private String bankCard;			//卡号
	private String errmsg;			//失败原因

	public String getWithResult() {
		return withResult;
	}
	public void setWithResult(String withResult) {
		this.withResult = withResult;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
