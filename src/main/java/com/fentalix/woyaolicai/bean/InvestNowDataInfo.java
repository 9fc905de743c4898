/*
 * Carries an investment outcome: a send result, failure message, invested amount and interest, all
 * as strings. The four-argument constructor assigns them in that order, so the interest string
 * comes last. The empty constructor leaves all fields null.
 */
package com.fentalix.woyaolicai.bean;

public class InvestNowDataInfo {
	private String sendResult;				//投资结果
	private String errmsg;						//失败原因
	private String amount;					//投资金额
	private String interest;				//利息
	
	public InvestNowDataInfo(String sendResult, String errmsg, String amount, String interest){
		this.sendResult = sendResult;
		this.errmsg = errmsg;
		this.amount = amount;
		this.interest = interest;
	}
	
	public InvestNowDataInfo(){}
	
	public String getSendResult() {
		return sendResult;
	}
	public void setSendResult(String sendResult) {
		this.sendResult = sendResult;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
}
