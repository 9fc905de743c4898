/*
 * Carries a feedback submission result and its failure message. The constructor and
 * setSubmitResult take a parameter spelled susubmitResult, which they store in submitResult.
 */
package com.fentalix.woyaolicai.bean;

public class FeedBackDataInfo {
	private String submitResult;			//提交结果
	private String errmsg;						//失败原因
	
	public FeedBackDataInfo(String susubmitResult, String errmsg){
		this.submitResult = susubmitResult;
		this.errmsg = errmsg;
	}
	
	public FeedBackDataInfo(){}
	
	public String getSubmitResult() {
		return submitResult;
	}
	public void setSubmitResult(String susubmitResult) {
		this.submitResult = susubmitResult;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
