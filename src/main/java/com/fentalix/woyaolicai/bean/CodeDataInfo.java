/*
 * Carries a send result, a time string, a hash string and a failure message. The four-argument
 * constructor assigns them in that order. The empty constructor leaves all four null until the
 * setters fill them.
 */
package com.fentalix.woyaolicai.bean;

public class CodeDataInfo {

	private String sendResult;				//发送结果
	private String time;					//时间
	private String hash;					//16进制领回码
	private String errmsg;						//失败原因
	
	public CodeDataInfo(String sendResult, String time, String hash, String errmsg){
		this.sendResult = sendResult;
		this.time = time;
		this.hash = hash;
		this.errmsg = errmsg;
	}
	
	public CodeDataInfo(){}

	public String getSendResult() {
		return sendResult;
	}
	public void setSendResult(String sendResult) {
		this.sendResult = sendResult;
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
