/*
 * Holds a reply as three fields with plain getters and setters: status as text, a message, and a
 * ForgetPswNextDataInfo payload. Nothing is validated or defaulted, so unset fields stay null.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 忘记密码下一步 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class ForgetPswNextInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private ForgetPswNextDataInfo data;			//数据

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public ForgetPswNextDataInfo getData() {
		return data;
	}
	public void setData(ForgetPswNextDataInfo data) {
		this.data = data;
	}
}
