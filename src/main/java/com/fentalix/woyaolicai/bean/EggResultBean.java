package com.fentalix.woyaolicai.bean;

public class EggResultBean {

	/**
	 * {
			  "status": "200",
			  "info": "成功",
			  "data": {
			    "result": "1",
			    "errMsg": "",
			    "couponsType": "1",
			    "couponsContent": "抵扣券50元",
			    "couponsId": "11111111111",
			    "validityPeriod": "2015-04-05"
			  }
			}
       status : 200/400

	 */

	public String status;
	/**
	 * status is a String here, unlike the int status in sibling beans; compare it as text.
	 */
	public String info;
	public class EggResultData {
		public String couponsType;
		public String couponsContent; // 奖品
		public String couponsId;
		public String validityPeriod; // 有效期
		public String alreadyPrize; // 已领取奖品
		public String isAlready;  	// 是否已领取
	}
	public EggResultData data;
}
