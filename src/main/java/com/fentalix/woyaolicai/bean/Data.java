package com.fentalix.woyaolicai.bean;

/**
 * The loan summary held in HomeInfo.data; all values, rates included, are text.
 */
public class Data {

	public String loanId; // 标Id
	public String status; // 状态
	public String loanTitle; // 标题
	public String loanInterestRate; // 年利率
	public String loanDuration; // 期限
	public String investorCount; // 投资人数
	public String biddingProgress; // 进度
	public String investor_min; // 起投金额

}
