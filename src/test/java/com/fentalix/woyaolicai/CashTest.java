/*
 * Walks a new user through withdrawal on CashActivity: it verifies identity, binds a card, tops
 * up, then withdraws and checks the completion page and the balance left. `open` builds that state
 * and returns the page only once the balance has loaded, so both tests start from a known amount.
 * The second test first shows a user with no card, then sends amounts that the page refuses itself
 * (toast shown at once) and one that the backend refuses (toast awaited).
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentalix.woyaolicai.act.CashActivity;
import com.fentalix.woyaolicai.act.CashCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal: card, limit and balance; a withdrawal lowers the balance; no account info, empty, over-balance, over-limit are refused. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

	/**
	 * Runs every setup step in order (new user, verify, bind, top up) before the page is built, so
	 * the page loads a balance equal to `money`. `money` must be a whole number, because the wait
	 * adds ".00元" to it: open("500") waits for "500.00元".
	 */
	static CashActivity open(String money) throws Exception {
		String phone = Ui.newUser();
		CardTest.verify();
		CardTest.bindCard(phone);
		CardTest.topUp(phone, money);
		CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
		// Clicks made before this text appears would act on a page whose balance has not arrived
		// yet.
		Ui.waitUntil(() -> Ui.text(cash, R.id.act_cash_total).equals(money + ".00元"));
		return cash;
	}

	@Test
	public void withdraw() throws Exception {
		CashActivity cash = open("500");
		assertEquals("中国建设银行(" + CardTest.CARD + ")", Ui.text(cash, R.id.act_cash_bank));
		assertEquals("单日交易限额50000.00元", Ui.text(cash, R.id.act_cash_notice));
		Ui.type(cash, R.id.act_cash_money, "200");
		Ui.click(cash, R.id.act_cash_cash);
		// The withdrawal goes through the backend first, so the completion page starts later and
		// the test has to wait for it.
		Ui.waitUntil(() -> shadowOf(cash).peekNextStartedActivity() != null);
		Intent done = shadowOf(cash).getNextStartedActivity();
		assertEquals(CashCompleteActivity.class.getName(), done.getComponent().getClassName());
		CashCompleteActivity complete = Robolectric.buildActivity(CashCompleteActivity.class, done).setup().get();
		assertEquals("200.00", Ui.text(complete, R.id.act_cashcomplete_money));
		assertEquals("中国建设银行(" + CardTest.CARD + ")", Ui.text(complete, R.id.act_cashcomplete_bank));
		// The balance of 500 minus the withdrawal of 200 leaves 300.00.
		assertEquals("300.00", CardTest.account("money"));
	}

	@Test
	public void withdrawalChecks() throws Exception {
		// no card, so no account info: 提现 says so
		Ui.newUser();
		CashActivity none = Robolectric.buildActivity(CashActivity.class).setup().get();
		Ui.waitUntil(() -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
		Ui.type(none, R.id.act_cash_money, "100");
		Ui.click(none, R.id.act_cash_cash);
		// With no card the account info never loads, and the withdrawal ends with the
		// network-failure message.
		assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());

		// A balance of 60000 is above the 50000 day limit, so one page can show both the
		// over-balance case and the over-limit case.
		CashActivity cash = open("60000");
		Ui.click(cash, R.id.act_cash_cash);
		assertEquals("请先输入提现金额", ShadowToast.getTextOfLatestToast());
		// A lone "." counts as no amount at all.
		Ui.type(cash, R.id.act_cash_money, ".");
		Ui.click(cash, R.id.act_cash_cash);
		assertEquals("请先输入提现金额", ShadowToast.getTextOfLatestToast());
		Ui.type(cash, R.id.act_cash_money, "60000.5");
		Ui.click(cash, R.id.act_cash_cash);
		// This toast is read without waiting, so the check against the balance happens on the
		// page: 60000.5 is more than 60000.
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		// within the balance but over the card's day limit: the stand-in refuses
		Ui.type(cash, R.id.act_cash_money, "50000.5");
		Ui.click(cash, R.id.act_cash_cash);
		// The amount passes the page's own checks, so this refusal comes back from the backend and
		// has to be awaited.
		Ui.waitUntil(() -> "超出单日限额".equals(ShadowToast.getTextOfLatestToast()));
		// None of the refused withdrawals changed the balance.
		assertEquals("60000.00", CardTest.account("money"));
	}
}
