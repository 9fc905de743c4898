/*
 * Carries the outcome of a login-password change as two strings, the update result and the failure
 * message. The two-argument constructor sets both, and the empty one leaves them null.
 */
package com.fentalix.woyaolicai.bean;

public class ChangeLoginPswDataInfo {

	private String updateResult;			//修改结果
	private String errmsg;						//失败原因
	
	public ChangeLoginPswDataInfo(String updateResult, String errmsg){
		this.updateResult = updateResult;
		this.errmsg = errmsg;
	}
	
	public ChangeLoginPswDataInfo(){}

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
