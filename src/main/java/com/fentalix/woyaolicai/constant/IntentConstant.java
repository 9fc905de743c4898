package com.fentalix.woyaolicai.constant;

/**
 * Intent常量库
 * 
 */
public class IntentConstant {
	/** 投资下一步到我的投资 */
	public static final int invest2result_which_success = 21;
	/** 投资下一步到活动结果 */
	public static final int invest2result_which_error = 22;
	/** 充值完成跳转tag */
	public static final String toresult_which = "toresult_which";
	/** 充值成功跳转 */
	public static final int charge2result_which_success = 11;
	/** 充值失败跳转 */
	public static final int charge2result_which_error = 12;

	/** 设置注销跳回主界面tag */
	public static final String tomain_which = "tomain_which";
	/** 结果回到主页面 */
	public static final int result2main_success = 31;
	/** 注销到登陆 */
	public static final int setting2main_logout = 32;

	/** 找回密码跳转重置 */
	public static final String forget2reset_phone = "forget2reset_phone";

	/** 描述页跳转 -- 标的ID */
	public static final String toDescription_LoanId = "toDescription_LoanId";
	/** 描述页跳转 -- 标的状态 */
	public static final String toDescription_State = "toDescription_State";
	/** 描述页跳转标识 */
	public static final String toDescription = "toDescription";
	/** 项目列表跳转标识 */
	public static final String toProject = "toProject";
	/** 投资记录页跳转标识 */
	public static final String toInvestRecord = "toInvestRecord";

	/** 提现金额 */
	public static final String toCashComplete_Money = "toCashComplete_Money";
	/** 提现银行 */
	public static final String toCashComplete_Bank = "toCashComplete_Bank";

	/** 充值结果-充值 */
	public static final String toResult_money = "toResult_money";
	/** 充值结果-总额 */
	public static final String toResult_total = "toResult_total";

	/** 更多item页标题 */
	public static final String toMoreItem_Title = "toMoreItem_Title";

	/** 选择地址跳转 -- 地址 */
	public static final String city2area = "city2area";

	/** 列表item */
	public static final String toMoreItem = "toMoreItem";
}
