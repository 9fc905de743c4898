// Stand-in for the app's backend server (see Backend): its in-memory state, with the few loans, banners and
// news articles that it holds at start. Everything else is made by the app's requests.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {

	public static class User {
		public final String id;
		public String phone;
		public String password;
		public String tradePassword = "";
		public final String invitationCode;
		public String invitedBy = "";
		public double balance;
		public double experienceMoney = 1000;
		public String realName = "";
		public String idCard = "";
		public Card card;
		public String avatar = "";
		public int points;
		public final Map<String, String> profile = new HashMap<>();
		public final List<Investment> investments = new ArrayList<>();
		/** Money movements, newest last: top-up, investment, withdrawal. */
		public final List<Trade> trades = new ArrayList<>();
		public final List<Coupon> coupons = new ArrayList<>();
		/** Days checked in, as yyyy-MM-dd. */
		public final List<String> checkIns = new ArrayList<>();
		public final List<Message> messages = new ArrayList<>();

		User(String id, String phone, String password, String invitationCode) {
			this.id = id;
			this.phone = phone;
			this.password = password;
			this.invitationCode = invitationCode;
		}
	}

	public static class Card {
		public String bankName;
		public String bankNum;
		public String place;
	}

	public static class Loan {
		public final String id;
		/** A bank, B trust, C asset management, D private fund. */
		public final String category;
		public final String title;
		/** Yearly rate in percent, such as "8.50". */
		public final String rate;
		/** Such as "3个月". */
		public final String duration;
		public final double amount;
		public double available;
		public final double minimum;
		/** 2 open for investing, 4 in review, 6 repaying, 7 sold out. */
		public String status;
		public final List<Investment> investments = new ArrayList<>();

		Loan(String id, String category, String title, String rate, String duration, double amount, double available,
				double minimum, String status) {
			this.id = id;
			this.category = category;
			this.title = title;
			this.rate = rate;
			this.duration = duration;
			this.amount = amount;
			this.available = available;
			this.minimum = minimum;
			this.status = status;
		}

		/** Percent of the amount already invested. */
		public int progress() {
			return (int) Math.round((amount - available) * 100 / amount);
		}

		/** The duration in months ("3个月" is 3, "1年" is 12). */
		public int months() {
			int number = Integer.parseInt(duration.replaceAll("[^0-9]", ""));
			return duration.endsWith("年") ? number * 12 : number;
		}
	}

	public static class Investment {
		public final User user;
		public final Loan loan;
		public final double money;
		public final long time;
		/** The experience money in it, as the app shows it; only a test's set-up puts any in. */
		public String experience = "0";

		Investment(User user, Loan loan, double money, long time) {
			this.user = user;
			this.loan = loan;
			this.money = money;
			this.time = time;
		}
	}

	public static class Trade {
		/** 1 top-up, 2 withdrawal, 3 investment. */
		public final int type;
		public final String record;
		/** Signed: money in is positive. */
		public final double change;
		public final long time;

		Trade(int type, String record, double change, long time) {
			this.type = type;
			this.record = record;
			this.change = change;
			this.time = time;
		}
	}

	public static class Coupon {
		public final String id;
		/** "1" red packet, "2" experience money. */
		public final String type;
		public final double value;
		/** The least investment it can be used with. */
		public final double minimum;
		public final long expires;
		public boolean used;

		Coupon(String id, String type, double value, double minimum, long expires) {
			this.id = id;
			this.type = type;
			this.value = value;
			this.minimum = minimum;
			this.expires = expires;
		}
	}

	public static class Message {
		public final String text;
		public final long time;

		Message(String text, long time) {
			this.text = text;
			this.time = time;
		}
	}

	public static class News {
		public final String id;
		public final String title;
		public final String content;
		public final long time;

		News(String id, String title, String content, long time) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.time = time;
		}
	}

	final Random random = new Random();
	public final Map<String, User> usersByPhone = new LinkedHashMap<>();
	public final Map<String, User> sessions = new HashMap<>();
	/** Verification codes sent, by phone number. */
	public final Map<String, String> codes = new HashMap<>();
	public final List<Loan> loans = new ArrayList<>();
	public final List<News> news = new ArrayList<>();
	public final String servicePhone = "400-800-6688";
	public final double couponValue = 0.5;
	private int nextId = 1;

	State() {
		String[] titles = { "银行", "信托", "资管", "私募" };
		String[] categories = { "A", "B", "C", "D" };
		String[] durations = { "3个月", "6个月", "12个月", "1年", "9个月", "2个月", "4个月" };
		for (int c = 0; c < categories.length; c++) {
			for (int i = 1; i <= 8; i++) {
				double amount = 100000 * i;
				// the last one of each category is sold out
				boolean soldOut = i == 8;
				loans.add(new Loan(String.valueOf(c * 100 + i), categories[c], titles[c] + "理财" + i + "号",
						String.format("%.2f", 6 + c + i * 0.35), durations[(c + i) % durations.length], amount,
						soldOut ? 0 : amount * (10 - i) / 10, 100, soldOut ? "7" : "2"));
			}
		}
		long day = 24 * 3600 * 1000L;
		for (int i = 1; i <= 12; i++) {
			news.add(new News(String.valueOf(i), "平台公告第" + i + "期", "第" + i + "期公告：平台运营情况与新标预告。",
					System.currentTimeMillis() - i * day));
		}
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** A random code of the given number of digits. */
	public String digits(int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}

	/** "Sends" a verification code: the stand-in prints it, as a phone would show it. */
	public String sendCode(String phone) {
		String code = digits(6);
		codes.put(phone, code);
		System.out.println("backend: SMS to " + phone + ": code " + code);
		return code;
	}

	/** Checks a code sent to the phone; a right code is used up. */
	public boolean checkCode(String phone, String code) {
		if (!code.isEmpty() && code.equals(codes.get(phone))) {
			codes.remove(phone);
			return true;
		}
		return false;
	}

	public User register(String phone, String password, String invitedBy) {
		User user = new User(newId(), phone, password, digits(6));
		user.invitedBy = invitedBy;
		usersByPhone.put(phone, user);
		return user;
	}

	public String login(User user) {
		String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(session, user);
		return session;
	}

	public Loan loan(String id) {
		for (Loan loan : loans) {
			if (loan.id.equals(id)) {
				return loan;
			}
		}
		return null;
	}

	public List<Loan> loans(String category) {
		List<Loan> list = new ArrayList<>();
		for (Loan loan : loans) {
			if (loan.category.equals(category)) {
				list.add(loan);
			}
		}
		return list;
	}

	/** Moves money: the amount leaves the balance and the loan, and is recorded for both. */
	public Investment invest(User user, Loan loan, double money) {
		Investment investment = new Investment(user, loan, money, System.currentTimeMillis());
		user.balance -= money;
		loan.available -= money;
		if (loan.available <= 0) {
			loan.status = "7";
		}
		user.investments.add(investment);
		loan.investments.add(investment);
		user.trades.add(new Trade(3, "投资" + loan.title, -money, investment.time));
		return investment;
	}
}
