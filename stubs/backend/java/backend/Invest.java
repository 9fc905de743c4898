// Stand-in for the app's backend server (see Backend): a loan's details, pages and invest records; investing,
// with the user's red packets; booking a loan of categories B to D.
package backend;

import static backend.Backend.STATE;
import static backend.Backend.day;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.route;
import static backend.Backend.yuan;

import backend.State.Coupon;
import backend.State.Investment;
import backend.State.Loan;
import backend.State.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Invest {

	/** Bookings made, oldest first: user, loan, name and phone given. */
	static final List<Map<String, Object>> BOOKINGS = new ArrayList<>();

	static void register() {
		route("invest/invest_info", r -> {
			Loan loan = STATE.loan(r.get("loanId"));
			if (loan == null) {
				return fail("项目不存在");
			}
			Set<User> investors = new HashSet<>();
			for (Investment investment : loan.investments) {
				investors.add(investment.user);
			}
			String[] duration = { loan.duration.replaceAll("[^0-9]", ""), loan.duration.replaceAll("[0-9]", "") };
			return ok(map("loanId", loan.id, "loanTitle", loan.title, "loanInterestRate", loan.rate,
					"loanDuration", loan.duration, "loanDurationNumber", duration[0], "loanDurationType", duration[1],
					"loanStatus", loan.status, "biddingProgress", String.valueOf(loan.progress()),
					"availableAmount", tenThousands(loan.available), "borrowMin", number(loan.minimum),
					"repaymentType", repayment(loan), "interestWay", day(System.currentTimeMillis() + 24 * 3600 * 1000L),
					"investorCount", String.valueOf(investors.size())));
		});
		route("about/loand_introduction", r -> {
			Loan loan = STATE.loan(r.get("loanId"));
			return loan == null ? page("项目介绍", "项目不存在")
					: page(loan.title, "年化收益率" + loan.rate + "%，期限" + loan.duration + "，融资总额"
							+ tenThousands(loan.amount) + "万元，" + number(loan.minimum) + "元起投，" + repayment(loan) + "。");
		});
		route("about/loand_security", r -> {
			Loan loan = STATE.loan(r.get("loanId"));
			String[] guard = { "银行", "信托公司", "资产管理公司", "私募基金管理人" };
			return loan == null ? page("资产安全", "项目不存在")
					: page("资产安全", loan.title + "的资金由" + guard[loan.category.charAt(0) - 'A']
							+ "托管，专款专用；到期本息直接返还投资人账户。");
		});
		// the loan's investments, newest first, one page
		route("invest/invest_user_log", r -> {
			Loan loan = STATE.loan(r.get("loanId"));
			if (loan == null) {
				return fail("项目不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = loan.investments.size() - 1; i >= 0; i--) {
				Investment investment = loan.investments.get(i);
				String phone = investment.user.phone;
				rows.add(map("investorName", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4),
						"actionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(investment.time)),
						"investAmount", yuan(investment.money)));
			}
			int pageNumber = r.getInt("page", 1);
			Map<String, Object> answer = ok(page(rows, pageNumber, r.getInt("pageShow", 10)));
			answer.put("page", String.valueOf(pageNumber));
			return answer;
		});
		// what the invest page shows: the loan, the user's balance and experience money
		route("invest/user_invest", r -> {
			Loan loan = STATE.loan(r.get("loanId"));
			if (r.user == null) {
				return fail("请先登录");
			}
			if (loan == null) {
				return fail("项目不存在");
			}
			return ok(map("loanId", loan.id, "loanStatus", loan.status, "loanTitle", loan.title,
					"loanInterestRate", loan.rate, "loanDuration", loan.duration,
					"availableAmount", tenThousands(loan.available), "borrowMin", number(loan.minimum),
					"userAmount", yuan(r.user.balance), "experienceMoney", yuan(r.user.experienceMoney),
					"userInvestRate", termRate(loan)));
		});
		// the user's red packets that are neither used nor expired, newest first
		route("invest/get_user_coupons", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = r.user.coupons.size() - 1; i >= 0; i--) {
				Coupon coupon = r.user.coupons.get(i);
				if (usable(coupon)) {
					rows.add(map("couponsId", coupon.id, "couponsValue", yuan(coupon.value), "couponsType", coupon.type,
							"coupponsInfo", (int) coupon.minimum, "couponsExpire",
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(coupon.expires))));
				}
			}
			int pageNumber = r.getInt("page", 1);
			int size = r.getInt("pageShow", 6);
			Map<String, Object> answer = ok(page(rows, pageNumber, size));
			answer.put("page", String.valueOf(pageNumber));
			answer.put("pageShow", size);
			return answer;
		});
		// invests: the amount leaves the balance and the loan; a red packet's value comes back to the balance
		route("invest/invest_money", r -> {
			Loan loan = STATE.loan(r.get("loanId"));
			double amount;
			try {
				amount = Double.parseDouble(r.get("amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			Coupon coupon = null;
			if (r.user != null) {
				for (Coupon c : r.user.coupons) {
					if (c.id.equals(r.get("couponsId")) && c.type.equals("1")) {
						coupon = c;
					}
				}
			}
			String refusal = r.user == null ? "请先登录" : loan == null ? "项目不存在"
					: !loan.status.equals("2") ? "该项目已停止投资" : !(amount > 0) ? "请输入投资金额"
					: amount < loan.minimum ? "起投金额为" + number(loan.minimum) + "元"
					: amount > loan.available ? "投资金额超过可投金额" : amount > r.user.balance ? "账户余额不足"
					: !r.get("couponsId").equals("0") && !r.get("couponsId").isEmpty()
							&& (coupon == null || !usable(coupon) || amount < coupon.minimum) ? "红包不可用" : null;
			if (refusal != null) {
				return ok(map("sendResult", "0", "errmsg", refusal));
			}
			Investment investment = STATE.invest(r.user, loan, amount);
			if (coupon != null) {
				coupon.used = true;
				r.user.balance += coupon.value;
				r.user.trades.add(new State.Trade(1, "红包返现", coupon.value, investment.time));
			}
			return ok(map("sendResult", "1", "errmsg", "", "amount", number(amount), "interest",
					yuan(amount * Double.parseDouble(termRate(loan)) / 100)));
		});
		// the booking form: the user's real name (when verified) and phone
		route("invest/reservation", r -> ok(map("userRealName", r.user == null ? "" : r.user.realName,
				"userMobile", r.user == null ? "" : r.user.phone)));
		route("invest/submit_reservation", r -> {
			Loan loan = STATE.loan(r.get("borrowId"));
			String refusal = r.user == null ? "请先登录" : loan == null ? "项目不存在"
					: !loan.status.equals("2") ? "该项目已售罄" : r.get("userRealName").isEmpty() ? "请输入姓名"
					: !r.get("userMobile").matches("1[0-9]{10}") ? "手机号格式不正确" : null;
			if (refusal != null) {
				return ok(map("result", "0", "errMsg", refusal));
			}
			BOOKINGS.add(map("user", r.user.id, "loanId", loan.id, "name", r.get("userRealName"),
					"phone", r.get("userMobile"), "time", Backend.now()));
			return ok(map("result", "1", "errMsg", ""));
		});
		// test-only paths, never called by the app: a bank transfer into a user's balance, a red packet given
		// to a user, and the bookings of a loan
		route("test/credit", r -> {
			User user = STATE.usersByPhone.get(r.get("phone"));
			double value = Double.parseDouble(r.get("money"));
			user.balance += value;
			user.trades.add(new State.Trade(1, "银行转账", value, System.currentTimeMillis()));
			return map("balance", yuan(user.balance));
		});
		route("test/coupon", r -> {
			Coupon coupon = new Coupon(STATE.newId(), "1", Double.parseDouble(r.get("value")),
					Double.parseDouble(r.get("minimum")), System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
			STATE.usersByPhone.get(r.get("phone")).coupons.add(coupon);
			return map("couponsId", coupon.id);
		});
		route("test/bookings", r -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> booking : BOOKINGS) {
				if (booking.get("loanId").equals(r.get("loanId"))) {
					list.add(booking);
				}
			}
			return map("bookings", list);
		});
	}

	/** The yield in percent over the loan's whole term: the yearly rate times the months over 12. */
	static String termRate(Loan loan) {
		return BigDecimal.valueOf(Double.parseDouble(loan.rate) * loan.months() / 12).setScale(4, RoundingMode.HALF_UP)
				.stripTrailingZeros().toPlainString();
	}

	static String repayment(Loan loan) {
		return loan.months() <= 6 ? "到期还本付息" : "按月付息，到期还本";
	}

	static boolean usable(Coupon coupon) {
		return coupon.type.equals("1") && !coupon.used && coupon.expires > System.currentTimeMillis();
	}

	/** An amount in 万元, such as "8.99". */
	static String tenThousands(double value) {
		return number(value / 10000);
	}

	/** A number without trailing zeros, such as "100" or "8.99". */
	static String number(double value) {
		return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
