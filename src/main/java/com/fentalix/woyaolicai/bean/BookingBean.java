/*
 * Holds a booking reply's status and info text, plus a nested user real name and mobile.
 */
package com.fentalix.woyaolicai.bean;

/**
 * @ClassName: BookingBean 
 */
public class BookingBean {
	public String info;
	public int status;
	public class BookingData {
		public String userRealName;
		public String userMobile;
	}
	
	public BookingData data;
}
