/*
 * Drives the More tab of the launched main activity through Robolectric. Each of three rows must
 * start MoreItemActivity with the expected title and a WebView URL ending in its backend path, and
 * the test fetches that page itself to find the same title. The hotline row must show the backend
 * root's serverPhone in a dialog whose ring button starts ACTION_DIAL. With no user logged in, the
 * settings row must lead to LoginActivity.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MoreItemActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** More tab: the info pages, the hotline that dials the number the home answer gave, settings while logged out. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

	@Test
	public void pagesHotlineAndSettings() throws Exception {
		// These static flags outlive a single test in the same JVM, so each test resets them
		// before the app is launched.
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
		Activity main = Launcher.launch();
		Ui.click(main, R.id.act_main_direct_skip);
		// The home field fills only after the backend's home answer has arrived, and the hotline
		// below relies on that same answer.
		Ui.waitUntil(() -> !Ui.text(main, R.id.fh_loanDuration).isEmpty());
		Ui.click(main, R.id.act_main_tab_more);

		// Each row holds the view to click, the backend path its page must load, and the title
		// expected both on screen and in the served page.
		Object[][] rows = { { R.id.frag_more_aboutus, "about/index", "关于我们" }, { R.id.frag_more_protocol, "about/reg_rule", "用户协议" },
				{ R.id.frag_more_help, "about/helps", "帮助中心" } };
		for (Object[] row : rows) {
			Ui.click(main, (Integer) row[0]);
			// getNextStartedActivity consumes the recorded intent, so each row's intent is read
			// before the next row is clicked.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(MoreItemActivity.class.getName(), intent.getComponent().getClassName());
			// Robolectric does not run a started activity by itself, so it is built from the
			// captured intent to inspect its title and WebView.
			Activity item = Robolectric.buildActivity(MoreItemActivity.class, intent).setup().get();
			assertEquals(row[2], Ui.text(item, R.id.act_moreitem_title));
			String url = shadowOf((WebView) item.findViewById(R.id.act_moreitem_web)).getLastLoadedUrl();
			assertTrue(url.endsWith("/" + row[1]));
			assertTrue(Ui.backend((String) row[1]).contains((String) row[2]));
		}

		// Ui.backend("") fetches the backend root, the same answer the home screen used; its
		// serverPhone is the number expected in both the dialog and the dial intent.
		String phone = JsonParser.parseString(Ui.backend("")).getAsJsonObject().get("serverPhone").getAsString();
		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Registers a dialer activity for exactly this dial intent in the shadow package manager,
		// so a resolution query for it finds a match.
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "com.android.dialer";
		dialer.activityInfo.name = "com.android.dialer.Dialer";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(dial, dialer);
		Ui.click(main, R.id.frag_more_phone);
		// The hotline opens a custom dialog instead of dialing at once; the latest shown dialog is
		// that one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(phone, ((TextView) dialog.findViewById(R.id.dialog_custom_phone)).getText().toString());
		dialog.findViewById(R.id.dialog_custom_ring).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, started.getAction());
		assertEquals("tel:" + phone, started.getDataString());

		Ui.click(main, R.id.frag_more_setting_linear);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
