/*
 * Holds one loan's ID, status, title, rate, duration, available amount and minimum investment,
 * together with the user's balance, experience money and userInvestRate. Every value is a string,
 * so any comparison, such as an amount against borrowMin, needs parsing outside this class. The
 * empty constructor leaves all ten fields null, and each field has a getter and a setter.
 */
package com.fentalix.woyaolicai.bean;

public class InvestDataInfo {
	private String loanId;					//标ID
	private String loanStatus;				//状态
	private String loanTitle;				//标题
	private String loanInterestRate;		//年利率
	private String loanDuration;			//期限	
	private String availableAmount;			//可投金额
	private String borrowMin;				//起投金额
	private String userAmount;				//用户余额
	private String experienceMoney;         //体验金
	private String userInvestRate;          //用户投资次数
	
	/**
	 * Takes all ten values as strings in field order. Because every parameter has the same type,
	 * swapping two arguments compiles and only shows up as wrong data, for example passing
	 * borrowMin where availableAmount belongs.
	 */
	public InvestDataInfo(String loanId, String loanStatus, String loanTitle, String loanInterestRate, String loanDuration, 
			String availableAmount, String borrowMin, String userAmount,
			String experienceMoney,String userInvestRate){
		this.loanId = loanId;
		this.loanStatus = loanStatus;
		this.loanTitle = loanTitle;
		this.loanInterestRate = loanInterestRate;
		this.loanDuration = loanDuration;
		this.availableAmount = availableAmount;
		this.borrowMin = borrowMin;
		this.userAmount = userAmount;
		this.experienceMoney = experienceMoney;
		this.userInvestRate = userInvestRate;
	}
	
	public InvestDataInfo(){}

	public String getLoanId() {
		return loanId;
	}
	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
	public String getLoanStatus() {
		return loanStatus;
	}
	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}
	public String getLoanTitle() {
		return loanTitle;
	}
	public void setLoanTitle(String loanTitle) {
		this.loanTitle = loanTitle;
	}
	public String getLoanInterestRate() {
		return loanInterestRate;
	}
	public void setLoanInterestRate(String loanInterestRate) {
		this.loanInterestRate = loanInterestRate;
	}
	public String getLoanDuration() {
		return loanDuration;
	}
	public void setLoanDuration(String loanDuration) {
		this.loanDuration = loanDuration;
	}
	public String getAvailableAmount() {
		return availableAmount;
	}
	public void setAvailableAmount(String availableAmount) {
		this.availableAmount = availableAmount;
	}
	public String getBorrowMin() {
		return borrowMin;
	}
	public void setBorrowMin(String borrowMin) {
		this.borrowMin = borrowMin;
	}
	public String getUserAmount() {
		return userAmount;
	}
	public void setUserAmount(String userAmount) {
		this.userAmount = userAmount;
	}
	public String getExperienceMoney(){
		return experienceMoney;
	}
	public void setExperienceMoney(String experienceMoney){
		this.experienceMoney = experienceMoney;
	}
	/**
	 * Returns userInvestRate unchanged. The class applies no formatting or defaults, so an unset
	 * value comes back null.
	 */
	public String getUserInvestRate(){
		return userInvestRate;
	}
	public void setUserInvestRate(String userInvestRate){
		this.userInvestRate = userInvestRate;
	}
	
}
