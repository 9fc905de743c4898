/*
 * Holds one page of coupon entries: status and info, paging strings and a list of RedPacketData.
 */
package com.fentalix.woyaolicai.bean;

import java.util.ArrayList;

public class RedPacketBean {
	public int status;
	public String info;

	public String pageShow;
	public String page;
	public ArrayList<RedPacketData> data;

	/**
	 * Inner class, so each instance needs an enclosing RedPacketBean.
	 */
	public class RedPacketData {
		/** 优惠劵描述 */
		public String couponsInfo;
		/** 优惠卷使用类型 */
		public String couponsType;
		/** 优惠卷过期时间 */
		public String couponsExpire;
		/** 优惠卷状态 */
		public String couponsStatus;
		/** 优惠卷面值 */
		public String couponsValue;
	}
}
