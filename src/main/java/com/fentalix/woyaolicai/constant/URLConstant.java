/*
 * Builds backend endpoint addresses as constant Strings; every entry except Get_Share joins the
 * shared LocalHost prefix with a path. All of them are compile-time constants, so Java inlines
 * them into the classes that use them, and changing LocalHost or a path needs those classes
 * rebuilt. Some entries end in "?" so that a query string can be appended. Paths are plain
 * strings, so letter case matters when two of them are compared.
 */
package com.fentalix.woyaolicai.constant;

/**
 * 路径地址库
 * 
 * 
 */
public class URLConstant {
	/**
	 * Ends in a slash, so each path below is written relative to it; "user/login" becomes this
	 * prefix followed directly by user/login.
	 */
	public static final String LocalHost = "https://api.backend.example/";
	public static final String Get_Version = LocalHost + "common/check_version";
	public static final String Get_Code = LocalHost + "user/send_vcode";

	public static final String Get_Contact = LocalHost + "about/contact";
	public static final String Get_Sign = LocalHost + "punch/user_punch";

	public static final String Get_Login = LocalHost + "user/login";
	public static final String Get_Register = LocalHost + "user/reg";
	/**
	 * The trailing "?" means anything appended lands in the query string; adding "page=1" gives
	 * ...invest?page=1.
	 */
	public static final String Post_ProductList = LocalHost + "invest?";
	public static final String Get_Project = LocalHost + "invest/invest_info?";
	public static final String Get_Procotol = LocalHost + "about/reg_rule";

	public static final String Get_Notice = LocalHost + "about/notices";

	public static final String Get_Me = LocalHost + "user/account";

	public static final String Get_Setting = LocalHost + "common/setting";

	public static final String Post_News = LocalHost + "/news/index?";

	public static final String Get_InvestInfo = LocalHost + "invest/user_invest";
	/**
	 * Split across lines only for width; the + is folded at compile time into one constant String.
	 */
	public static final String Get_InvestCode = LocalHost
			+ "invest/invest_send_vcode";

	public static final String Get_Invest = LocalHost
			+ "invest/invest_money?";
	public static final String Get_InvestReCode = LocalHost
			+ "invest/invest_send_vcode_repeat";
	public static final String Get_Description = LocalHost
			+ "about/loand_introduction";

	public static final String Get_Integral = LocalHost + "integral/index";
	public static final String Get_Mycoupons = LocalHost + "coupons/mycoupons";
	public static final String Get_UserMycoupons = LocalHost
			+ "invest/get_user_coupons";
	public static final String Get_FrogetPswCode = LocalHost
			+ "common/send_vcode";
	public static final String Get_FrogetPswNext = LocalHost
			+ "common/check_vcode";
	public static final String Get_ResetPsw = LocalHost + "user/update_pass";

	/**
	 * Differs from Get_ChargeUserInfo only in letter case (Recharge versus recharge). Java treats
	 * these as two distinct strings, so equals between them returns false.
	 */
	public static final String Get_PhoneNumber = LocalHost
			+ "Recharge/index";
	public static final String Post_order = LocalHost
			+ "Recharge/submit_order";

	public static final String Get_ChargeUserInfo = LocalHost
			+ "recharge/index";
	public static final String Get_InvestRecord = LocalHost
			+ "invest/invest_user_log";
	public static final String Get_ChargeCode = LocalHost
			+ "recharge/send_vcode";
	public static final String Get_ChargeReCode = LocalHost
			+ "recharge/repeat_send";
	public static final String Get_Charge = LocalHost + "recharge/pay";
	public static final String Get_Cash = LocalHost + "user/withdrawals_do";
	public static final String Get_CashUserInfo = LocalHost
			+ "user/withdrawals";

	public static final String Get_Help = LocalHost + "about/helps";
	public static final String Get_Safe = LocalHost + "about/loand_security";
	public static final String Get_Aboutus = LocalHost + "about/index";

	/**
	 * Also ends in "?", like Post_ProductList, Get_Project, Get_Invest and Get_NewsDetail, so
	 * key=value pairs can be appended directly.
	 */
	public static final String Post_Write_Keep = LocalHost
			+ "user/update_info?";
	public static final String Get_WriteUserInfo = LocalHost
			+ "user/get_info";
	public static final String Post_IdentityBefore = LocalHost
			+ "user/identity_do";
	public static final String Get_IdentityAfter = LocalHost
			+ "user/identity";
	/**
	 * The Post_ prefix is only part of the name; the string itself carries no request method and
	 * no trailing "?".
	 */
	public static final String Post_Card = LocalHost + "bank/mybank";
	public static final String Get_BindCard = LocalHost
			+ "bank/bind_bank_do";
	public static final String Get_BindCardUserInfo = LocalHost
			+ "bank/bind_bank";
	public static final String Get_SetTradePsw = LocalHost
			+ "user/create_pay_pwd";
	public static final String Post_FeedBack = LocalHost + "user/feedback";
	public static final String Get_ChangeChargePsw = LocalHost
			+ "user/change_pay_pwd";
	public static final String Get_ChangeLoginPsw = LocalHost
			+ "user/change_pwd";
	public static final String Get_SettingLogout = LocalHost
			+ "user/signout";
	public static final String Get_SignUserInfo = LocalHost
			+ "punch/index";
	public static final String Get_SignReward = LocalHost
			+ "punch/user_get_reward";

	public static final String Get_Recommed = LocalHost
			+ "Invite/getInviteList";

	public static final String Break_Egg = LocalHost
			+ "lottery/indexEgg";
	public static final String Break_Egged = LocalHost
			+ "lottery/goldenEgg";

	public static final String Get_Booking = LocalHost
			+ "/invest/reservation";
	public static final String Get_Sure_Booking = LocalHost
			+ "/invest/submit_reservation";

	/**
	 * Same concatenation as Get_Integral, so equals between the two returns true; editing one
	 * leaves the other unchanged.
	 */
	public static final String Get_Myjifen = LocalHost + "integral/index";

	public static final String Get_MyInvest = LocalHost
			+ "user/investment";

	public static final String Get_NewsDetail = LocalHost
			+ "about/news_detail?";
	/**
	 * Not built from LocalHost, so changing LocalHost does not move this endpoint; its host is
	 * spelled out in full.
	 */
	public static final String Get_Share = "https://share.backend.example/member/common/share";
	public static final String Get_News = LocalHost
			+ "message/get_message_list";
	public static final String Get_HeadIcon = LocalHost
			+ "user/upload_avatar";

}
