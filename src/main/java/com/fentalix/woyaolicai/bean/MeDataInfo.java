/*
 * Flat holder for an account summary. Every value, including amounts and flags, is kept as text
 * with plain accessors, and none of it is parsed or checked.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 我的 - 账户概况，String类型；idCard、bankCard 为 "1" 表示已认证、已绑卡
 */
public class MeDataInfo {
	private String avatar;			//头像地址
	/**
	 * Amounts stay as strings, so arithmetic or formatting needs parsing first. A null or
	 * non-numeric value is not guarded against here.
	 */
	private String money;			//总资产
	private String todayProfit;			//今日收益
	private String allProfit;			//累计收益
	private String investment;			//投资中金额
	/**
	 * The class never interprets this flag. Callers test it as text, for example
	 * "1".equals(getIdCard()), which also copes with null.
	 */
	private String idCard;			//实名认证 1已认证
	/**
	 * Same text flag as idCard. Test it with "1".equals(getBankCard()) rather than parsing, since
	 * the value may be null.
	 */
	private String bankCard;			//绑卡 1已绑定
	private String invitationCode;			//邀请码

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getTodayProfit() {
		return todayProfit;
	}
	public void setTodayProfit(String todayProfit) {
		this.todayProfit = todayProfit;
	}
	public String getAllProfit() {
		return allProfit;
	}
	public void setAllProfit(String allProfit) {
		this.allProfit = allProfit;
	}
	public String getInvestment() {
		return investment;
	}
	public void setInvestment(String investment) {
		this.investment = investment;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getInvitationCode() {
		return invitationCode;
	}
	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
}
