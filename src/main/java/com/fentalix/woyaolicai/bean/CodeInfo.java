/*
 * Wraps the reply to sending a verification code, with the text status and message at the top and
 * the CodeDataInfo payload under data.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 发送验证码 - 返回对象，status 为数字文本(0失败，200成功)
 */
public class CodeInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private CodeDataInfo data;			//数据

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
	public CodeDataInfo getData() {
		return data;
	}
	public void setData(CodeDataInfo data) {
		this.data = data;
	}
}
