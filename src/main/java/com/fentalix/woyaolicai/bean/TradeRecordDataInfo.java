/*
 * Describes one account-change record: a record text, an action time, an amount and a color type.
 * All four are kept as Strings and set through the constructor or the setters.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class TradeRecordDataInfo {
	// 记录
	private String record;
	// 交易时间
	private String actionTime;
	// 发生金额
	private String changeAmount;
	// 账变类型
	private String changeColorType;

	/**
	 * Parameter order matches field order: record, actionTime, changeAmount, changeColorType.
	 */
	public TradeRecordDataInfo(String record, String actionTime,
			String changeAmount, String changeColorType) {
		super();
		this.record = record;
		this.actionTime = actionTime;
		this.changeAmount = changeAmount;
		this.changeColorType = changeColorType;
	}

	public TradeRecordDataInfo() {
		super();
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	/**
	 * Returns the amount text as stored, with no numeric parsing, so "-10.00" comes back as that
	 * exact String.
	 */
	public String getChangeAmount() {
		return changeAmount;
	}

	public void setChangeAmount(String changeAmount) {
		this.changeAmount = changeAmount;
	}

	public String getChangeColorType() {
		return changeColorType;
	}

	public void setChangeColorType(String changeColorType) {
		this.changeColorType = changeColorType;
	}

}
