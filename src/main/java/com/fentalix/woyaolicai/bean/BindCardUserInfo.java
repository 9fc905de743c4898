/*
 * Wraps the cardholder reply. Callers turn the text status into an int before reading data, which
 * holds only the holder's real name.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 绑卡持卡人 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class BindCardUserInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private BindCardUserDataInfo data;			//数据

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
	public BindCardUserDataInfo getData() {
		return data;
	}
	public void setData(BindCardUserDataInfo data) {
		this.data = data;
	}
}
