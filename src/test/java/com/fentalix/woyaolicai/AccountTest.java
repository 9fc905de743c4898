/*
 * Robolectric tests that drive the account screens against the backend: registration, login,
 * forgotten password, and refusals of bad input. Each test builds activities, follows the intents
 * they start by using next, and checks results by waiting for toasts. toast clears the latest
 * toast, so the next check has to see a fresh one. Static login flags are reset before every test.
 * The helpers create phone numbers, poll for the SMS code the backend recorded, and call its login
 * path directly.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.woyaolicai.act.ChangeLoginPswActivity;
import com.fentalix.woyaolicai.act.ForgetActivity;
import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.act.MoreItemActivity;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.RegisterActivity;
import com.fentalix.woyaolicai.act.ResetPswActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.CodeConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.fragment.MeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Register, log in, a forgotten password, and the refusals they rest on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The login and back flags are static and outlive a test in the same JVM, so each test starts
	 * logged out.
	 */
	@Before
	public void loggedOut() {
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
	}

	@Test
	public void register() throws Exception {
		// Skip, open the Me tab, then press the logged-out page's register button.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.click(main, R.id.act_main_tab_me);
		Ui.click(main, R.id.frag_mebefore_register);
		Activity reg = next(main, RegisterActivity.class);
		// A ten-digit number must be refused with the phone-format toast.
		Ui.type(reg, R.id.act_register_phone, "1380013800");
		Ui.click(reg, R.id.act_register_getcode);
		toast("手机号输入有误");

		String phone = newPhone();
		Ui.type(reg, R.id.act_register_phone, phone);
		Ui.click(reg, R.id.act_register_getcode);
		// A label of "5x秒后重发" shows that the code request was accepted and the countdown started.
		Ui.waitUntil(() -> Ui.text(reg, R.id.act_register_getcode).matches("5\\d秒后重发"));
		Ui.type(reg, R.id.act_register_code, code(phone));
		Ui.type(reg, R.id.act_register_psw, Ui.PASSWORD);
		Ui.type(reg, R.id.act_register_invite, "000000");
		// The agreement starts accepted. One click unchecks it so that registering is refused, and
		// a second click accepts it again.
		Ui.click(reg, R.id.act_register_agress_icon);
		ImageView agree = (ImageView) reg.findViewById(R.id.act_register_agress_icon);
		assertEquals(R.drawable.act_register_agree_no, shadowOf(agree.getDrawable()).getCreatedFromResId());
		Ui.click(reg, R.id.act_register_register);
		toast("您没有同意星河财富服务协议");
		Ui.click(reg, R.id.act_register_agress_icon);
		assertEquals(R.drawable.act_register_agree_yes, shadowOf(agree.getDrawable()).getCreatedFromResId());
		Ui.click(reg, R.id.act_register_protocol);
		// The protocol link must open MoreItemActivity with a URL ending in the registration-rules
		// path.
		assertTrue(nextIntent(MoreItemActivity.class).getStringExtra("toMoreItem").endsWith("/about/reg_rule"));

		Ui.click(reg, R.id.act_register_register);
		toast("注册成功，请登录");
		next(reg, LoginActivity.class);
		// The direct backend login proves the account exists with the typed password; "1" is the
		// result expected for success.
		assertEquals("1", login(phone, Ui.PASSWORD));
	}

	@Test
	public void login() throws Exception {
		String phone = loggedOutUser();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Ui.click(main.get(), R.id.act_main_direct_skip);
		Ui.click(main.get(), R.id.act_main_tab_me);
		Ui.click(main.get(), R.id.frag_mebefore_login);
		Activity login = next(main.get(), LoginActivity.class);
		Ui.click(login, R.id.act_login_register);
		// next builds RegisterActivity only to consume its intent; the test continues typing on
		// the login screen.
		next(login, RegisterActivity.class);

		// Replacing the leading 1 with 2 no longer matches the mobile-number pattern.
		Ui.type(login, R.id.act_login_phone, "2" + phone.substring(1));
		Ui.click(login, R.id.act_login_login);
		toast("手机号输入有误");
		// The clear button beside the phone field must empty it.
		Ui.click(login, R.id.act_login_phoneright);
		assertEquals("", Ui.text(login, R.id.act_login_phone));
		Ui.type(login, R.id.act_login_phone, phone);
		Ui.type(login, R.id.act_login_pswhide, "wrong1");
		// The eye toggle swaps the hidden password field for the visible one and carries the typed
		// text across.
		Ui.click(login, R.id.act_login_pswright);
		assertEquals(View.VISIBLE, login.findViewById(R.id.act_login_pswshow).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.act_login_pswhide).getVisibility());
		assertEquals("wrong1", Ui.text(login, R.id.act_login_pswshow));
		Ui.click(login, R.id.act_login_login);
		toast("手机号或密码错误");
		Ui.type(login, R.id.act_login_pswshow, Ui.PASSWORD);
		Ui.click(login, R.id.act_login_pswright);
		assertEquals(View.VISIBLE, login.findViewById(R.id.act_login_pswhide).getVisibility());
		Ui.click(login, R.id.act_login_login);
		// The login screen finishing is the sign of a successful login.
		Ui.waitUntil(login::isFinishing);

		// A successful login must store the session and user ids in userSP under these keys.
		assertEquals(MyApplication.sessionId, MyApplication.userSP.getString("SessionId", ""));
		assertEquals(MyApplication.userId, MyApplication.userSP.getString("UserId", ""));
		assertTrue(!MyApplication.sessionId.isEmpty());
		// After login, clicking the news tab and then pausing and resuming the main screen must
		// still leave MeFragment shown, with the news tab clickable.
		Ui.click(main.get(), R.id.act_main_tab_news);
		main.pause().resume();
		assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.act_main_frag_linear) instanceof MeFragment);
		assertTrue(main.get().findViewById(R.id.act_main_tab_news).isClickable());
	}

	@Test
	public void forgotPassword() throws Exception {
		String phone = loggedOutUser();
		// Cleared so that the wait below passes only once this flow's code request has stored a
		// new hash.
		CodeConstant.hash = null;
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.click(login, R.id.act_login_forget);
		Activity forget = next(login, ForgetActivity.class);
		Ui.type(forget, R.id.act_forget_phone, phone);
		Ui.click(forget, R.id.act_forget_phonenext);
		// The notice masks the middle four digits; for example, 15123456789 shows as 151****6789.
		assertEquals("已将验证码发送至" + phone.substring(0, 3) + "****" + phone.substring(7) + "手机号码",
				Ui.text(forget, R.id.act_forget_notice));
		Ui.waitUntil(() -> CodeConstant.hash != null);
		Ui.type(forget, R.id.act_forget_code, code(phone));
		Ui.click(forget, R.id.act_forget_codenext);
		Ui.waitUntil(forget::isFinishing);

		// The correct code finishes ForgetActivity, which must have started the reset screen.
		Activity reset = next(forget, ResetPswActivity.class);
		Ui.type(reset, R.id.act_resetpsw_psw, "new#pass+2");
		Ui.type(reset, R.id.act_resetpsw_confirmpsw, "new#pass+2");
		Ui.click(reset, R.id.act_resetpsw_next);
		toast("修改成功");
		Activity again = next(reset, LoginActivity.class);
		Ui.type(again, R.id.act_login_phone, phone);
		Ui.type(again, R.id.act_login_pswhide, Ui.PASSWORD);
		Ui.click(again, R.id.act_login_login);
		// After the reset, the old password must be refused.
		toast("手机号或密码错误");
		Ui.type(again, R.id.act_login_pswhide, "new#pass+2");
		Ui.click(again, R.id.act_login_login);
		Ui.waitUntil(again::isFinishing);
	}

	/** What the stand-in refuses: a wrong code, a phone already registered, a wrong old password. */
	@Test
	public void refusals() throws Exception {
		String phone = newPhone();
		ActivityController<RegisterActivity> regController = Robolectric.buildActivity(RegisterActivity.class).setup();
		Activity reg = regController.get();
		Ui.type(reg, R.id.act_register_phone, phone);
		Ui.click(reg, R.id.act_register_getcode);
		// The real code is read right after the request, so a different, wrong code can be chosen
		// below.
		String right = code(phone);
		// away to read the SMS and back: the countdown goes on
		Ui.waitUntil(() -> Ui.text(reg, R.id.act_register_getcode).matches("5\\d秒后重发"));
		// A full pause, stop, restart and resume cycle. The label must still change afterwards,
		// which shows the countdown survived.
		regController.pause().stop().restart().resume();
		String left = Ui.text(reg, R.id.act_register_getcode);
		Ui.waitUntil(() -> !Ui.text(reg, R.id.act_register_getcode).equals(left));
		// Uses whichever of two fixed codes differs from the real one, so this entry is always
		// wrong.
		Ui.type(reg, R.id.act_register_code, right.equals("123456") ? "654321" : "123456");
		Ui.type(reg, R.id.act_register_psw, Ui.PASSWORD);
		Ui.click(reg, R.id.act_register_register);
		toast("验证码错误");
		Ui.type(reg, R.id.act_register_code, right);
		Ui.click(reg, R.id.act_register_register);
		toast("注册成功，请登录");
		// A fresh screen for the now-registered phone. Both the code request and the register
		// button must be refused, and the button label must return to "重新获取".
		Activity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Ui.type(again, R.id.act_register_phone, phone);
		Ui.click(again, R.id.act_register_getcode);
		toast("该手机号已注册");
		Ui.waitUntil(() -> Ui.text(again, R.id.act_register_getcode).equals("重新获取"));
		Ui.type(again, R.id.act_register_code, right);
		Ui.type(again, R.id.act_register_psw, Ui.PASSWORD);
		Ui.click(again, R.id.act_register_register);
		toast("该手机号已注册");

		Activity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// A new random phone that was never registered must be refused on the forgot-password
		// screen.
		Ui.type(forget, R.id.act_forget_phone, newPhone());
		Ui.click(forget, R.id.act_forget_phonenext);
		toast("该手机号未注册");
		// Reset so that the wait below needs the registered phone's own code request.
		CodeConstant.hash = null;
		forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		Ui.type(forget, R.id.act_forget_phone, phone);
		Ui.click(forget, R.id.act_forget_phonenext);
		Ui.waitUntil(() -> CodeConstant.hash != null);
		Ui.type(forget, R.id.act_forget_code, code(phone).equals("123456") ? "654321" : "123456");
		Ui.click(forget, R.id.act_forget_codenext);
		toast("验证码错误");
		// A wrong code must keep the forgot-password screen open.
		assertTrue(!forget.isFinishing());

		Ui.newUser();
		Activity change = Robolectric.buildActivity(ChangeLoginPswActivity.class).setup().get();
		Ui.type(change, R.id.act_changeloginpsw_oldpsw, "wrong1");
		Ui.type(change, R.id.act_changeloginpsw_newpsw, "newpass3");
		Ui.type(change, R.id.act_changeloginpsw_confirmpsw, "newpass3");
		Ui.click(change, R.id.act_changeloginpsw_complete);
		toast("原密码错误");
		// A refused password change must leave no dialog showing.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/** Waits for the toast, then forgets it, so that a later wait needs a new one. */
	static void toast(String text) {
		Ui.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** The intent of the activity started last, of the given class. */
	static Intent nextIntent(Class<? extends Activity> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity that the given one started, started as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Produces 15100000000 to 15999999998: always 11 digits starting "15", which matches the app's
	 * phone pattern.
	 */
	static String newPhone() {
		return "15" + (100000000 + new Random().nextInt(899999999));
	}

	/** A registered user, with the app logged out. */
	static String loggedOutUser() throws Exception {
		String phone = Ui.newUser();
		// Clearing the in-memory ids and flag makes the app see no logged-in user, even though the
		// account exists.
		MyApplication.userId = "";
		MyApplication.sessionId = "";
		LoginConstant.user_isLogin = false;
		return phone;
	}

	/** The code that the stand-in "sent" to the phone, once the app's request has reached it. */
	static String code(String phone) {
		// A one-element array lets the lambda pass the code out, since a lambda can only assign
		// through a holder, not to a local variable.
		String[] code = new String[1];
		Ui.waitUntil(() -> {
			try {
				String answer = Ui.backend("test/sms?phone=" + phone);
				JsonElement sent = JsonParser.parseString(answer).getAsJsonObject().get("code");
				// A missing or JSON-null code means the SMS is not recorded yet, so the lambda
				// returns false and waiting continues.
				code[0] = sent == null || sent.isJsonNull() ? null : sent.getAsString();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** The stand-in's login result for the phone and password (a test's own call). */
	static String login(String phone, String password) throws Exception {
		return Ui.data(Ui.backend("user/login?user_mobile=" + phone + "&user_pwd=" + password)).get("loginResult").getAsString();
	}
}
