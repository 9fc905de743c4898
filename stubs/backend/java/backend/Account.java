// Stand-in for the app's backend server (see Backend): accounts: codes by SMS, register, log in, a forgotten
// password, password changes, trade password, log out, feedback, and the app's newest version with its package.
package backend;

import static backend.Backend.STATE;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.route;

import backend.State.User;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Account {

	/** The path of the newest package: the update download's fixed address, reached through the proxy setting. */
	static final String PACKAGE_PATH = "d2.eoemarket.com/app0/353/353899/apk/1286027.apk";
	/** The newest version that the stand-in offers, and its package. */
	static int versionCode = 101;
	static String versionName = "1.0.1";
	static String versionNotes = "1. 新增体验金\n2. 修复已知问题";
	static byte[] versionPackage = pack();
	/** A forgotten password's steps: the step done and the hash that the next step must bring, by phone. */
	static final Map<String, String> resetHashes = new HashMap<>();
	/** Feedback texts, by the phone of the user who sent them. */
	static final Map<String, List<String>> feedback = new HashMap<>();

	static void register() {
		// a code for registering: refused for a phone that is registered already
		route("user/send_vcode", r -> {
			String phone = r.get("user_mobile");
			if (STATE.usersByPhone.containsKey(phone)) {
				return ok(map("sendResult", "0", "errmsg", "该手机号已注册"));
			}
			STATE.sendCode(phone);
			return ok(map("sendResult", "1", "time", Backend.now(), "hash", ""));
		});
		route("user/reg", r -> {
			String phone = r.get("user_mobile");
			if (STATE.usersByPhone.containsKey(phone)) {
				return ok(map("regResult", "0", "errmsg", "该手机号已注册"));
			}
			if (!STATE.checkCode(phone, r.get("user_vcode"))) {
				return ok(map("regResult", "0", "errmsg", "验证码错误"));
			}
			if (r.get("user_pwd").isEmpty()) {
				return ok(map("regResult", "0", "errmsg", "请输入密码"));
			}
			User user = STATE.register(phone, r.get("user_pwd"), r.get("user_invest"));
			return ok(map("regResult", "1", "userID", user.id));
		});
		route("user/login", r -> {
			User user = STATE.usersByPhone.get(r.get("user_mobile"));
			if (user == null || !user.password.equals(r.params.get("user_pwd"))) {
				return ok(map("loginResult", "0", "errmsg", "手机号或密码错误"));
			}
			return ok(map("loginResult", "1", "userID", user.id, "userSessionId", STATE.login(user)));
		});
		// a forgotten password: a code for a registered phone, its check, then the new password; each step
		// brings the hash that the one before gave
		route("common/send_vcode", r -> {
			String phone = r.get("user_mobile");
			if (!STATE.usersByPhone.containsKey(phone)) {
				return ok(map("sendResult", "0", "errmsg", "该手机号未注册"));
			}
			STATE.sendCode(phone);
			return ok(map("sendResult", "1", "time", Backend.now(), "hash", newHash(phone, "sent")));
		});
		route("common/check_vcode", r -> {
			String phone = r.get("user_mobile");
			if (!("sent:" + r.get("hash")).equals(resetHashes.get(phone)) || !STATE.checkCode(phone, r.get("vcode"))) {
				return ok(map("checkResult", "0", "errmsg", "验证码错误"));
			}
			return ok(map("checkResult", "1", "time", Backend.now(), "hash", newHash(phone, "checked")));
		});
		route("user/update_pass", r -> {
			String phone = r.get("user_mobile");
			if (!("checked:" + r.get("hash")).equals(resetHashes.get(phone))) {
				return ok(map("updateResult", "0", "errmsg", "验证已失效，请重新获取验证码"));
			}
			if (r.get("user_pass").isEmpty()) {
				return ok(map("updateResult", "0", "errmsg", "请输入密码"));
			}
			resetHashes.remove(phone);
			STATE.usersByPhone.get(phone).password = r.get("user_pass");
			return ok(map("updateResult", "1"));
		});
		route("user/change_pwd", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			if (!r.user.password.equals(r.get("userPwd"))) {
				return ok(map("updateResult", "0", "errmsg", "原密码错误"));
			}
			if (r.get("newPwd").isEmpty()) {
				return ok(map("updateResult", "0", "errmsg", "请输入新密码"));
			}
			r.user.password = r.get("newPwd");
			return ok(map("updateResult", "1"));
		});
		// the trade password: six digits, set once, then changed with the old one
		route("user/create_pay_pwd", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			if (!r.user.tradePassword.isEmpty()) {
				return ok(map("createResult", "0", "errmsg", "交易密码已设置"));
			}
			if (!r.get("payPwd").matches("\\d{6}")) {
				return ok(map("createResult", "0", "errmsg", "交易密码须为6位数字"));
			}
			r.user.tradePassword = r.get("payPwd");
			return ok(map("createResult", "1"));
		});
		route("user/change_pay_pwd", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			if (r.user.tradePassword.isEmpty()) {
				return ok(map("updateResult", "0", "errmsg", "请先设置交易密码"));
			}
			if (!r.user.tradePassword.equals(r.get("payPwd"))) {
				return ok(map("updateResult", "0", "errmsg", "原交易密码错误"));
			}
			if (!r.get("newPayPwd").matches("\\d{6}")) {
				return ok(map("updateResult", "0", "errmsg", "交易密码须为6位数字"));
			}
			r.user.tradePassword = r.get("newPayPwd");
			return ok(map("updateResult", "1"));
		});
		// log out: the user's sessions end (a session already gone is logged out too)
		route("user/signout", r -> {
			STATE.sessions.values().removeIf(user -> user == r.user);
			return ok(map("outResult", "1"));
		});
		route("user/feedback", r -> {
			if (r.user == null) {
				return fail("请先登录");
			}
			if (r.get("content").isEmpty()) {
				return ok(map("submitResult", "0", "errmsg", "请输入内容"));
			}
			feedback.computeIfAbsent(r.user.phone, k -> new ArrayList<>()).add(r.get("content"));
			return ok(map("submitResult", "1"));
		});
		// the newest version for an app of the given version code, and its package
		route("common/check_version", r -> {
			if (r.getInt("versionCode", 0) >= versionCode) {
				return ok(map("isUpdate", "0", "msg", "当前已是最新版本"));
			}
			return ok(map("isUpdate", "1", "versioinName", versionName, "packageSize",
					String.format("%.1fKB", versionPackage.length / 1024.0), "msg", versionNotes));
		});
		route("common/setting", r -> {
			boolean newer = r.getInt("versionCode", 0) < versionCode;
			return ok(map("isUpdate", newer ? "1" : "0", "updateMsg", newer ? versionNotes : "当前已是最新版本",
					"serverPhone", STATE.servicePhone));
		});
		route(PACKAGE_PATH, r -> new Backend.Raw("application/vnd.android.package-archive", versionPackage));
		// the phone's stand-in: a test's own call reads the last code "sent" to a number; the app never calls it
		route("test/sms", r -> map("code", STATE.codes.get(r.get("phone"))));
		// the service's side, for a test's own calls: the feedback a user sent; publishing a new version
		route("test/feedback", r -> map("feedback", feedback.get(r.get("phone"))));
		route("test/release", r -> {
			versionCode = r.getInt("versionCode", versionCode);
			versionName = r.get("versionName");
			versionNotes = r.get("msg");
			versionPackage = pack();
			return map("versionCode", versionCode);
		});
	}

	private static String newHash(String phone, String step) {
		String hash = Long.toHexString(STATE.random.nextLong());
		resetHashes.put(phone, step + ":" + hash);
		return hash;
	}

	/** The newest version's package: a zip that names its version, with a random body of some kilobytes. */
	private static byte[] pack() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write((versionCode + " " + versionName).getBytes("UTF-8"));
				zip.putNextEntry(new ZipEntry("classes.dex"));
				byte[] body = new byte[40 * 1024];
				STATE.random.nextBytes(body);
				zip.write(body);
			}
			return bytes.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
