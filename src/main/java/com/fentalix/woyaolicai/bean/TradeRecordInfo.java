/*
 * Getter-only page of TradeRecordDataInfo entries with its status, message and current page.
 * Everything except the list is kept as text, and no method here assigns the fields.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * 交易记录 - 返回对象，status 为数字文本，data 为一页记录，page 为当前页
 */
public class TradeRecordInfo {
	private String status;			//状态码
	private String info;			//提示信息
	private List<TradeRecordDataInfo> data;			//数据
	private String page;			//当前页

	public String getStatus() {
		return status;
	}
	public String getInfo() {
		return info;
	}
	public List<TradeRecordDataInfo> getData() {
		return data;
	}
	public String getPage() {
		return page;
	}
}
