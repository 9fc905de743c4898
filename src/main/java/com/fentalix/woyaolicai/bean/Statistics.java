/*
 * Two public String totals, turnover and profit, with no logic.
 */
package com.fentalix.woyaolicai.bean;

public class Statistics
{
	/**累计成交金额*/
	public String turnover;
	/**累计收益*/
	public String profit;

}
