/*
 * Holds a charge reply's status and info, plus the bound mobile and the bank card details.
 */
package com.fentalix.woyaolicai.bean;

public class ChargeBean {
	public int status;
	public String info ;
	public class ChargeBeanData {
		public String userBindMobile;
		public String bankName;
		public String bankNum;
		public String bankLimit;

	}
	
	public ChargeBeanData data;
}
