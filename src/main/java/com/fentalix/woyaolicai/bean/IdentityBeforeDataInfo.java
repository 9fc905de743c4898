/*
 * Holds an identity status and a failure message. The message lives in the field errMsg, while the
 * constructor parameter and both accessors use the spelling errmsg.
 */
package com.fentalix.woyaolicai.bean;

public class IdentityBeforeDataInfo {
	private String identityStatus;			//认证状态
	private String errMsg;					//失败原因
	
	public IdentityBeforeDataInfo(String identityStatus, String errmsg){
		this.identityStatus = identityStatus;
		errMsg = errmsg;
	}
	
	public IdentityBeforeDataInfo(){}

	public String getIdentityStatus() {
		return identityStatus;
	}
	public void setIdentityStatus(String identityStatus) {
		this.identityStatus = identityStatus;
	}
	public String getErrmsg() {
		return errMsg;
	}
	public void setErrmsg(String errmsg) {
		errMsg = errmsg;
	}
}
