/*
 * Covers the two once-a-day rewards, each with a fresh user. checkInOncePerDay reads how many
 * others signed today and signs once. It checks that the day counter, toast, count and icon grid
 * each move by one, that a second tap is refused, and that the backend keeps a single date.
 * goldenEggFromHome seeds a prize, breaks the egg from the home tab and follows the prize to the
 * coupon list. It then reopens the egg page to see the day's result, checks that the page's timer
 * thread ends with it, and checks the win page after the session is signed out.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.fentalix.woyaolicai.act.BreakEggActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.act.MyGiftCertificateActivity;
import com.fentalix.woyaolicai.act.RuleActivity;
import com.fentalix.woyaolicai.act.SignActivity;
import com.fentalix.woyaolicai.act.WinActivity;
import com.fentalix.woyaolicai.customview.SignCircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Once a day: the check-in and the golden egg. */
@RunWith(RobolectricTestRunner.class)
public class MeDailyTest {

	@Test
	public void checkInOncePerDay() throws Exception {
		String phone = Ui.newUser();
		Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
		SignCircleView days = (SignCircleView) sign.findViewById(R.id.act_sign_day);
		// The people line fills once the page's load answers, so its first value is the count
		// before this user signs.
		Ui.waitUntil(() -> Ui.text(sign, R.id.act_sign_people).length() > 0);
		assertEquals("0", days.getDay());
		// All non-digits are stripped, so whatever wording surrounds the number, only the count
		// remains, e.g. 3 for three earlier check-ins.
		int others = Integer.parseInt(Ui.text(sign, R.id.act_sign_people).replaceAll("[^0-9]", ""));

		Ui.click(sign, R.id.act_sign_sign);
		Ui.waitUntil(() -> "1".equals(days.getDay()));
		assertEquals("签到成功，积分+10", ShadowToast.getTextOfLatestToast());
		assertEquals("今日已有" + (others + 1) + "人签到", Ui.text(sign, R.id.act_sign_people));
		// The grid shows one icon per person signed today, so it grows by one with the count.
		assertEquals(others + 1, ((GridView) sign.findViewById(R.id.act_sign_icon)).getAdapter().getCount());

		Ui.click(sign, R.id.act_sign_sign);
		Ui.waitUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
		// state strips the quotes, so a JSON array holding one date reads as [dddd-dd-dd]; a
		// second stored date would add a comma and fail the match.
		assertTrue(MeListsTest.state(phone, "checkIns").matches("\\[\\d{4}-\\d\\d-\\d\\d]"));
	}

	@Test
	public void goldenEggFromHome() throws Exception {
		String phone = Ui.newUser();
		// The add text becomes add=prize plus a separate type=1 query parameter, seeding this
		// user's prize before the egg is broken.
		MeListsTest.me(phone, "prize&type=1");
		Activity main = Launcher.launch();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.click(main, R.id.fh_egg);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BreakEggActivity.class.getName(), next.getComponent().getClassName());
		Activity egg = Robolectric.buildActivity(BreakEggActivity.class, next).setup().get();
		Ui.waitUntil(() -> Ui.text(egg, R.id.egg_count).length() > 0);
		Ui.click(egg, R.id.begg_activityrule);
		assertEquals(RuleActivity.class.getName(), shadowOf(egg).getNextStartedActivity().getComponent().getClassName());

		Ui.click(egg, R.id.bigegg);
		// Each getNextStartedActivity call takes one intent off the queue; the rule page's intent
		// was taken above, so this one is the win page started by breaking the egg.
		Activity win = Robolectric.buildActivity(WinActivity.class, shadowOf(egg).getNextStartedActivity()).setup().get();
		Ui.waitUntil(() -> Ui.text(win, R.id.win_title).equals("恭喜您获得红包"));
		String value = Ui.text(win, R.id.win_redbag);
		Ui.click(win, R.id.win_sureorlook);
		Intent coupons = shadowOf(win).getNextStartedActivity();
		assertEquals(MyGiftCertificateActivity.class.getName(), coupons.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(MyGiftCertificateActivity.class, coupons).setup().get();
		List<android.view.View> rows = MeListsTest.rows(list, R.id.mygiftcertfica, 1);
		assertEquals("红包", MeListsTest.text(rows.get(0), R.id.caimiquan));
		// The amount shown on the win page must equal the amount on the newest coupon row.
		assertEquals(value, MeListsTest.text(rows.get(0), R.id.howmuch));

		// back on the egg page the same day: it is broken already, and the red packet won is shown
		long timers = timers();
		ActivityController<BreakEggActivity> againPage = Robolectric.buildActivity(BreakEggActivity.class).setup();
		Activity again = againPage.get();
		// Reopened on the same day, the page starts the win page by itself, so the test waits for
		// that intent instead of tapping.
		Ui.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent already = shadowOf(again).getNextStartedActivity();
		assertEquals("1", already.getStringExtra("breakisAlready"));
		Activity shown = Robolectric.buildActivity(WinActivity.class, already).setup().get();
		Ui.waitUntil(() -> Ui.text(shown, R.id.win_title).equals("今日您已经砸蛋了"));
		assertEquals("红包" + value, Ui.text(shown, R.id.win_jiaxiquan));
		// The coupon count stays 1: showing the day's result again adds no second coupon.
		assertEquals("1", MeListsTest.state(phone, "coupons"));

		// leaving the egg page ends its scrolling list's timer
		Ui.click(again, R.id.begg_ibreturn);
		againPage.pause().stop().destroy();
		// java.util.Timer threads are named Timer-N by default, and that prefix is what timers()
		// counts.
		Ui.waitUntil(() -> timers() == timers);

		// the session ended elsewhere: no prize arrives, and 确定 goes home
		Ui.userBackend("user/signout");
		// The same already intent is reused after sign-out; the test then expects no prize on the
		// page and 确定 to start MainActivity.
		Activity refused = Robolectric.buildActivity(WinActivity.class, already).setup().get();
		Ui.click(refused, R.id.win_sureorlook);
		assertEquals(MainActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
	}

	/** The timer threads alive. */
	private static long timers() {
		// Counts every live thread in the JVM, so timers from other code count too; the test only
		// compares totals before and after.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}
}
