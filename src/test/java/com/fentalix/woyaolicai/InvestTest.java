/*
 * Exercises the loan flow across ProjectActivity and the pages it opens: description, safety,
 * records, investing, red-packet choice, result and booking. Every test builds its activities
 * directly from the intents the previous page started, read with `next`. Balances and coupons are
 * set up through the backend's test calls, and figures that vary are read back from the backend.
 * `loaded` and `investPage` return a page only after its data has arrived, and `rows` counts list
 * rows without the pull-to-refresh header and footer, so results do not depend on load timing.
 */
package com.fentalix.woyaolicai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.woyaolicai.act.BookResultActivity;
import com.fentalix.woyaolicai.act.BookingActivity;
import com.fentalix.woyaolicai.act.DescriptionActivity;
import com.fentalix.woyaolicai.act.InvestActivity;
import com.fentalix.woyaolicai.act.InvestRecordActivity;
import com.fentalix.woyaolicai.act.InvestRestltActivity;
import com.fentalix.woyaolicai.act.LoginActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.act.MoreItemActivity;
import com.fentalix.woyaolicai.act.MyNoUseGiftCertificateActivity;
import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.act.ResultActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A loan's details, its pages and records; investing with its checks and red packets; the result page; booking. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

	@Test
	public void details() throws Exception {
		// Figures that vary from run to run, such as the available amount and investor count, are
		// taken from the backend rather than written out.
		JsonObject loan = Ui.data(Ui.backend("invest/invest_info?loanId=1"));
		Activity project = loaded("1", "A");
		assertEquals("银行理财1号", Ui.text(project, R.id.act_project_title));
		assertEquals("6", Ui.text(project, R.id.act_project_interest_left));
		// The rate is shown in two parts: the whole part and ".35%".
		assertEquals(".35%", Ui.text(project, R.id.act_project_interest_right));
		assertEquals("6个月", Ui.text(project, R.id.act_project_limit_left) + Ui.text(project, R.id.act_project_limit_right));
		assertEquals(loan.get("availableAmount").getAsString() + "万元", Ui.text(project, R.id.act_project_money_left));
		assertEquals("100元", Ui.text(project, R.id.act_project_expect));
		assertEquals("计息日期：" + loan.get("interestWay").getAsString(), Ui.text(project, R.id.act_project_interestdate));
		assertEquals("到期还本付息", Ui.text(project, R.id.act_project_repay));
		assertEquals(loan.get("investorCount").getAsString() + "人", Ui.text(project, R.id.act_project_record));
		assertEquals("立刻投资", Ui.text(project, R.id.act_project_invest));

		// invest: logged out → log in; category A → invest; B → booking
		Ui.click(project, R.id.act_project_invest);
		// Still logged out, so investing leads to login.
		assertEquals(LoginActivity.class.getName(), next(project).getComponent().getClassName());
		Ui.newUser();
		Ui.click(project, R.id.act_project_invest);
		// After Ui.newUser, category A opens the invest page with the loan under "toProject".
		assertEquals("1", next(project).getStringExtra("toProject"));
		Activity booking = loaded("101", "B");
		assertEquals("立刻预约", Ui.text(booking, R.id.act_project_invest));
		Ui.click(booking, R.id.act_project_invest);
		// Category B opens booking with the id under the key "loadId", spelled as the page reads
		// it.
		assertEquals("101", next(booking).getStringExtra("loadId"));

		Activity soldOut = loaded("8", "A");
		assertEquals("已售罄", Ui.text(soldOut, R.id.act_project_invest));
		// `tap` sends real touch events rather than calling the click directly, so a sold-out
		// button that ignores touches starts nothing.
		tap(soldOut.findViewById(R.id.act_project_invest));
		assertNull(shadowOf(soldOut).getNextStartedActivity());
	}

	@Test
	public void descriptionSafetyAndRecords() throws Exception {
		String phone = Ui.newUser();
		// 1100 pays for exactly eleven investments of 100.
		Ui.backend("test/credit?phone=" + phone + "&money=1100");
		// Eleven records are one more than the first page of 10 holds, so pulling up must bring
		// the eleventh.
		for (int i = 0; i < 11; i++) {
			Ui.userBackend("invest/invest_money?loanId=7&amount=100&couponsId=0");
		}
		Activity project = loaded("7", "A");

		Ui.click(project, R.id.act_project_linear_description);
		Activity description = Robolectric.buildActivity(DescriptionActivity.class, next(project)).setup().get();
		assertEquals("立刻投资", ((TextView) description.getWindow().getDecorView().findViewWithTag("invest")).getText());
		assertTrue(shadowOf((WebView) description.findViewById(R.id.act_description_web)).getLastLoadedUrl().endsWith("loanId=7"));
		assertTrue(Ui.backend("about/loand_introduction?loanId=7").contains("银行理财7号"));
		// Pairs of state code and the label the invest button shows for it; the loop steps by two.
		String[] states = { "4", "复审中", "6", "还款中", "7", "已完成" };
		for (int i = 0; i < states.length; i += 2) {
			Intent intent = new Intent().putExtra("toDescription_LoanId", "7").putExtra("toDescription_State", states[i]);
			description = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
			View invest = description.getWindow().getDecorView().findViewWithTag("invest");
			assertEquals(states[i + 1], ((TextView) invest).getText());
		}

		Ui.click(project, R.id.act_project_linear_safe);
		Activity safety = Robolectric.buildActivity(MoreItemActivity.class, next(project)).setup().get();
		assertEquals("资产安全", Ui.text(safety, R.id.act_moreitem_title));
		String url = shadowOf((WebView) safety.findViewById(R.id.act_moreitem_web)).getLastLoadedUrl();
		// Only the part from "about/" onwards is a backend path; the text before it is dropped.
		assertTrue(Ui.backend(url.substring(url.indexOf("about/"))).contains("银行理财7号的资金由银行托管"));

		Ui.click(project, R.id.act_project_linear_record);
		Activity records = Robolectric.buildActivity(InvestRecordActivity.class, next(project)).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) records.findViewById(R.id.act_investrecord_listview);
		Ui.waitUntil(() -> rows(lv) == 10);
		Ui.pullUp(lv);
		Ui.waitUntil(() -> rows(lv) == 11);
		// The investor is shown as the phone's first three digits, four asterisks, then everything
		// from index 7.
		assertTrue(Ui.text(records, R.id.item_record_type).matches(phone.substring(0, 3) + "\\*{4}" + phone.substring(7)));
		assertEquals("￥100.00", Ui.text(records, R.id.item_record_money));
	}

	@Test
	public void investMovesMoney() throws Exception {
		String phone = Ui.newUser();
		Ui.backend("test/credit?phone=" + phone + "&money=1000");
		// The available amount before investing, compared after the investment.
		double available = Double.parseDouble(Ui.data(Ui.backend("invest/invest_info?loanId=2")).get("availableAmount").getAsString());
		Activity invest = investPage("2");
		assertEquals("银行理财2号", Ui.text(invest, R.id.act_invest_title));
		assertEquals("6.70%", Ui.text(invest, R.id.act_invest_rate));
		assertEquals("12个月", Ui.text(invest, R.id.act_invest_limit));
		assertEquals("1000.00元", Ui.text(invest, R.id.act_invest_account));
		assertEquals("1000.0", Ui.text(invest, R.id.act_invest_experience));
		Ui.type(invest, R.id.act_invest_investmoney, "500");
		// 12 months at 6.70% a year: 6.70% over the term
		assertEquals("33.50元", Ui.text(invest, R.id.act_invest_expect));
		// with the experience money: 1500 over the term; cancelled: 500 again
		Ui.click(invest, R.id.act_invest_use);
		// With the 1000 of experience money added, 1500 × 6.70% = 100.50.
		assertEquals("100.50元", Ui.text(invest, R.id.act_invest_expect));
		Ui.click(invest, R.id.act_invest_use);
		assertEquals("33.50元", Ui.text(invest, R.id.act_invest_expect));
		Ui.click(invest, R.id.act_invest_invest);

		// The controller is kept so the page can be recreated below.
		ActivityController<InvestRestltActivity> page = Robolectric.buildActivity(InvestRestltActivity.class, next(invest)).setup();
		Ui.waitUntil(() -> Ui.text(page.get(), R.id.investresultstate).equals("投资成功"));
		// turned: the page shows the same result and invests no more (the balance below)
		Activity result = page.recreate().get();
		Ui.waitUntil(() -> Ui.text(result, R.id.investresultstate).equals("投资成功"));
		assertEquals("投资金额：500", Ui.text(result, R.id.investresultmoney));
		Ui.click(result, R.id.investresultsure);
		assertEquals(MainActivity.class.getName(), next(result).getComponent().getClassName());

		// the balance, the loan's available amount and its records
		Activity again = investPage("2");
		assertEquals("500.00元", Ui.text(again, R.id.act_invest_account));
		JsonObject loan = Ui.data(Ui.backend("invest/invest_info?loanId=2"));
		// 500 元 is 0.05 万元, the unit the available amount uses; the delta allows for double
		// rounding.
		assertEquals(available - 0.05, loan.get("availableAmount").getAsDouble(), 1e-9);
		assertEquals(loan.get("availableAmount").getAsString() + "万元", Ui.text(again, R.id.act_invest_money));
		assertTrue(Ui.backend("invest/invest_user_log?page=1&pageShow=10&loanId=2").contains("\"investAmount\":\"500.00\""));

		// the stand-in refuses what the balance cannot pay; 重试 asks again
		Intent tooMuch = new Intent().putExtra("loanId", "2").putExtra("invsetMoney", "600").putExtra("couponsId", "0");
		Activity failed = Robolectric.buildActivity(InvestRestltActivity.class, tooMuch).setup().get();
		Ui.waitUntil(() -> Ui.text(failed, R.id.investresultstate).equals("投资失败"));
		Ui.click(failed, R.id.investresultsure);
		assertEquals("正在重试,请稍候", ShadowToast.getTextOfLatestToast());
		// The refused investment and the retry left the balance at 500.
		assertEquals("500.00元", Ui.text(investPage("2"), R.id.act_invest_account));
	}

	@Test
	public void investChecks() throws Exception {
		String phone = Ui.newUser();
		Ui.backend("test/credit?phone=" + phone + "&money=1000");
		Activity invest = investPage("4");
		// Pairs of typed amount and expected toast: empty, zero, 1001 against a balance of 1000,
		// and a non-whole amount.
		String[][] cases = { { "", "请输入金额" }, { "0", "投资金额不能为0" }, { "1001", "账户余额不足请充值" },
				{ "100.5", "投资金额须为整数" } };
		for (String[] c : cases) {
			Ui.type(invest, R.id.act_invest_investmoney, c[0]);
			Ui.click(invest, R.id.act_invest_invest);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			// No refused case starts a page.
			assertNull(shadowOf(invest).getNextStartedActivity());
		}

		// the session ended elsewhere: the loan does not load; typing and investing stay on the page
		Ui.userBackend("user/signout");
		Activity refused = Robolectric.buildActivity(InvestActivity.class, new Intent().putExtra("toProject", "4")).setup().get();
		Ui.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		Ui.type(refused, R.id.act_invest_investmoney, "100");
		Ui.click(refused, R.id.act_invest_invest);
		// Without the loan loaded, investing starts nothing.
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void redPacketChoiceComesBack() throws Exception {
		String phone = Ui.newUser();
		Ui.backend("test/credit?phone=" + phone + "&money=1000");
		// Six coupons of 10 with minimum 100, then one of 50 with minimum 800; the last one made
		// is the newest and is the one chosen.
		for (int i = 0; i < 6; i++) {
			Ui.backend("test/coupon?phone=" + phone + "&value=10&minimum=100");
		}
		String chosen = JsonParser.parseString(Ui.backend("test/coupon?phone=" + phone + "&value=50&minimum=800")).getAsJsonObject()
				.get("couponsId").getAsString();
		Activity invest = investPage("5");
		Ui.click(invest, R.id.invest_red);
		// The red-packet page is started for a result, so the choice comes back through
		// receiveResult below.
		Intent toGift = shadowOf(invest).getNextStartedActivityForResult().intent;
		Activity gift = Robolectric.buildActivity(MyNoUseGiftCertificateActivity.class, toGift).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) gift.findViewById(R.id.mygiftcertfica);
		// The first page holds six coupons.
		Ui.waitUntil(() -> rows(lv) == 6);
		// the newest first: choose it, then load more twice (one more, then none)
		Ui.click(gift, R.id.gift_choose);
		// its row, reused for another red packet, is not ticked
		ListView list = lv.getRefreshableView();
		// Asks the adapter for row 1 and passes the first data row's view (after the header) as
		// the view to reuse, so the row comes back with a view that was ticked before.
		View reused = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
				.getView(1, list.getChildAt(list.getHeaderViewsCount()), list);
		ImageView tick = (ImageView) reused.findViewById(R.id.gift_choose);
		assertEquals(R.drawable.act_register_agree_no, shadowOf(tick.getDrawable()).getCreatedFromResId());
		Ui.pullUp(lv);
		Ui.waitUntil(() -> rows(lv) == 7);
		Ui.pullUp(lv);
		Ui.waitUntil(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The second pull-up adds nothing; the count stays at 7.
		assertEquals(7, rows(lv));
		Ui.click(gift, R.id.nouse_ok);
		Intent choice = shadowOf(gift).getResultIntent();
		assertEquals(chosen, choice.getStringExtra("couponsId"));

		// Hands the gift page's result back to the invest page, as the system would.
		shadowOf(invest).receiveResult(toGift, shadowOf(gift).getResultCode(), choice);
		assertEquals("50.00元", Ui.text(invest, R.id.act_invest_code));
		Ui.type(invest, R.id.act_invest_investmoney, "500");
		Ui.click(invest, R.id.act_invest_invest);
		// 500 is below the coupon's minimum of 800.
		assertEquals("您的红包不再适用范围,请重新红包", ShadowToast.getTextOfLatestToast());
		Ui.type(invest, R.id.act_invest_investmoney, "800");
		Ui.click(invest, R.id.act_invest_invest);
		Activity result = Robolectric.buildActivity(InvestRestltActivity.class, next(invest)).setup().get();
		Ui.waitUntil(() -> Ui.text(result, R.id.investresultstate).equals("投资成功"));
		// 1000 - 800, and the red packet's 50 back; it is used up
		assertEquals("250.00元", Ui.text(investPage("5"), R.id.act_invest_account));
		// The used coupon no longer appears in the user's coupon list.
		assertFalse(Ui.userBackend("invest/get_user_coupons?page=1&pageShow=6").contains("\"couponsId\":\"" + chosen + "\""));
	}

	@Test
	public void resultPage() {
		// Set to true so the assertion below shows that the button clears it.
		BackConstant.isBack = true;
		// With "toresult_which" at 21, the page shows the invest texts asserted below.
		Intent intent = new Intent().putExtra("toresult_which", 21).putExtra("toResult_money", "500")
				.putExtra("toResult_total", "533.50");
		Activity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		assertEquals("投资", Ui.text(result, R.id.act_result_title));
		assertEquals("投资成功！", Ui.text(result, R.id.act_result_result));
		assertEquals("投资金额：500元", Ui.text(result, R.id.act_result_money));
		assertEquals("待收本息：533.50元", Ui.text(result, R.id.act_result_total));
		Ui.click(result, R.id.act_result_sure);
		assertFalse(BackConstant.isBack);
		assertTrue(result.isFinishing());
	}

	@Test
	public void booking() throws Exception {
		String phone = Ui.newUser();
		Activity booking = Robolectric.buildActivity(BookingActivity.class, new Intent().putExtra("loadId", "102")).setup().get();
		// The phone field is filled with the user's phone once it loads; the name starts empty.
		Ui.waitUntil(() -> Ui.text(booking, R.id.booking_phonenum).equals(phone));
		assertEquals("", Ui.text(booking, R.id.booking_name));
		Ui.click(booking, R.id.booking_yes);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		Ui.type(booking, R.id.booking_name, "张三");
		// A single space counts as an empty phone.
		Ui.type(booking, R.id.booking_phonenum, " ");
		Ui.click(booking, R.id.booking_yes);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		Ui.type(booking, R.id.booking_phonenum, phone);
		Ui.click(booking, R.id.booking_yes);
		Ui.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null);
		Activity done = Robolectric.buildActivity(BookResultActivity.class, next(booking)).setup().get();
		// The backend keeps the booking with the typed name and phone.
		assertTrue(Ui.backend("test/bookings?loanId=102").contains("\"name\":\"张三\",\"phone\":\"" + phone + "\""));
		Ui.click(done, R.id.investresultsure);
		assertEquals(MainActivity.class.getName(), next(done).getComponent().getClassName());
	}

	/** ProjectActivity as the product list starts it, once the details have arrived. */
	private static Activity loaded(String loanId, String category) {
		Intent intent = new Intent().putExtra("loanId", loanId).putExtra("category", category);
		Activity project = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
		// The record text stays empty until the details arrive, so it signals that the page has
		// loaded.
		Ui.waitUntil(() -> Ui.text(project, R.id.act_project_record).length() > 0);
		return project;
	}

	/** InvestActivity as the details start it, once the loan and the balance have arrived. */
	private static Activity investPage(String loanId) {
		Activity invest = Robolectric.buildActivity(InvestActivity.class, new Intent().putExtra("toProject", loanId)).setup().get();
		// The account text is the last value the page fills in.
		Ui.waitUntil(() -> Ui.text(invest, R.id.act_invest_account).length() > 0);
		return invest;
	}

	private static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent from the queue, so each call returns the next
		// one started, or null if none was.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger's tap: a click only when the view is clickable. */
	private static void tap(View view) {
		// Both events use the same time and the point (1, 1) inside the view, which makes them a
		// tap rather than a long press or a drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		// Clicks from touch events are posted to the main looper, so it is idled before checking.
		shadowOf(getMainLooper()).idle();
	}

	/** The list's rows, without the pull-to-refresh header and footer. */
	private static int rows(PullToRefreshListView lv) {
		ListView list = lv.getRefreshableView();
		// The adapter is null before any data arrives; that counts as no rows.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
