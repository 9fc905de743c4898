/*
 * Groups a status, an info text, one ProjectDataInfo payload and a coupon id and value.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 项目 - 默认对象，String类型
 * 
 * 
 */
public class ProjectInfo {
	public String status;
	public String info;

	public ProjectDataInfo data;
	public Coupons coupons;

	class Coupons {
		public String couponsId; // 优惠券ID
		public String couponsValue; // 优惠券面值
	}

}
