/*
 * Carries a registration outcome: the result string, a session id, a user id and an error message.
 * These are set through the four-argument constructor or the setters.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class RegisterDataInfo {
	private String regResult;
	private String userSessionId;
	private String userID;
	private String errmsg;

	/**
	 * Order is regResult, userSessionId, userID, errmsg. All four are Strings, so a swapped
	 * argument still compiles and is stored without any check.
	 */
	public RegisterDataInfo(String regResult, String userSessionId,
			String userID, String errmsg) {
		super();
		this.regResult = regResult;
		this.userSessionId = userSessionId;
		this.userID = userID;
		this.errmsg = errmsg;
	}

	public RegisterDataInfo() {
		super();
	}

	public String getRegResult() {
		return regResult;
	}

	public void setRegResult(String regResult) {
		this.regResult = regResult;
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
