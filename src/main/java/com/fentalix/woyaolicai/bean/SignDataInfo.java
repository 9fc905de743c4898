/*
 * Only getters are declared, so no method here sets these fields. Both counts are text, and the
 * user list may be null.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * 签到页数据：本月签到天数、今日签到人数、今日签到用户头像
 */
public class SignDataInfo {
	// 本月已签到天数
	private String punchDays;
	// 今日签到人数
	private String punchNum;
	// 今日签到的用户
	private List<SignUserDataInfo> punchUsers;

	public String getPunchDays() {
		return punchDays;
	}

	public String getPunchNum() {
		return punchNum;
	}

	public List<SignUserDataInfo> getPunchUsers() {
		return punchUsers;
	}

}
