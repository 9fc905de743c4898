/*
 * Covers a top-up on ChargeActivity. Without a card the top-up ends with the network-failure
 * message. With a card the page shows the bound phone, refuses an empty amount, and starts
 * PayActivity with a payment URL that the WebView loads. The order stays unpaid and the balance
 * stays at zero until the test itself calls the backend's pay call with that URL's query.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fentalix.woyaolicai.act.ChargeActivity;
import com.fentalix.woyaolicai.act.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Top-up: an order in the stand-in, its payment page unpaid; only the test's own call pays it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	@Test
	public void topUpThroughPaymentPage() throws Exception {
		// no card, so no bound phone: 充值 says so
		Ui.newUser();
		ChargeActivity none = Robolectric.buildActivity(ChargeActivity.class).setup().get();
		Ui.type(none, R.id.act_charge_money, "500");
		Ui.click(none, R.id.act_charge_charge);
		assertEquals("网络连接失败，请检查您的网络", ShadowToast.getTextOfLatestToast());

		String phone = Ui.newUser();
		CardTest.verify();
		CardTest.bindCard(phone);
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
		// Waiting for the bound phone means the page's data has loaded before any click.
		Ui.waitUntil(() -> Ui.text(charge, R.id.act_charge_bindphone).equals(phone));
		Ui.click(charge, R.id.act_charge_charge);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

		Ui.type(charge, R.id.act_charge_money, "500");
		Ui.click(charge, R.id.act_charge_charge);
		Ui.waitUntil(() -> shadowOf(charge).peekNextStartedActivity() != null);
		Intent pay = shadowOf(charge).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		String url = pay.getStringExtra("payurl");
		PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		// PayActivity loads exactly the `payurl` extra that ChargeActivity passed.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.act_pay_web)).getLastLoadedUrl());

		String path = url.substring(url.indexOf('/', "https://".length()) + 1);
		assertTrue(Ui.backend(path).contains("未支付"));
		// Opening the payment page does not pay the order; the balance is still 0.00.
		assertEquals("0.00", CardTest.account("money"));
		// The payment URL's query string, everything after '?', is sent to test/pay to mark the
		// order paid.
		Ui.backend("test/pay?" + url.substring(url.indexOf('?') + 1));
		assertTrue(Ui.backend(path).contains("已支付"));
		// Once paid, the full 500 appears in the balance.
		assertEquals("500.00", CardTest.account("money"));
	}
}
