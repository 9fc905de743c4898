/*
 * Carries a send result and its failure message as strings. The two-argument constructor sets
 * both, and the empty constructor leaves them null for the setters.
 */
package com.fentalix.woyaolicai.bean;

public class ChargeReCodeDataInfo {
	private String sendResult;			//发送结果
	private String errmsg;							//失败原因
	
	public ChargeReCodeDataInfo(String sendResult, String errmsg){
		this.sendResult = sendResult;
		this.errmsg = errmsg;
	}
	
	public ChargeReCodeDataInfo(){}
	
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
}
