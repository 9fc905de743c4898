/*
 * Carries a top-up outcome: the pay result, failure message, the amount charged this time and the
 * user's balance. All four are kept as strings, so no numeric parsing happens here. The
 * constructor takes them in that order, and the empty constructor leaves every field null.
 */
package com.fentalix.woyaolicai.bean;

public class ChargeDataInfo {
	private String payResult;			//充值结果
	private String errmsg;						//失败原因
	private String chargeAmount;			//本次充值金额
	private String userAmount;				//用户余额
	
	public ChargeDataInfo(String payResult, String errmsg, String chargeAmount, String userAmount){
		this.payResult = payResult;
		this.errmsg = errmsg;
		this.chargeAmount = chargeAmount;
		this.userAmount = userAmount;
	}
	
	public ChargeDataInfo(){}
	
	public String getPayResult() {
		return payResult;
	}
	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public String getChargeAmount() {
		return chargeAmount;
	}
	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
	public String getUserAmount() {
		return userAmount;
	}
	public void setUserAmount(String userAmount) {
		this.userAmount = userAmount;
	}
}
