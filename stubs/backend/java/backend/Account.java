// Stand-in for the app's backend server (see Backend): accounts: codes by SMS, register, log in.
package backend;

import static backend.Backend.STATE;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.route;

import backend.State.User;

class Account {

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
		// the phone's stand-in: a test's own call reads the last code "sent" to a number; the app never calls it
		route("test/sms", r -> map("code", STATE.codes.get(r.get("phone"))));
	}
}
