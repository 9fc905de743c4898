/*
 * Carries bank card details: bank name, card number, single-transaction limit and the mobile bound
 * to the bank, all as strings. The constructor's parameters follow the field order, so swapping
 * two string arguments still compiles and silently stores the wrong values. The empty constructor
 * leaves every field null.
 */
package com.fentalix.woyaolicai.bean;

public class ChargeUserDataInfo {

	private String bankName;				//银行名称
	private String bankNum;					//银行卡号
	private String bankLimit;				//单笔限额
	private String userBindMobile;			//银行绑定手机号
	
	public ChargeUserDataInfo(String bankName, String bankNum, String bankLimit, String userBindMobile){
		this.bankName = bankName;
		this.bankNum = bankNum;
		this.bankLimit = bankLimit;
		this.userBindMobile = userBindMobile;
	}
	
	public ChargeUserDataInfo(){}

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
	public String getUserBindMobile() {
		return userBindMobile;
	}
	public void setUserBindMobile(String userBindMobile) {
		this.userBindMobile = userBindMobile;
	}
}
