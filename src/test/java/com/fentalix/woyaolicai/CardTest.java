/*
 * Robolectric tests for binding a bank card, both from the card screen and from a bare intent,
 * including refusals of a bad phone or code. The static helpers verify identity, bind a card, top
 * up and read account fields by calling the backend paths the app uses. This lets other tests
 * reach these states without the UI. After each test, the countdown started on the bind screen is
 * stopped so it cannot run into the next test.
 */
package com.fentalix.woyaolicai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fentalix.woyaolicai.act.AreaActivity;
import com.fentalix.woyaolicai.act.BankActivity;
import com.fentalix.woyaolicai.act.BindCardActivity;
import com.fentalix.woyaolicai.act.CardActivity;
import com.fentalix.woyaolicai.act.CityActivity;
import com.fentalix.woyaolicai.constant.BindCardConstant;
import com.fentalix.woyaolicai.constant.CodeConstant;
import com.fentalix.woyaolicai.constant.WriteConstant;
import com.fentalix.woyaolicai.fragment.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Bank card: the card screen, binding with bank, place, digits and code; and the set-ups of the money tests. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

	/**
	 * Sixteen digits, which the card field shows as four groups of four.
	 */
	static final String CARD = "6222020200001234";

	/** The logged-in user verifies as 张三 through the stand-in's path that the app calls. */
	static void verify() throws Exception {
		Ui.userBackend("user/identity_do?realName=" + URLEncoder.encode("张三", "UTF-8") + "&userIdCard=440101199001011234");
	}

	/** The verified user binds a 中国建设银行 card through the stand-in's paths that the app calls. */
	static void bindCard(String phone) throws Exception {
		Ui.userBackend("user/send_vcode?mobile=" + phone);
		Ui.userBackend("bank/bind_bank_do?bankName=" + URLEncoder.encode("中国建设银行", "UTF-8") + "&province="
				+ URLEncoder.encode("广东", "UTF-8") + "&city=" + URLEncoder.encode("深圳", "UTF-8") + "&bankCard=" + CARD
				+ "&mobile=" + phone + "&vcode=" + Ui.smsCode(phone));
	}

	/** A top-up order of the user, marked paid by the test's own call. */
	static void topUp(String phone, String money) throws Exception {
		String url = Ui.data(Ui.userBackend("Recharge/submit_order?money=" + money + "&user_mobile=" + phone)).get("url").getAsString();
		// Sends the query part of the returned payment URL to the test pay path, which marks the
		// order paid.
		Ui.backend("test/pay?" + url.substring(url.indexOf('?') + 1));
	}

	static String account(String field) throws Exception {
		return Ui.data(Ui.userBackend("user/account")).get(field).getAsString();
	}

	@After
	public void stopCountdown() {
		BindCardActivity.stopCodePlay();
	}

	@Test
	public void bindFromCardScreen() throws Exception {
		String phone = Ui.newUser();
		verify();
		// Static state from earlier tests is reset, so the card screen opens unbound and no bank,
		// radio choice or countdown is carried over.
		MeFragment.isBindCard = false;
		BindCardConstant.bankName = null;
		BindCardConstant.rbId = 0;
		CodeConstant.time = null;
		CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
		// Without a card, only the add row is visible.
		assertEquals(View.VISIBLE, card.findViewById(R.id.act_card_add_linear).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.act_card_bank_linear).getVisibility());
		Ui.click(card, R.id.act_card_add_linear);
		ActivityController<BindCardActivity> bindController = Robolectric.buildActivity(BindCardActivity.class,
				shadowOf(card).getNextStartedActivity()).setup();
		BindCardActivity bind = bindController.get();
		// The name line must show the verified real name, since binding is restricted to it.
		Ui.waitUntil(() -> Ui.text(bind, R.id.act_bindcard_name).equals("只能绑定张三"));

		Ui.click(bind, R.id.act_bindcard_bank_linear);
		BankActivity bank = Robolectric.buildActivity(BankActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
		((RadioButton) bank.findViewById(R.id.act_industry_rb2)).setChecked(true);
		Ui.click(bank, R.id.act_bank_complete);
		// the place: 广东 from the city data file, then 深圳
		Ui.click(bind, R.id.act_bindcard_bankplace_linear);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
		((ListView) city.findViewById(R.id.act_area_listview)).performItemClick(null, 2, 2);
		AreaActivity area = Robolectric.buildActivity(AreaActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
		((ListView) area.findViewById(R.id.act_area_listview)).performItemClick(null, 1, 1);
		assertTrue(area.isFinishing() && city.isFinishing());
		// The chosen bank and place are shown only after the bind screen resumes.
		bindController.pause().resume();
		assertEquals("中国建设银行", Ui.text(bind, R.id.act_bindcard_bank));
		assertEquals("广东 深圳", Ui.text(bind, R.id.act_bindcard_bankplace));

		Ui.type(bind, R.id.act_bindcard_number, CARD);
		// Typing the digits runs the separator watcher, which gives four space-separated groups.
		assertEquals("6222 0202 0000 1234", Ui.text(bind, R.id.act_bindcard_number));
		Ui.type(bind, R.id.act_bindcard_bankname, "深圳分行");
		Ui.type(bind, R.id.act_bindcard_phone, phone);
		Ui.click(bind, R.id.act_bindcard_getcode);
		// CodeConstant.time being set and the label reading 59 together show the request went
		// through and the countdown began.
		Ui.waitUntil(() -> CodeConstant.time != null && Ui.text(bind, R.id.act_bindcard_getcode).equals("59秒后重发"));
		Ui.type(bind, R.id.act_bindcard_code, Ui.smsCode(phone));
		Ui.click(bind, R.id.act_bindcard_next);
		Ui.waitUntil(() -> bind.findViewById(R.id.act_bindcard_linear_success).getVisibility() == View.VISIBLE);
		assertEquals("中国建设银行(" + CARD + ")", Ui.text(bind, R.id.act_bindcard_after_bank));
		// The backend must hold the same card number that the success page shows.
		assertEquals(CARD, Ui.data(Ui.userBackend("bank/mybank")).get("bankNum").getAsString());
		Ui.click(bind, R.id.act_bindcard_complete_after);
		// Finishing must also close the card screen that opened the bind screen.
		assertTrue(bind.isFinishing() && card.isFinishing());

		// with a card: the card and its bank's icon (R.array.banks order)
		MeFragment.isBindCard = true;
		CardActivity bound = Robolectric.buildActivity(CardActivity.class).setup().get();
		Ui.waitUntil(() -> Ui.text(bound, R.id.act_card_bankname).equals("卡号：" + CARD));
		assertEquals(View.GONE, bound.findViewById(R.id.act_card_add_linear).getVisibility());
		ImageView icon = bound.findViewById(R.id.act_card_bankicon);
		assertEquals(R.drawable.bank_ccb, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** A wrong phone or code is refused; opened without the card screen (InvestActivity's top-up row), 完成 still ends it. */
	@Test
	public void bindChecks() throws Exception {
		String phone = Ui.newUser();
		verify();
		// With no card screen recorded and the bank and area preset statically, the bind screen
		// runs without its pickers.
		CardActivity.cardActivity = null;
		BindCardConstant.bankName = "中国银行";
		WriteConstant.area = "北京 北京";
		CodeConstant.time = null;
		BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, new Intent()).setup().get();
		Ui.type(bind, R.id.act_bindcard_number, CARD);
		// Seven digits must fail the phone check, and the toast is shown at once.
		Ui.type(bind, R.id.act_bindcard_phone, "1380000");
		Ui.click(bind, R.id.act_bindcard_getcode);
		assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
		Ui.type(bind, R.id.act_bindcard_phone, phone);
		// tapped twice within the first second: one countdown, still at 59 a moment after it showed 59
		Ui.click(bind, R.id.act_bindcard_getcode);
		Ui.click(bind, R.id.act_bindcard_getcode);
		Ui.waitUntil(() -> Ui.text(bind, R.id.act_bindcard_getcode).equals("59秒后重发"));
		// After 300 ms and a drained main looper, the label must still read 59, showing the second
		// tap did not start another timer.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertEquals("59秒后重发", Ui.text(bind, R.id.act_bindcard_getcode));
		Ui.waitUntil(() -> CodeConstant.time != null);
		String code = Ui.smsCode(phone);
		// An extra digit makes the code wrong, and no card may be bound afterwards.
		Ui.type(bind, R.id.act_bindcard_code, code + "0");
		Ui.click(bind, R.id.act_bindcard_next);
		Ui.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The account reports "0" for bankCard while no card is bound.
		assertEquals("0", account("bankCard"));

		Ui.type(bind, R.id.act_bindcard_code, code);
		Ui.click(bind, R.id.act_bindcard_next);
		Ui.waitUntil(() -> bind.findViewById(R.id.act_bindcard_linear_success).getVisibility() == View.VISIBLE);
		assertEquals("中国银行(" + CARD + ")", Ui.text(bind, R.id.act_bindcard_after_bank));
		Ui.click(bind, R.id.act_bindcard_complete_after);
		// Completing must finish the screen even though there is no card screen to close.
		assertTrue(bind.isFinishing());
	}
}
