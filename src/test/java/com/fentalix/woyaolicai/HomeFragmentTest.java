/*
 * Launches the app logged out, skips the intro, and checks the home page against the backend's
 * home payload. It checks the lead loan's figures, the coupon and the service phone saved to
 * preferences. The banner pager is then driven with the main looper's clock: every 3 s it advances
 * one page and lights the matching dot. Finally it checks what the second banner, the lead-loan
 * button and the egg start.
 */
package com.fentalix.woyaolicai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MoreItemActivity;
import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;

/** Home: the lead loan's figures, the banners that advance by themselves and open their page, the lead loan, the egg. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void homeShowsTheLeadLoanAndBanners() throws Exception {
		// Static flags carry over between tests, so they are reset before launch to get the
		// logged-out state.
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
		Activity main = Launcher.launch();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.waitUntil(() -> !Ui.text(main, R.id.fh_loanDuration).isEmpty());

		JsonObject home = JsonParser.parseString(Ui.backend("")).getAsJsonObject();
		JsonObject lead = home.getAsJsonObject("data");
		assertEquals(lead.get("loanDuration").getAsString(), Ui.text(main, R.id.fh_loanDuration));
		// The page shows the rate rounded half-up to one decimal, so 6.35 is expected as "6.4%".
		String rate = new BigDecimal(lead.get("loanInterestRate").getAsString()).setScale(1, RoundingMode.HALF_UP) + "%";
		assertEquals(rate, Ui.text(main, R.id.loanInterestRate));
		assertEquals(lead.get("investorCount").getAsString(), Ui.text(main, R.id.fh_investorCount));
		assertEquals(lead.get("investor_min").getAsString(), Ui.text(main, R.id.fh_investor_min));
		String coupon = home.getAsJsonObject("coupons").get("couponsValue").getAsString();
		assertEquals("+" + coupon + "%", Ui.text(main, R.id.couponsValue));
		String phone = home.get("serverPhone").getAsString();
		// The home load saves the service phone in the "Phone_number" preferences under
		// "PHONENUMBER".
		assertEquals(phone, RuntimeEnvironment.getApplication().getSharedPreferences("Phone_number", Context.MODE_PRIVATE)
				.getString("PHONENUMBER", null));

		// a dot for each banner; after 3 s the pager shows the second, and its dot is the lit one
		ViewPager pager = main.findViewById(R.id.frag_home_pager);
		ViewGroup dots = main.findViewById(R.id.ll_tabdetail_points);
		int banners = home.getAsJsonArray("banner").size();
		assertEquals(banners, pager.getAdapter().getCount());
		assertEquals(banners, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		// 3100 ms is just past the first 3 s step, so exactly one advance has run.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(1, pager.getCurrentItem());
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		// The page shown now is the second banner, index 1, so its extras are compared with
		// banner[1].
		Ui.shownPage(pager).performClick();
		Intent banner = shadowOf(main).getNextStartedActivity();
		JsonObject second = home.getAsJsonArray("banner").get(1).getAsJsonObject();
		assertEquals(MoreItemActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals(second.get("htmlUrl").getAsString(), banner.getStringExtra("toMoreItem"));
		assertEquals(second.get("htmlTitle").getAsString(), banner.getStringExtra("toMoreItem_Title"));
		// The banner page with id 2 is the one that holds the second banner's title.
		assertTrue(Ui.backend("about/banner?id=2").contains(second.get("htmlTitle").getAsString()));
		// on to the last banner, whose dot is lit then
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000L * (banners - 2) + 100));
		assertEquals(banners - 1, pager.getCurrentItem());
		assertTrue(dots.getChildAt(banners - 1).isEnabled());

		Ui.click(main, R.id.fh_btn);
		Intent project = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
		assertEquals(lead.get("loanId").getAsString(), project.getStringExtra("loanId"));
		// The lead-loan button passes the home coupon value along with the loanId.
		assertEquals(coupon, project.getStringExtra("coupons"));

		Ui.click(main, R.id.fh_egg);
		// The user is still logged out, so the egg leads to login.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
