// Stand-in for the app's backend server (see Backend): the me tab's account overview, identity, bank card, top-up
// through a payment page, withdrawal.
package backend;

import static backend.Backend.STATE;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.now;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.yuan;

import backend.State.Card;
import backend.State.Investment;
import backend.State.Loan;
import backend.State.Trade;
import backend.State.User;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Money {

	/** The banks that a card may be of (the app's R.array.banks). */
	static final List<String> BANKS = Arrays.asList("中国工商银行", "中国建设银行", "中国银行", "中国农业银行", "中国光大银行",
			"中国民生银行", "深圳发展银行", "中国邮政储蓄银行", "中信银行", "兴业银行");
	/** What a card may withdraw in one day, in yuan. */
	static final double DAY_LIMIT = 50000;
	static final long DAY = 24 * 3600 * 1000L;

	/** A top-up order: paid only when a test says so (test/pay); the payment page answers unpaid until then. */
	static class Order {
		final String no;
		final User user;
		final double money;
		boolean paid;

		Order(String no, User user, double money) {
			this.no = no;
			this.user = user;
			this.money = money;
		}
	}

	static final Map<String, Order> ORDERS = new HashMap<>();

	/** A positive amount of money, or 0 when the text is none. */
	static double amount(String text) {
		try {
			double money = Double.parseDouble(text);
			return money > 0 && !Double.isInfinite(money) ? money : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void register() {
		// the me tab: balance, profits from the user's investments (a day's interest at the loan's rate, earned
		// from the day of investing on), money invested, identity and card states
		route("user/account", r -> {
			User user = r.user;
			if (user == null) {
				return fail("请先登录");
			}
			double today = 0, all = 0, invested = 0;
			for (Investment investment : user.investments) {
				double daily = investment.money * Double.parseDouble(investment.loan.rate) / 100 / 365;
				today += daily;
				all += daily * ((System.currentTimeMillis() - investment.time) / DAY + 1);
				invested += investment.money;
			}
			return ok(map("avatar", user.avatar, "money", yuan(user.balance), "todayProfit", yuan(today), "allProfit",
					yuan(all), "investment", yuan(invested), "idCard", user.idCard.isEmpty() ? "0" : "1", "bankCard",
					user.card == null ? "0" : "1", "invitationCode", user.invitationCode));
		});
		route("user/identity_do", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			String refusal = !r.user.idCard.isEmpty() ? "您已完成实名认证" : r.get("realName").isEmpty() ? "请输入姓名"
					: !r.get("userIdCard").matches("\\d{14}[0-9a-zA-Z]|\\d{17}[0-9xX]") ? "身份证号输入有误" : null;
			if (refusal != null) {
				return ok(map("identityStatus", "0", "errMsg", refusal));
			}
			r.user.realName = r.get("realName");
			r.user.idCard = r.get("userIdCard");
			return ok(map("identityStatus", "1", "errMsg", ""));
		});
		route("user/identity", r -> {
			if (r.user == null || r.user.idCard.isEmpty()) {
				return fail(r.user == null ? "请先登录" : "您还没有实名认证");
			}
			return ok(map("identityStauts", "1", "realName", r.user.realName, "idCard", r.user.idCard, "errmsg", ""));
		});

		// the bind-card screen's code goes to the phone the bank holds ("mobile"); the register screen's
		// ("user_mobile") stays Account's
		Backend.Handler registerCode = Backend.routed("user/send_vcode");
		route("user/send_vcode", r -> {
			if (!r.params.containsKey("mobile")) {
				return registerCode.handle(r);
			}
			if (r.user == null) {
				return fail("请先登录");
			}
			if (!r.get("mobile").matches("1\\d{10}")) {
				return ok(map("sendResult", "0", "errmsg", "手机号输入有误"));
			}
			STATE.sendCode(r.get("mobile"));
			return ok(map("sendResult", "1", "time", now(), "hash", ""));
		});
		// whose name the card must carry
		route("bank/bind_bank", r -> {
			if (r.user == null || r.user.idCard.isEmpty()) {
				return fail(r.user == null ? "请先登录" : "请先实名认证");
			}
			return ok(map("userName", r.user.realName));
		});
		route("bank/bind_bank_do", r -> {
			User user = r.user;
			if (user == null || user.idCard.isEmpty()) {
				return fail(user == null ? "请先登录" : "请先实名认证");
			}
			String refusal = user.card != null ? "您已绑定银行卡" : !BANKS.contains(r.get("bankName")) ? "请选择开户银行"
					: r.get("province").isEmpty() ? "请选择开户行所在地" : !r.get("bankCard").matches("\\d{16,19}") ? "银行卡号输入有误"
					: !STATE.checkCode(r.get("mobile"), r.get("vcode")) ? "验证码错误" : null;
			if (refusal != null) {
				return ok(map("bindResult", "0", "errmsg", refusal));
			}
			user.card = new Card();
			user.card.bankName = r.get("bankName");
			user.card.bankNum = r.get("bankCard");
			user.card.place = r.get("province") + " " + r.get("city");
			return ok(map("bindResult", "1", "bankName", user.card.bankName, "bankNum", user.card.bankNum, "errmsg", ""));
		});
		route("bank/mybank", r -> {
			if (r.user == null || r.user.card == null) {
				return fail(r.user == null ? "请先登录" : "您还没有绑定银行卡");
			}
			return ok(map("bankCode", r.user.card.bankName, "bankNum", r.user.card.bankNum));
		});

		// top-up: the bound phone and card, then an order that leads to the payment page
		route("Recharge/index", r -> {
			if (r.user == null || r.user.card == null) {
				return fail(r.user == null ? "请先登录" : "请先绑定银行卡");
			}
			return ok(map("userBindMobile", r.user.phone, "bankName", r.user.card.bankName, "bankNum",
					r.user.card.bankNum, "bankLimit", yuan(DAY_LIMIT)));
		});
		route("Recharge/submit_order", r -> {
			if (r.user == null || r.user.card == null) {
				return fail(r.user == null ? "请先登录" : "请先绑定银行卡");
			}
			double money = amount(r.get("money"));
			if (money == 0) {
				return ok(map("url", "", "result", "0", "errMsg", "请输入正确的金额"));
			}
			Order order = new Order("CZ" + System.currentTimeMillis() + STATE.newId(), r.user, money);
			ORDERS.put(order.no, order);
			return ok(map("url", "https://api.finapp.example/recharge/pay?orderNo=" + order.no, "result", "1", "errMsg",
					""));
		});
		// the payment page: a plain stand-in that shows the order; it is paid only by a test (test/pay)
		route("recharge/pay", r -> {
			Order order = ORDERS.get(r.get("orderNo"));
			if (order == null) {
				return Backend.Raw.html("<html><body><p>订单不存在</p></body></html>");
			}
			return Backend.Raw.html("<html><body><h3>充值订单 " + order.no + "</h3><p>金额：" + yuan(order.money)
					+ "元</p><p>" + (order.paid ? "已支付" : "未支付") + "</p></body></html>");
		});
		// a test's own call that marks an order paid: the money goes to the balance; the app never calls it
		route("test/pay", r -> {
			Order order = ORDERS.get(r.get("orderNo"));
			if (order == null || order.paid) {
				return fail(order == null ? "订单不存在" : "订单已支付");
			}
			order.paid = true;
			order.user.balance += order.money;
			order.user.trades.add(new Trade(1, "充值", order.money, System.currentTimeMillis()));
			return ok(map("orderNo", order.no, "money", yuan(order.user.balance)));
		});
		// a test's own call that invests for a user (the app's invest path is Invest's); the app never calls it
		route("test/invest", r -> {
			User user = STATE.usersByPhone.get(r.get("phone"));
			Loan loan = STATE.loan(r.get("loanId"));
			double money = amount(r.get("money"));
			if (user == null || loan == null || money == 0 || money > user.balance) {
				return fail("不能投资");
			}
			STATE.invest(user, loan, money);
			return ok(map("money", yuan(user.balance)));
		});

		// withdrawal to the bound card: at most the balance, and at most the day's limit with the day's earlier ones
		route("user/withdrawals", r -> {
			if (r.user == null || r.user.card == null) {
				return fail(r.user == null ? "请先登录" : "请先绑定银行卡");
			}
			return ok(map("bankName", r.user.card.bankName, "bankNum", r.user.card.bankNum, "bankLimit",
					yuan(DAY_LIMIT), "userAmount", yuan(r.user.balance)));
		});
		route("user/withdrawals_do", r -> {
			User user = r.user;
			if (user == null || user.card == null) {
				return fail(user == null ? "请先登录" : "请先绑定银行卡");
			}
			double money = amount(r.get("money"));
			double today = 0;
			long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
			for (Trade trade : user.trades) {
				if (trade.type == 2 && trade.time >= midnight) {
					today -= trade.change;
				}
			}
			String refusal = money == 0 ? "请输入正确的金额" : money > user.balance ? "余额不足"
					: today + money > DAY_LIMIT ? "超出单日限额" : null;
			if (refusal != null) {
				return ok(map("withResult", "0", "errmsg", refusal));
			}
			user.balance -= money;
			user.trades.add(new Trade(2, "提现", -money, System.currentTimeMillis()));
			return ok(map("withResult", "1", "money", yuan(money), "bankName", user.card.bankName, "bankCard",
					user.card.bankNum, "errmsg", ""));
		});
	}
}
