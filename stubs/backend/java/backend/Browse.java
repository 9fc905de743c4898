// Stand-in for the app's backend server (see Backend): browsing: the home answer with its banners, loans by
// category with paging, news, and the info pages (about us, user protocol, help, a banner's page, an article).
package backend;

import static backend.Backend.STATE;
import static backend.Backend.day;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.page;
import static backend.Backend.route;

import backend.State.Investment;
import backend.State.Loan;
import backend.State.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Browse {

	/** The categories' names, by code. */
	static final Map<String, Object> CATEGORIES = map("A", "银行", "B", "信托", "C", "资管", "D", "私募");
	/** The home pager's banners at start: title and the text of its page; all show the placeholder image. */
	static final String[][] BANNERS = { { "新手专享", "注册即送1000元体验金，首次投资再享加息。" },
			{ "邀请好友", "邀请好友注册投资，双方各得红包奖励。" }, { "安全保障", "资金由银行存管，每笔借款均经严格审核。" },
			{ "理财课堂", "银行、信托、资管、私募四类产品的收益与期限。" } };
	/** The home answer's base address: the app adds a banner's url to it, and a banner's page lies under it. */
	static final String HOME = "http://api.finance-app.example/";

	static void register() {
		// the home tab: service phone, the home coupon, totals, banners and the lead loan (the open bank loan
		// with the highest rate)
		route("", r -> {
			Loan lead = null;
			double turnover = 0, profit = 0;
			for (Loan loan : STATE.loans) {
				if (loan.category.equals("A") && loan.status.equals("2")
						&& (lead == null || Double.parseDouble(loan.rate) > Double.parseDouble(lead.rate))) {
					lead = loan;
				}
				for (Investment investment : loan.investments) {
					turnover += investment.money;
					profit += investment.money * Double.parseDouble(loan.rate) / 100 * loan.months() / 12;
				}
			}
			List<Object> banners = new ArrayList<>();
			for (int i = 0; i < BANNERS.length; i++) {
				banners.add(map("url", "images/banner.png", "htmlUrl", HOME + "about/banner?id=" + (i + 1),
						"htmlTitle", BANNERS[i][0]));
			}
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("status", "200");
			answer.put("info", "成功");
			answer.put("serverPhone", STATE.servicePhone);
			answer.put("coupons", map("couponsId", "1", "couponsValue", money(STATE.couponValue), "couponsExpired",
					day(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L)));
			answer.put("statistics", map("turnover", money(turnover), "profit", String.format("%.2f", profit)));
			answer.put("banner", banners);
			answer.put("data", lead == null ? null : map("loanId", lead.id, "status", lead.status, "loanTitle", lead.title,
					"loanInterestRate", lead.rate, "loanDuration", lead.duration, "investorCount",
					String.valueOf(investors(lead)), "biddingProgress", String.valueOf(lead.progress()),
					"investor_min", money(lead.minimum)));
			return answer;
		});
		route("images/banner.png", r -> new Backend.Raw("image/png", Backend.file("banner.png")));
		route("about/banner", r -> {
			int id = r.getInt("id", 0);
			if (id < 1 || id > BANNERS.length) {
				return page("活动不存在", "");
			}
			return page(BANNERS[id - 1][0], BANNERS[id - 1][1]);
		});

		// a category's loans, a page at a time; the category comes as category=A or categoryList=A, in either
		// case; without pageShow the whole category is one page
		route("invest", r -> {
			String category = (r.get("category").isEmpty() ? r.get("categoryList") : r.get("category")).toUpperCase();
			if (!CATEGORIES.containsKey(category)) {
				return fail("没有该类产品");
			}
			List<Loan> all = STATE.loans(category);
			int page = r.getInt("page", 1);
			int size = r.getInt("pageShow", all.size());
			List<Object> rows = new ArrayList<>();
			for (Loan loan : page(all, page, size)) {
				rows.add(map("investorCount", String.valueOf(investors(loan)), "loanInterestRate", loan.rate,
						"biddingProgress", loan.progress(), "loanCategory", CATEGORIES.get(category), "loanId", loan.id,
						"loanTitle", loan.title, "loanDuration", loan.duration, "status", loan.status));
			}
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("status", "200");
			answer.put("info", "成功");
			answer.put("page", String.valueOf(page));
			answer.put("category", category);
			answer.put("pageShow", size);
			answer.put("data", rows);
			answer.put("categoryList", CATEGORIES);
			return answer;
		});

		// a test's own loan (the app never calls it): one more open loan at the end of the category, at the given rate
		route("test/loan", r -> {
			Loan loan = new Loan(String.valueOf(1000 + STATE.loans.size()), r.get("category"), "新增理财", r.get("rate"), "3个月",
					100000, 100000, 100, "2");
			STATE.loans.add(loan);
			return map("loanId", loan.id);
		});

		// news, newest first, a page at a time
		route("news/index", r -> {
			List<Object> rows = new ArrayList<>();
			for (News news : page(STATE.news, r.getInt("page", 1), r.getInt("pageShow", 6))) {
				rows.add(map("id", news.id, "title", news.title, "articleInfo", news.content, "articleImg",
						"images/banner.png", "articleTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(news.time))));
			}
			return Backend.ok(rows);
		});
		route("about/news_detail", r -> {
			for (News news : STATE.news) {
				if (news.id.equals(r.get("id"))) {
					return page(news.title, day(news.time) + "</p><p>" + news.content);
				}
			}
			return page("文章不存在", "");
		});

		// the more tab's pages
		route("about/index", r -> page("关于我们", "我要理财是一家个人理财服务平台，提供银行、信托、资管、私募四类理财产品。"));
		route("about/reg_rule", r -> page("用户协议", "用户注册即表示同意本平台的服务条款与隐私政策。"));
		route("about/helps", r -> page("帮助中心", "注册、充值、投资、提现的常见问题。客服热线：" + STATE.servicePhone));
	}

	/** How many users have invested in the loan. */
	static int investors(Loan loan) {
		Set<String> users = new HashSet<>();
		for (Investment investment : loan.investments) {
			users.add(investment.user.id);
		}
		return users.size();
	}

	/** An amount as the app shows it: "100", "50.5". */
	static String money(double amount) {
		return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
	}
}
