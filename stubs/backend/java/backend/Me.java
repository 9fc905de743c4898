// Stand-in for the app's backend server (see Backend): the me tab: the user's investments, trade records, profile
// and avatar, points, coupons, invitations, daily check-in, messages and the golden-egg lottery.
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
import backend.State.Message;
import backend.State.Trade;
import backend.State.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Me {

	static final long DAY = 24 * 3600 * 1000L;
	/** Points for one check-in. */
	static final int PUNCH_POINTS = 10;
	/** The lottery's prizes: type ("1" red packet, "2" rate coupon), value, least investment. */
	static final double[][] PRIZES = { { 1, 10, 200 }, { 1, 20, 500 }, { 1, 50, 2000 }, { 2, 0.5, 100 }, { 2, 1, 100 } };

	/** An egg broken: by whom, on which day, and its prize. */
	static class Egg {
		final User user;
		final String day;
		final Coupon prize;

		Egg(User user, String day, Coupon prize) {
			this.user = user;
			this.day = day;
			this.prize = prize;
		}
	}

	/** Eggs broken, newest last. */
	static final List<Egg> eggs = new ArrayList<>();
	/** Uploaded avatars by user id. */
	static final Map<String, byte[]> avatars = new HashMap<>();
	/** A test's choice of a user's next prize type (test/me add=prize); the app never sets it. */
	static final Map<User, String> nextPrize = new HashMap<>();

	static void register() {
		route("user/investment", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			List<Map<String, Object>> list = new ArrayList<>();
			for (Investment i : newestFirst(r.user.investments)) {
				int months = i.loan.months();
				double interest = i.money * Double.parseDouble(i.loan.rate) / 100 * months / 12;
				// interest is paid monthly: the months passed since the investment have arrived
				Calendar end = calendar(i.time);
				end.add(Calendar.MONTH, months);
				double arrived = interest * Math.min(monthsSince(i.time), months) / months;
				list.add(map("loanId", i.loan.id, "loanTitle", i.loan.title, "loanInterestRate", i.loan.rate + "%",
						"loanDuration", i.loan.duration,
						"investTimeLine", day(i.time) + "至" + day(end.getTimeInMillis()),
						"investmentAmount", yuan(i.money), "arrivalInterest", yuan(arrived),
						"notArrivalInterest", yuan(interest - arrived), "experience", i.experience));
			}
			return ok(page(list, r.getInt("page", 1), r.getInt("pageShow", 10)));
		});
		// money movements; type 0 all, else the Trade's type (4 repayment has none here)
		route("user/trade_record", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			int type = r.getInt("type", 0);
			List<Map<String, Object>> list = new ArrayList<>();
			for (Trade t : newestFirst(r.user.trades)) {
				if (type == 0 || t.type == type) {
					list.add(map("record", t.record, "actionTime", time(t.time), "changeAmount",
							(t.change > 0 ? "+" : "") + yuan(t.change), "changeColorType", t.change > 0 ? "1" : "2"));
				}
			}
			int page = r.getInt("page", 1);
			Map<String, Object> answer = ok(page(list, page, r.getInt("pageShow", 10)));
			answer.put("page", String.valueOf(page));
			return answer;
		});
		route("user/get_info", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			Map<String, String> p = r.user.profile;
			return ok(map("level", level(r.user.points), "avatar", r.user.avatar, "integral",
					String.valueOf(r.user.points), "nickName", p.getOrDefault("nickName", ""), "sex",
					p.getOrDefault("sex", ""), "province", p.getOrDefault("province", ""), "city",
					p.getOrDefault("city", ""), "school", p.getOrDefault("school", ""), "education",
					p.getOrDefault("education", ""), "marry", p.getOrDefault("marry", "")));
		});
		route("user/update_info", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			if (r.get("nickName").length() > 16) {
				return ok(map("updateResult", "0", "errmsg", "昵称不能超过16个字"));
			}
			for (String name : new String[] { "nickName", "sex", "province", "city", "school", "education", "marry",
					"companyType", "companySize", "income", "houseStatus", "carStatus" }) {
				if (r.params.containsKey(name)) {
					r.user.profile.put(name, r.get(name));
				}
			}
			return ok(map("updateResult", "1", "errmsg", ""));
		});
		// the avatar: a multipart/form-data upload of the file field "avatar"; it is then served by user/avatar
		route("user/upload_avatar", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			byte[] image = filePart(r, "avatar");
			if (image == null || image.length == 0) {
				return fail("请选择头像");
			}
			avatars.put(r.user.id, image);
			r.user.avatar = "http://api.finance.example/user/avatar?id=" + r.user.id + "&t=" + System.currentTimeMillis();
			return ok(map("avatar", r.user.avatar));
		});
		route("user/avatar", r -> {
			byte[] image = avatars.get(r.get("id"));
			return image == null ? fail("无此头像") : new Backend.Raw("image/png", image);
		});
		route("integral/index", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			return ok(map("level", level(r.user.points), "integral", String.valueOf(r.user.points)));
		});
		route("coupons/mycoupons", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			long now = System.currentTimeMillis();
			List<Map<String, Object>> list = new ArrayList<>();
			for (Coupon c : newestFirst(r.user.coupons)) {
				boolean red = c.type.equals("1");
				list.add(map("couponsInfo", red ? String.format("%.0f", c.minimum) : "投资" + String.format("%.0f", c.minimum)
						+ "元以上可用", "couponsType", c.type, "couponsExpire",
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.expires)), "couponsStatus",
						c.used ? "1" : c.expires < now ? "2" : "0", "couponsValue", yuan(c.value)));
			}
			int page = r.getInt("page", 1);
			int size = r.getInt("pageShow", 6);
			Map<String, Object> answer = ok(page(list, page, size));
			answer.put("pageShow", String.valueOf(size));
			answer.put("page", String.valueOf(page));
			return answer;
		});
		// the users registered with the user's invitation code; the reward is 1% of what each has invested
		route("Invite/getInviteList", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			List<Map<String, Object>> list = new ArrayList<>();
			double total = 0;
			for (User friend : STATE.usersByPhone.values()) {
				if (friend.invitedBy.equals(r.user.invitationCode)) {
					double reward = 0;
					for (Investment i : friend.investments) {
						reward += i.money / 100;
					}
					total += reward;
					list.add(map("friendPhone", masked(friend.phone), "reward", yuan(reward)));
				}
			}
			int page = r.getInt("page", 1);
			int size = r.getInt("pageShow", 6);
			Map<String, Object> answer = ok(map("recommendUser", list.size(), "recommendReward", yuan(total),
					"recommendList", page(list, page, size)));
			answer.put("pageShow", String.valueOf(size));
			answer.put("page", String.valueOf(page));
			return answer;
		});
		// check-in: the user's days this month, and who checked in today
		route("punch/index", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			String month = day(System.currentTimeMillis()).substring(0, 7);
			int days = 0;
			for (String d : r.user.checkIns) {
				if (d.startsWith(month)) {
					days++;
				}
			}
			List<Map<String, Object>> users = new ArrayList<>();
			for (User u : STATE.usersByPhone.values()) {
				if (u.checkIns.contains(today())) {
					users.add(map("url", u.avatar));
				}
			}
			return ok(map("punchDays", String.valueOf(days), "punchNum", String.valueOf(users.size()),
					"punchUsers", users));
		});
		route("punch/user_punch", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			if (r.user.checkIns.contains(today())) {
				return fail("今日已签到");
			}
			r.user.checkIns.add(today());
			r.user.points += PUNCH_POINTS;
			return map("status", "200", "info", "签到成功，积分+" + PUNCH_POINTS);
		});
		route("message/get_message_list", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			List<Map<String, Object>> list = new ArrayList<>();
			List<Message> messages = r.user.messages;
			for (int i = messages.size() - 1; i >= 0; i--) {
				Message m = messages.get(i);
				list.add(map("id", String.valueOf(i + 1), "title", "", "articleInfo", m.text, "articleImg", "",
						"articleTime", time(m.time)));
			}
			return ok(list);
		});
		// the golden egg: one a day; a break draws a prize that becomes one of the user's coupons
		route("lottery/indexEgg", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			Egg mine = todaysEgg(r.user);
			List<Map<String, Object>> list = new ArrayList<>();
			List<User> players = new ArrayList<>();
			for (Egg egg : newestFirst(eggs)) {
				if (list.size() < 20) {
					list.add(map("prize", prize(egg.prize), "user_name", masked(egg.user.phone)));
				}
				if (!players.contains(egg.user)) {
					players.add(egg.user);
				}
			}
			Map<String, Object> answer = ok(list);
			answer.put("userCount", String.valueOf(players.size()));
			answer.put("alreadyPrize", mine == null ? "" : prize(mine.prize));
			answer.put("isAlready", mine == null ? 0 : 1);
			return answer;
		});
		route("lottery/goldenEgg", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			Egg egg = todaysEgg(r.user);
			boolean already = egg != null;
			if (!already) {
				String wanted = nextPrize.remove(r.user);
				double[] prize;
				do {
					prize = PRIZES[STATE.random.nextInt(PRIZES.length)];
				} while (wanted != null && !wanted.equals(String.valueOf((int) prize[0])));
				Coupon coupon = new Coupon(STATE.newId(), String.valueOf((int) prize[0]), prize[1], prize[2],
						System.currentTimeMillis() + 30 * DAY);
				r.user.coupons.add(coupon);
				egg = new Egg(r.user, today(), coupon);
				eggs.add(egg);
				r.user.messages.add(new Message("恭喜您砸金蛋获得" + prize(coupon) + "，已放入我的红包", System.currentTimeMillis()));
			}
			Coupon c = egg.prize;
			return ok(map("couponsType", c.type, "couponsContent",
					c.type.equals("1") ? String.format("%.0f", c.value) : String.format("%.1f", c.value), "couponsId", c.id,
					"validityPeriod", day(c.expires), "alreadyPrize", prize(c), "isAlready", already ? "1" : "0"));
		});
		// a test's own set-up of a user's state (the app never calls it): add=invest (loan, money, experience),
		// trade (type, money), coupon (type, value, minimum, days, used), message (text), prize (type of the next
		// draw); without add it answers what the stand-in holds for the user
		route("test/me", r -> {
			User user = STATE.usersByPhone.get(r.get("phone"));
			double money = Double.parseDouble(r.get("money").isEmpty() ? "0" : r.get("money"));
			long now = System.currentTimeMillis();
			switch (r.get("add")) {
			case "invest":
				STATE.invest(user, STATE.loan(r.get("loan")), money).experience = r.get("experience").isEmpty() ? "0"
						: r.get("experience");
				break;
			case "trade":
				int type = r.getInt("type", 1);
				user.trades.add(new Trade(type, type == 1 ? "充值" : "提现", type == 1 ? money : -money, now));
				break;
			case "coupon":
				Coupon coupon = new Coupon(STATE.newId(), r.get("type"), Double.parseDouble(r.get("value")),
						Double.parseDouble(r.get("minimum")), now + r.getInt("days", 30) * DAY);
				coupon.used = r.get("used").equals("1");
				user.coupons.add(coupon);
				break;
			case "message":
				user.messages.add(new Message(r.get("text"), now));
				break;
			case "prize":
				nextPrize.put(user, r.get("type"));
				break;
			default:
				return map("invitationCode", user.invitationCode, "profile", user.profile, "avatar", user.avatar,
						"points", user.points, "checkIns",
						user.checkIns, "coupons", user.coupons.size());
			}
			return map("done", "1");
		});
	}

	static <T> List<T> newestFirst(List<T> list) {
		List<T> copy = new ArrayList<>(list);
		Collections.reverse(copy);
		return copy;
	}

	static Egg todaysEgg(User user) {
		for (Egg egg : eggs) {
			if (egg.user == user && egg.day.equals(today())) {
				return egg;
			}
		}
		return null;
	}

	/** A prize as the lottery names it: 红包50元, 加息券0.5%. */
	static String prize(Coupon c) {
		return c.type.equals("1") ? "红包" + String.format("%.0f", c.value) + "元"
				: "加息券" + String.format("%.1f", c.value) + "%";
	}

	/** The member level that the points reach. */
	static String level(int points) {
		return points < 100 ? "普通会员" : points < 500 ? "白银会员" : points < 2000 ? "黄金会员" : "钻石会员";
	}

	/** 138****5678 */
	static String masked(String phone) {
		return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	static String today() {
		return day(System.currentTimeMillis());
	}

	static String time(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	static Calendar calendar(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar;
	}

	/** Whole months passed since the time. */
	static int monthsSince(long time) {
		Calendar since = calendar(time);
		int months = 0;
		since.add(Calendar.MONTH, 1);
		while (since.getTimeInMillis() <= System.currentTimeMillis()) {
			months++;
			since.add(Calendar.MONTH, 1);
		}
		return months;
	}

	/** The bytes of a multipart/form-data body's file field. */
	static byte[] filePart(Backend.Request r, String name) {
		int at = r.contentType.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = "--" + r.contentType.substring(at + 9).replace("\"", "").trim();
		// ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
				String content = part.substring(head + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				return content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
