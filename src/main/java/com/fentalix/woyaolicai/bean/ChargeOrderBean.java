package com.fentalix.woyaolicai.bean;

public class ChargeOrderBean {

	/**
	 * 如果是微信或者支付宝，返回数据如下 { "status":"200", "info":"成功", "data":{
	 * "url":"...",
	 * "result":"1", "errMsg":"" } }
	 */

	public String info;
	public int status;
	/**
	 * Inner class bound to a ChargeOrderBean; all three fields arrive as text.
	 */
	public class BackData {
		public String url;
		public String result;
		public String errMsg;

	}

	public BackData data;
}
