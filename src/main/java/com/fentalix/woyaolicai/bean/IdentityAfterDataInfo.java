/*
 * Carries an identity check outcome: the status in identityStauts, the real name, ID card number
 * and failure message, all as strings. The four-argument constructor assigns them in that order,
 * and the empty constructor leaves all null. The accessor names follow the identityStauts
 * spelling.
 */
package com.fentalix.woyaolicai.bean;

public class IdentityAfterDataInfo {
	private String identityStauts;			//认证结果
	private String realName;				//真实姓名
	private String idCard;					//身份证ID
	private String errmsg;						//失败原因
	
	public IdentityAfterDataInfo(String identityStauts, String realName, String idCard, String errmsg){
		this.identityStauts = identityStauts;
		this.realName = realName;
		this.idCard = idCard;
		this.errmsg = errmsg;
	}
	
	public IdentityAfterDataInfo(){}

	public String getIdentityStauts() {
		return identityStauts;
	}
	public void setIdentityStauts(String identityStauts) {
		this.identityStauts = identityStauts;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
