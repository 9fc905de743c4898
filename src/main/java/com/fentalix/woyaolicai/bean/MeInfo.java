/*
 * Unlike the other envelopes, status here is an int. It is compared numerically and reads 0 if
 * never set, while the message and MeDataInfo payload stay null until set.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 我的 - 返回对象，status 为 int(0失败，200成功)
 */
public class MeInfo {
	private int status;			//状态码
	private String info;			//提示信息
	private MeDataInfo data;			//数据

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public MeDataInfo getData() {
		return data;
	}
	public void setData(MeDataInfo data) {
		this.data = data;
	}
}
