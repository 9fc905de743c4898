/*
 * Holds status text, a message and a SettingDataInfo payload with plain getters and setters.
 * Nothing is validated, and unset fields remain null.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 设置 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class SettingInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private SettingDataInfo data;			//数据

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
	public SettingDataInfo getData() {
		return data;
	}
	public void setData(SettingDataInfo data) {
		this.data = data;
	}
}
