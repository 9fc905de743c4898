/*
 * Carries a login outcome: the login result, session ID, user ID and failure message, all as
 * strings. The four-argument constructor assigns them in that order, so the session ID comes
 * before the user ID. The empty constructor leaves every field null for the setters.
 */
package com.fentalix.woyaolicai.bean;

public class LoginDataInfo {
	private String loginResult;			//登录结果
	private String userSessionId;		//会话ID
	private String userID;					//用户ID
	private String errmsg;						//失败原因
	
	public LoginDataInfo(String loginResult, String userSessionId, String userID, String errmsg){
		this.loginResult = loginResult;
		this.userSessionId = userSessionId;
		this.userID = userID;
		this.errmsg = errmsg;
	}
	
	public LoginDataInfo(){}
	
	public String getLoginResult() {
		return loginResult;
	}
	public void setLoginResult(String loginResult) {
		this.loginResult = loginResult;
	}
	public String getUserSessionId() {
		return userSessionId;
	}
	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
