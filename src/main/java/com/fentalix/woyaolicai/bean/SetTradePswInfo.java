/*
 * Holds status text, a message and a SetTradePswDataInfo payload with plain getters and setters.
 * Status is a String, so compare it with equals, and expect null fields until set.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 设置交易密码 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class SetTradePswInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private SetTradePswDataInfo data;			//数据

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
	public SetTradePswDataInfo getData() {
		return data;
	}
	public void setData(SetTradePswDataInfo data) {
		this.data = data;
	}
}
