/*
 * Holds an egg-breaking reply: status, info, user count, prize-claim fields, and a list of prize
 * and user-name pairs.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

public class BreakEggBean {

	public String info;
	public int status;
	public String userCount;
	/**
     * 已领取奖品
     */
	public String alreadyPrize;
	/*
     * 是否已领取
     */
	public int isAlready;
	public class BreakEggData {
		public String prize;
		public String user_name;
	}
	
	public List<BreakEggData> data ;
}
