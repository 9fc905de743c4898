/*
 * Holds one investment record: the investor's name, the action time and the amount, each a string
 * with no parsing or validation. The three-argument constructor sets them in that order, and the
 * empty constructor leaves them null.
 */
package com.fentalix.woyaolicai.bean;

public class InvestRecordDataInfo {
	private String investorName;
	private String actionTime;
	private String investAmount;
	
	public InvestRecordDataInfo(String investorName, String actionTime, String investAmount){
		this.investorName = investorName;
		this.actionTime = actionTime;
		this.investAmount = investAmount;
	}
	
	public InvestRecordDataInfo(){}

	public String getInvestorName() {
		return investorName;
	}
	public void setInvestorName(String investorName) {
		this.investorName = investorName;
	}
	public String getActionTime() {
		return actionTime;
	}
	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
}
