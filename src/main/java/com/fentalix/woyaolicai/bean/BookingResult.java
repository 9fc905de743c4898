package com.fentalix.woyaolicai.bean;

/**
 *	{
	  "status":"200",
	  "info":"预约成功",
	  "data":{
		"result":"1",
		"errMsg":""
	  },
	}

 * @ClassName: BookingResult 
 */
public class BookingResult {

	public String info;
	public int status;
	/**
	 * Inner class tied to a BookingResult; result arrives as text, not a number.
	 */
	public class ResultData {
		public String result;
		public String errMsg;
	}
	
	public ResultData data;
}
