/*
 * Holds status text, a message and an InvestDataInfo payload with plain getters and setters. No
 * checks or defaults are applied, so every field may be null until set.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 投资页信息 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class InvestInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private InvestDataInfo data;			//数据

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
	public InvestDataInfo getData() {
		return data;
	}
	public void setData(InvestDataInfo data) {
		this.data = data;
	}
}
