/*
 * Holds status text, a message and a list of MyInvestDataInfo entries. The list is stored and
 * returned without copying, so changes made through either side are shared.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * 我的投资 - 返回对象，status 为数字文本，data 为投资列表
 */
public class MyInvestInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private List<MyInvestDataInfo> data;			//数据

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
	public List<MyInvestDataInfo> getData() {
		return data;
	}
	public void setData(List<MyInvestDataInfo> data) {
		this.data = data;
	}
}
