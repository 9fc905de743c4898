/*
 * Holds one of the user's investments: the loan ID, title, rate and duration, the investment
 * timeline, the amount invested, interest already received and still pending, and an experience
 * value. All nine are strings, so sums such as received plus pending interest need parsing outside
 * this class. The empty constructor leaves every field null, and each field has a getter and a
 * setter.
 */
package com.fentalix.woyaolicai.bean;

public class MyInvestDataInfo {
	private String loanId;					//标ID
	private String loanTitle;				//标题
	private String loanInterestRate;		//年利率
	private String loanDuration;			//期限
	private String investTimeLine;			//投资表计划
	private String investmentAmount;		//投资额
	private String arrivalInterest;			//已到利息
	private String notArrivalInterest;		//待回收利息
	private String experience;				//体验金
	
	/**
	 * Assigns the nine strings in parameter order, which matches the field order. Since all share
	 * one type, putting arrivalInterest and notArrivalInterest the wrong way round still compiles
	 * and yields swapped figures.
	 */
	public MyInvestDataInfo(String loanId, String loanTitle, String loanInterestRate, String loanDuration, String investTimeLine 
			, String investmentAmount, String arrivalInterest, String notArrivalInterest, String experience){
		this.loanId = loanId;
		this.loanTitle = loanTitle;
		this.loanInterestRate = loanInterestRate;
		this.loanDuration = loanDuration;
		this.investTimeLine = investTimeLine;
		this.investmentAmount = investmentAmount;
		this.arrivalInterest = arrivalInterest;
		this.notArrivalInterest = notArrivalInterest;
		this.experience = experience;
	}
	
	public MyInvestDataInfo(){}

	public String getLoanId() {
		return loanId;
	}
	public void setLoanId(String loanId) {
		this.loanId = loanId;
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
	public String getInvestTimeLine() {
		return investTimeLine;
	}
	public void setInvestTimeLine(String investTimeLine) {
		this.investTimeLine = investTimeLine;
	}
	public String getInvestmentAmount() {
		return investmentAmount;
	}
	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}
	public String getArrivalInterest() {
		return arrivalInterest;
	}
	public void setArrivalInterest(String arrivalInterest) {
		this.arrivalInterest = arrivalInterest;
	}
	public String getNotArrivalInterest() {
		return notArrivalInterest;
	}
	public void setNotArrivalInterest(String notArrivalInterest) {
		this.notArrivalInterest = notArrivalInterest;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
}
