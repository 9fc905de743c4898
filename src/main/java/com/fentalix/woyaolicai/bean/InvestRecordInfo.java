/*
 * Holds one page of InvestRecordDataInfo entries together with status text, a message and the page
 * number, which is also text. The list reference is stored and returned as given, so callers share
 * it, and it may be null or empty.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * 投资记录 - 返回对象，status 为数字文本，data 为一页记录，page 为当前页
 */
public class InvestRecordInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private List<InvestRecordDataInfo> data;			//数据
	private String page;			//当前页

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
	public List<InvestRecordDataInfo> getData() {
		return data;
	}
	public void setData(List<InvestRecordDataInfo> data) {
		this.data = data;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
}
