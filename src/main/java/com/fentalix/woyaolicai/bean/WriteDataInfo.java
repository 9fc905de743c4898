/*
 * Holds an update result and an error message as Strings, set together by the two-argument
 * constructor or one at a time through the setters.
 */
package com.fentalix.woyaolicai.bean;

public class WriteDataInfo {
	private String updateResult;
	private String errmsg;

	public WriteDataInfo(String updateResult, String errmsg) {
		super();
		this.updateResult = updateResult;
		this.errmsg = errmsg;
	}

	public WriteDataInfo() {
		super();
	}

	public String getUpdateResult() {
		return updateResult;
	}

	public void setUpdateResult(String updateResult) {
		this.updateResult = updateResult;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
