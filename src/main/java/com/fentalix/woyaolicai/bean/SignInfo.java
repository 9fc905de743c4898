/*
 * Getter-only envelope with status text, a message and a SignDataInfo payload. No method here
 * assigns these fields.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 签到 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class SignInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private SignDataInfo data;			//数据

	public String getStatus() {
		return status;
	}
	public String getInfo() {
		return info;
	}
	public SignDataInfo getData() {
		return data;
	}
}
