/*
 * Wraps the withdrawal reply. status says whether the request was handled, while the withdrawal's
 * own outcome sits in data's withResult.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 提现 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class CashInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private CashDataInfo data;			//数据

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
	public CashDataInfo getData() {
		return data;
	}
	public void setData(CashDataInfo data) {
		this.data = data;
	}
}
