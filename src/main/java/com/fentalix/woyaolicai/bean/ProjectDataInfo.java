package com.fentalix.woyaolicai.bean;

/**
 * 项目 - 默认对象，String类型
 * 
 * 
 */
public class ProjectDataInfo {
	/**
	 * Every value is kept as text, including amounts and rates. Parse before any arithmetic;
	 * absent fields are null.
	 */
	public String loanId;// 项目id
	public String loanTitle;// 项目名称
	public String loanInterestRate;// 年化收益率
	public String loanDuration;// 期限
	public String loanDurationNumber;// 期限倍数
	public String loanDurationType;// 期限单位
	public String loanStatus;// 标状态
	public String biddingProgress;// 投资进度
	public String availableAmount;// 可投余额
	public String borrowMin;// 投资最低金额
	public String repaymentType;// 还款方式
	public String loanInterest;// 预期收益
	public String loanRrecommend;// 标详情主要描述
	public String interestWay;// 利息计算方式
	public String investorCount;// 投资次数
}
