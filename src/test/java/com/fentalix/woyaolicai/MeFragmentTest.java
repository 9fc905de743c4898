/*
 * Checks the me tab's account figures and where each row leads as the user goes from new, to
 * identified, to holding a card and an investment. Every change is made outside the activity, so
 * controller.pause().resume() is what makes the tab load again before the next checks. assertOpens
 * and assertDialogOpens each consume the next started intent, so every check sees only the
 * activity its own tap started.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.fentalix.woyaolicai.act.CardActivity;
import com.fentalix.woyaolicai.act.CashActivity;
import com.fentalix.woyaolicai.act.ChargeActivity;
import com.fentalix.woyaolicai.act.IdentityAfterActivity;
import com.fentalix.woyaolicai.act.IdentityBeforeActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.act.MyInvestActivity;
import com.fentalix.woyaolicai.act.NewsActivity;
import com.fentalix.woyaolicai.act.TradeRecordActivity;
import com.fentalix.woyaolicai.constant.BackConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The me tab: the account from the stand-in, refreshed on resume; its rows lead by identity and card. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

	static void assertOpens(Activity main, int id, Class<?> screen) {
		Ui.click(main, id);
		// getNextStartedActivity removes the intent it returns; if nothing was started it returns
		// null and the chained call throws NullPointerException.
		assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The row shows a dialog whose yes opens the screen. */
	static void assertDialogOpens(Activity main, int id, int yes, Class<?> screen) {
		Ui.click(main, id);
		// getLatestDialog is the dialog shown most recently, here the one the row's tap just
		// opened.
		ShadowDialog.getLatestDialog().findViewById(yes).performClick();
		assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountOverview() throws Exception {
		String phone = Ui.newUser();
		// A static flag; fixing it to false gives the activity built next a known starting state.
		BackConstant.isBack = false;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.click(main, R.id.act_main_tab_me);
		Ui.waitUntil(() -> Ui.text(main, R.id.frag_me_identity_or).equals("未认证"));
		assertEquals("0.00", Ui.text(main, R.id.frag_me_assest));
		assertEquals("未绑定", Ui.text(main, R.id.frag_me_card_or));
		assertEquals("￥0.00", Ui.text(main, R.id.frag_me_invest_or));
		ImageView head = main.findViewById(R.id.frag_me_headicon);
		assertEquals(R.drawable.icon_logo, shadowOf(head.getDrawable()).getCreatedFromResId());
		// Without identity, both charge and the card row first ask in a dialog and lead to
		// identity entry.
		assertDialogOpens(main, R.id.frag_me_charge, R.id.dialog_meafter_card_yes, IdentityBeforeActivity.class);
		assertDialogOpens(main, R.id.frag_me_card_linear, R.id.dialog_meafter_card_yes, IdentityBeforeActivity.class);
		assertOpens(main, R.id.frag_me_identity_linear, IdentityBeforeActivity.class);

		CardTest.verify();
		controller.pause().resume();
		Ui.waitUntil(() -> Ui.text(main, R.id.frag_me_identity_or).equals("已认证"));
		// Once identified, cash asks for a card instead, and its confirm leads to the card screen.
		assertDialogOpens(main, R.id.frag_me_cash, R.id.dialog_meafter_identity_yes, CardActivity.class);

		// a card, 5000 topped up and 1000 invested at 7.35% a year: a day's profit is 0.20
		CardTest.bindCard(phone);
		CardTest.topUp(phone, "5000");
		Ui.backend("test/invest?phone=" + phone + "&loanId=101&money=1000");
		controller.pause().resume();
		Ui.waitUntil(() -> Ui.text(main, R.id.frag_me_card_or).equals("已绑定"));
		// Assets are the 5000 topped up less the 1000 invested.
		assertEquals("4000.00", Ui.text(main, R.id.frag_me_assest));
		// 1000 at 7.35% is 73.50 a year, about 0.20 a day; after the first day that profit is also
		// the total.
		assertEquals("0.20", Ui.text(main, R.id.frag_me_income));
		assertEquals("0.20", Ui.text(main, R.id.frag_me_total));
		assertEquals("￥1000.00", Ui.text(main, R.id.frag_me_invest_or));
		// rows and screens are parallel arrays, so row i must open screens[i]; with a card bound,
		// charge and cash open directly without a dialog.
		int[] rows = { R.id.frag_me_charge, R.id.frag_me_cash, R.id.frag_me_card_linear, R.id.frag_me_identity_linear,
				R.id.frag_me_invest_linear, R.id.frag_me_trade_linear, R.id.frag_me_email };
		Class<?>[] screens = { ChargeActivity.class, CashActivity.class, CardActivity.class, IdentityAfterActivity.class,
				MyInvestActivity.class, TradeRecordActivity.class, NewsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			assertOpens(main, rows[i], screens[i]);
		}
	}
}
