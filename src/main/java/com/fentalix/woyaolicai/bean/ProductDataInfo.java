/*
 * Holds one loan product's listing fields as Strings, filled either all at once by the
 * nine-argument constructor or field by field through the setters after the no-argument
 * constructor. Each getter returns its field as stored, and it is null until set.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class ProductDataInfo {
	private String loanId;
	private String loanCategory;
	private String status;
	private String loanTitle;
	private String loanInterestRate;
	private String loanDuration;
	/**
	 * Kept apart from loanDuration, so a duration of "3" can only be read together with this unit;
	 * the class does no conversion between them.
	 */
	private String loanDurationUnit;
	private String investorCount;
	/**
	 * A String here, while ProductInfo.Data holds the same field as an int.
	 */
	private String biddingProgress;

	/**
	 * Arguments are taken by position in the same order as the fields. All nine are Strings, so
	 * swapping two of them (say rate and duration) compiles without error and stores the wrong
	 * values.
	 */
	public ProductDataInfo(String loanId, String loanCategory, String status,
			String loanTitle, String loanInterestRate, String loanDuration,
			String loanDurationUnit, String investorCount,
			String biddingProgress) {
		super();
		this.loanId = loanId;
		this.loanCategory = loanCategory;
		this.status = status;
		this.loanTitle = loanTitle;
		this.loanInterestRate = loanInterestRate;
		this.loanDuration = loanDuration;
		this.loanDurationUnit = loanDurationUnit;
		this.investorCount = investorCount;
		this.biddingProgress = biddingProgress;
	}

	public ProductDataInfo() {
		super();
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getLoanCategory() {
		return loanCategory;
	}

	public void setLoanCategory(String loanCategory) {
		this.loanCategory = loanCategory;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getLoanDurationUnit() {
		return loanDurationUnit;
	}

	public void setLoanDurationUnit(String loanDurationUnit) {
		this.loanDurationUnit = loanDurationUnit;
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
