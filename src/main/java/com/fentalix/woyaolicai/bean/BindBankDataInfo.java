/*
 * Carries the outcome of binding a bank card: the result, bank name, card number and failure
 * message, all as strings. The four-argument constructor fills every field in its parameter order.
 * The no-argument constructor leaves all four null, to be filled later through the setters.
 */
package com.fentalix.woyaolicai.bean;

public class BindBankDataInfo {

	private String bindResult;			//绑卡结果
	private String bankName;				//银行名称
	private String bankNum;				//银行卡号
	private String errmsg;						//失败原因
	
	public BindBankDataInfo(String bindResult, String bankName, String bankNum, String errmsg){
		this.bindResult = bindResult;
		this.bankName = bankName;
		this.bankNum = bankNum;
		this.errmsg = errmsg;
	}
	
	public BindBankDataInfo(){}

	public String getBindResult() {
		return bindResult;
	}
	public void setBindResult(String bindResult) {
		this.bindResult = bindResult;
	}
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
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
