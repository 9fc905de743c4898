/*
 * Result of asking for a payment code: sendResult reports the send and errmsg explains a failure.
 * orderNo is the value the resend and the payment steps refer back to.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 发送支付验证码结果，String类型；orderNo 用于重发和支付
 */
public class ChargeCodeDataInfo {
	private String sendResult;			//发送结果
	private String orderNo;			//订单号
	private String errmsg;			//失败原因

	public String getSendResult() {
		return sendResult;
	}
	public void setSendResult(String sendResult) {
		this.sendResult = sendResult;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
