/*
 * Holds status text, a message and an IdentityBeforeDataInfo payload behind plain accessors.
 * Status is a String, so test it with equals, for example "200".equals(getStatus()), and expect
 * null when unset.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 实名认证 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class IdentityBeforeInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private IdentityBeforeDataInfo data;			//数据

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
	public IdentityBeforeDataInfo getData() {
		return data;
	}
	public void setData(IdentityBeforeDataInfo data) {
		this.data = data;
	}
}
