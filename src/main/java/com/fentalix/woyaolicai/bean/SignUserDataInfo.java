/*
 * Wraps a single url String, given to the constructor or set later; getUrl returns it unchanged.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class SignUserDataInfo {
	// 签订服务网址
	private String url;

	public SignUserDataInfo(String url) {
		super();
		this.url = url;
	}

	public SignUserDataInfo() {
		super();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
