/*
 * Holds an investment reply's status and info, with the send result, message, amount and interest
 * nested in data.
 */
package com.fentalix.woyaolicai.bean;

public class InvestResult {

	public String info;
	public int status;

	public class InvestResultData {

		public String sendResult;
		public String errmsg;
		public String amount;
		public String interest;

	}

	public InvestResultData data;
}
