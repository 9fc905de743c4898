/*
 * Holds one loan's ID, status, title, interest rate, duration, investor count and bidding
 * progress, each as a string with no parsing or checks. The seven-argument constructor assigns
 * them in parameter order. The empty constructor leaves every field null.
 */
package com.fentalix.woyaolicai.bean;

public class HomeDataInfo {
	private String loanId;					//标ID
	private String status;					//状态
	private String loanTitle;				//标题
	private String loanInterestRate;		//利率
	private String loanDuration;			//期限
	private String investorCount;			//投资人数
	private String biddingProgress;			//进度
	
	public HomeDataInfo(String loanId, String status, String loanTitle, String loanInterestRate, String loanDuration, String investorCount, String biddingProgress){
		this.loanId = loanId;
		this.status = status;
		this.loanTitle = loanTitle;
		this.loanInterestRate = loanInterestRate;
		this.loanDuration = loanDuration;
		this.investorCount = investorCount;
		this.biddingProgress = biddingProgress;
	}
	
	public HomeDataInfo(){}

	public String getLoanId() {
		return loanId;
	}
	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * loanTitle has no setter, so only the seven-argument constructor assigns it. An instance made
	 * with the empty constructor therefore always returns null here.
	 */
	public String getLoanTitle() {
		return loanTitle;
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
	public String getInvestorCount() {
		return investorCount;
	}
	public void setInvestorCount(String investorCount) {
		this.investorCount = investorCount;
	}
	public String getBiddingProgress() {
		return biddingProgress;
	}
	public void setBiddingProgress(String biddingProgress) {
		this.biddingProgress = biddingProgress;
	}
}
