/*
 * One bound card as the server sends it: the bank name in bankCode and the card number in bankNum,
 * both kept as plain text.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 已绑定的银行卡，String类型；bankCode 为 R.array.banks 中的银行名
 */
public class CardDataInfo {
	private String bankCode;			//银行
	private String bankNum;			//卡号

	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankNum() {
		return bankNum;
	}
	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}
}
