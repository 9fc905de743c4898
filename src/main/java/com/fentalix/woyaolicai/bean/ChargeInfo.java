/*
 * Wraps the reply to a top-up request, pairing the text status and message with the ChargeDataInfo
 * payload in data.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 充值 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class ChargeInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private ChargeDataInfo data;			//数据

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
	public ChargeDataInfo getData() {
		return data;
	}
	public void setData(ChargeDataInfo data) {
		this.data = data;
	}
}
