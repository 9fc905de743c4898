/*
 * Tests the setting screens for a freshly registered user through Robolectric and the backend.
 * Ui.newUser registers and logs in through the backend and stores the session where the app reads
 * it, so most screens are built directly rather than reached through login. Results are checked by
 * logging in again or by asking the backend's test paths. The static next, toast and login come
 * from AccountTest and are used for the started activity, the shown toast and a login's result
 * code.
 */
package com.fentalix.woyaolicai;

import static com.fentalix.woyaolicai.AccountTest.login;
import static com.fentalix.woyaolicai.AccountTest.next;
import static com.fentalix.woyaolicai.AccountTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.fentalix.woyaolicai.act.ChangeChargePswActivity;
import com.fentalix.woyaolicai.act.ChangeLoginPswActivity;
import com.fentalix.woyaolicai.act.FeedBackActivity;
import com.fentalix.woyaolicai.act.FeedBackCompleteActivity;
import com.fentalix.woyaolicai.act.FirstLoadActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.act.RegisterActivity;
import com.fentalix.woyaolicai.act.SetTradePswActivity;
import com.fentalix.woyaolicai.act.SettingActivity;
import com.fentalix.woyaolicai.act.VersionActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.version.DownloadAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Settings (log out, passwords, feedback), the trade password, the version update and the first-load reward. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void start() {
		// These statics outlive a test, and newUser sets user_isLogin to true, so every test here
		// begins logged out.
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
	}

	@Test
	public void settingsAndLogout() throws Exception {
		Ui.newUser();
		// The controller is kept, not just the activity, so the main activity can be paused and
		// resumed after logout.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Ui.click(main.get(), R.id.act_main_direct_skip);
		Ui.click(main.get(), R.id.act_main_tab_more);
		Ui.click(main.get(), R.id.frag_more_setting_linear);
		Activity setting = next(main.get(), SettingActivity.class);
		Ui.click(setting, R.id.act_setting_linear_tradepsw);
		// Each settings row is clicked on the settings activity itself, and its started activity
		// is checked before the next row is clicked.
		next(setting, ChangeChargePswActivity.class);
		Ui.click(setting, R.id.act_setting_linear_loginpsw);
		next(setting, ChangeLoginPswActivity.class);
		Ui.click(setting, R.id.act_setting_linear_feedback);
		next(setting, FeedBackActivity.class);

		// Logging out must finish the settings screen and set both the stored and the in-memory
		// session to empty strings rather than null.
		Ui.click(setting, R.id.act_setting_logout);
		Ui.waitUntil(setting::isFinishing);
		assertEquals("", MyApplication.userSP.getString("SessionId", null));
		assertEquals("", MyApplication.sessionId);
		assertFalse(LoginConstant.user_isLogin);
		// Pausing and resuming lets the main activity react to the logout before the Me tab is
		// opened; its logged-out layout must then be present.
		main.pause().resume();
		Ui.click(main.get(), R.id.act_main_tab_me);
		assertNotNull(main.get().findViewById(R.id.frag_mebefore_top_linear));
	}

	@Test
	public void changeLoginPassword() throws Exception {
		String phone = Ui.newUser();
		Activity change = Robolectric.buildActivity(ChangeLoginPswActivity.class).setup().get();
		// There are three attempts in order: the confirmation empty, then mismatched, then
		// matching. Only the last one is expected to show a dialog.
		Ui.type(change, R.id.act_changeloginpsw_oldpsw, Ui.PASSWORD);
		Ui.type(change, R.id.act_changeloginpsw_newpsw, "newpass4");
		Ui.click(change, R.id.act_changeloginpsw_complete);
		toast("输入不完整");
		Ui.type(change, R.id.act_changeloginpsw_confirmpsw, "newpass5");
		Ui.click(change, R.id.act_changeloginpsw_complete);
		toast("两次密码输入不一致");
		Ui.type(change, R.id.act_changeloginpsw_confirmpsw, "newpass4");
		Ui.click(change, R.id.act_changeloginpsw_complete);
		Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The change is proved by logging in again: the old password must now give code "0" and
		// the new one code "1".
		assertEquals("0", login(phone, Ui.PASSWORD));
		assertEquals("1", login(phone, "newpass4"));
	}

	/** The trade password: set once (six digits, confirmed), then changing it needs the old one. */
	@Test
	public void tradePassword() throws Exception {
		Ui.newUser();
		Activity change = Robolectric.buildActivity(ChangeChargePswActivity.class).setup().get();
		// Changing the trade password before any has been set must be refused with its own toast.
		changeTrade(change, "123456", "654321", "654321");
		toast("请先设置交易密码");

		Activity set = Robolectric.buildActivity(SetTradePswActivity.class).setup().get();
		// Five digits are refused first. Next, new 12345 and confirm 123457 differ and must give
		// the mismatch toast. Finally both are 123457 and the activity finishes.
		Ui.type(set, R.id.act_settradepsw_newpsw, "12345");
		Ui.type(set, R.id.act_settradepsw_confirmpsw, "12345");
		Ui.click(set, R.id.act_settradepsw_complete);
		toast("密码必须为6位");
		Ui.type(set, R.id.act_settradepsw_confirmpsw, "123457");
		Ui.click(set, R.id.act_settradepsw_complete);
		toast("两次密码输入不一致");
		Ui.type(set, R.id.act_settradepsw_newpsw, "123457");
		Ui.click(set, R.id.act_settradepsw_complete);
		Ui.waitUntil(set::isFinishing);

		// A wrong old password must give a toast and no dialog; the right one then shows the
		// success dialog.
		changeTrade(change, "111111", "654321", "654321");
		toast("原交易密码错误");
		// A null here holds only because no dialog has been shown in this test so far.
		assertEquals(null, ShadowDialog.getLatestDialog());
		changeTrade(change, "123457", "654321", "654321");
		Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// After the change to 654321, 123457 is no longer the old password, so this attempt must
		// be refused as well.
		changeTrade(change, "123457", "111111", "111111");
		toast("原交易密码错误");
	}

	@Test
	public void feedback() throws Exception {
		String phone = Ui.newUser();
		Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		Ui.click(feedback, R.id.act_feedback_submit);
		toast("请输入内容");
		// The text is padded with spaces on both sides, but the backend's record must hold it
		// trimmed.
		Ui.type(feedback, R.id.act_feedback_word, " 希望增加更多产品 ");
		Ui.click(feedback, R.id.act_feedback_submit);
		Ui.waitUntil(feedback::isFinishing);
		next(feedback, FeedBackCompleteActivity.class);
		// The test path returns what the backend stored for this phone as JSON.
		assertEquals("{\"feedback\":[\"希望增加更多产品\"]}", Ui.backend("test/feedback?phone=" + phone));
	}

	/** None newer shows the stand-in's message, also on update; settings offer a newer version, which shows with its size and notes, and update downloads it. */
	@Test
	public void version() throws Exception {
		// The backend is first set to report version 1.0.0 with an empty message. Opening the
		// version screen and pressing update must both show the up-to-date toast.
		Ui.backend("test/release?versionCode=100&versionName=1.0.0&msg=");
		Activity newest = Robolectric.buildActivity(VersionActivity.class).setup().get();
		toast("当前已是最新版本");
		Ui.click(newest, R.id.act_version_update);
		toast("当前已是最新版本");

		// Next the backend reports 1.0.2 with a URL-encoded message. Opening settings must offer
		// it in an alert whose message is that text.
		Ui.backend("test/release?versionCode=102&versionName=1.0.2&msg=" + Uri.encode("修复登录问题"));
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Ui.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复登录问题", shadowOf(offer).getMessage().toString());
		offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click, so the version activity has been started
		// before next reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Activity version = next(setting, VersionActivity.class);
		// The version screen fetches the release itself, so the test waits until its code label
		// shows 1.0.2.
		Ui.waitUntil(() -> Ui.text(version, R.id.act_version_code).equals("版本号：1.0.2"));
		assertEquals("修复登录问题", Ui.text(version, R.id.act_version_change));
		Ui.click(version, R.id.act_version_update);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the download must make the update button unclickable and start
		// DownloadAppService.
		ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(version.findViewById(R.id.act_version_update).isClickable());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadAppService.class.getName(), intent.getComponent().getClassName());
		// Robolectric records started services without running them, so the service is built from
		// the captured intent and onStartCommand is called directly with start id 1.
		DownloadAppService service = Robolectric.buildService(DownloadAppService.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		toast("下载完成");
		// The last segment of the download URL's path names the local file; for example, a path
		// /apk/app.apk is saved as app.apk in the app's external files directory.
		String path = Uri.parse(intent.getStringExtra(DownloadAppService.SERVICRINTENTURL)).getPath();
		File apk = new File(service.getExternalFilesDir(null), path.substring(path.lastIndexOf('/') + 1));
		byte[] served;
		// The same file is fetched straight from the backend, so its bytes can be compared with
		// what the service saved.
		try (InputStream in = new URL("http://" + Ui.IP + path).openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		// The size label shows kilobytes to one decimal; for example, 2560 bytes give (2.5KB).
		assertEquals(String.format("(%.1fKB)", served.length / 1024.0), Ui.text(version, R.id.act_version_size));
	}

	@Test
	public void firstLoad() {
		// The reward button must swap the load panel for the register panel. Registering then
		// finishes the screen and opens RegisterActivity, while a second instance is simply
		// finished by ignoring the offer.
		Activity first = Robolectric.buildActivity(FirstLoadActivity.class).setup().get();
		Ui.click(first, R.id.main_load_get);
		assertEquals(View.GONE, first.findViewById(R.id.first_load).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.first_regist).getVisibility());
		Ui.click(first, R.id.registeraccount);
		assertTrue(first.isFinishing());
		next(first, RegisterActivity.class);

		Activity ignored = Robolectric.buildActivity(FirstLoadActivity.class).setup().get();
		Ui.click(ignored, R.id.main_load_ignore);
		assertTrue(ignored.isFinishing());
	}

	/**
	 * All three fields are filled before complete is pressed, so each call replaces whatever the
	 * previous call left in them.
	 */
	private static void changeTrade(Activity change, String old, String psw, String confirm) {
		Ui.type(change, R.id.act_changechargepsw_oldpsw, old);
		Ui.type(change, R.id.act_changechargepsw_newpsw, psw);
		Ui.type(change, R.id.act_changechargepsw_confirmpsw, confirm);
		Ui.click(change, R.id.act_changechargepsw_complete);
	}
}
