/*
 * Fills a fresh user's data through the test/me backend call, opens each list screen directly and
 * checks the rows its adapter builds. rows waits for an exact row count and builds every row anew
 * from the unwrapped adapter; text and assertMark read one row, and state reads back one stored
 * field. Paging is checked by pulling up and waiting for the larger count. Row reuse is checked by
 * handing an earlier row back to the adapter as the convert view for another position.
 */
package com.fentalix.woyaolicai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.woyaolicai.act.InvitationRecordActivity;
import com.fentalix.woyaolicai.act.MyGiftCertificateActivity;
import com.fentalix.woyaolicai.act.MyInvestActivity;
import com.fentalix.woyaolicai.act.MyRecommendActivity;
import com.fentalix.woyaolicai.act.NewsActivity;
import com.fentalix.woyaolicai.act.NewsDetailActivity;
import com.fentalix.woyaolicai.act.TradeRecordActivity;
import com.fentalix.woyaolicai.constant.URLConstant;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/** The me tab's lists: investments, trade records, coupons, invitations, messages; and news detail. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {

	@Test
	public void myInvestmentsWithPaging() throws Exception {
		String phone = Ui.newUser();
		// Six investments on loans 1 to 6, 1000 each; only the sixth carries 50 of experience
		// money.
		for (int i = 1; i <= 6; i++) {
			me(phone, "invest&loan=" + i + "&money=1000" + (i == 6 ? "&experience=50" : ""));
		}
		Activity investments = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
		// The first page holds five, newest first, so it shows loans 6 down to 2 and leaves loan 1
		// for the next page.
		List<View> rows = rows(investments, R.id.act_myinvest_listview, 5);
		// newest first
		assertEquals("银行理财6号", text(rows.get(0), R.id.item_invest_title));
		assertEquals("1000.00元", text(rows.get(0), R.id.item_invest_money));
		assertEquals("银行理财2号", text(rows.get(4), R.id.item_invest_title));
		assertEquals("6.70%", text(rows.get(4), R.id.item_invest_rate));
		// 1000 at 6.70% for 12 months: 67.00 still to come
		assertTrue(text(rows.get(4), R.id.item_invest_limit).startsWith("12个月（"));
		assertEquals("0.00元", text(rows.get(4), R.id.item_invest_doneInterest));
		assertEquals("67.00元", text(rows.get(4), R.id.item_invest_waitInterest));
		// the second's row, without experience money, reused for the first shows its 50 again
		ListView list = ((PullToRefreshListView) investments.findViewById(R.id.act_myinvest_listview)).getRefreshableView();
		// Position 0 is loan 6, which has experience money, while the row passed in was built for
		// loan 5 without it; the adapter must set the experience view back to VISIBLE.
		View reused = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, rows.get(1), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.item_invest_experience).getVisibility());
		// the sixth comes on pulling up
		Ui.pullUp((PullToRefreshListView) investments.findViewById(R.id.act_myinvest_listview));
		// After the pull the list holds six, and the last and oldest is loan 1.
		assertEquals("银行理财1号", text(rows(investments, R.id.act_myinvest_listview, 6).get(5), R.id.item_invest_title));
	}

	@Test
	public void tradeRecordsByTypeAndMore() throws Exception {
		String phone = Ui.newUser();
		me(phone, "trade&type=1&money=500");
		me(phone, "invest&loan=1&money=200");
		me(phone, "trade&type=2&money=100");
		Activity trades = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
		// Newest first: the 100 withdrawal, then the 200 investment on loan 1, then the 500
		// top-up.
		List<View> rows = rows(trades, R.id.act_trade_listview, 3);
		assertEquals("提现", text(rows.get(0), R.id.item_record_type));
		// Withdrawals show a minus sign and top-ups a plus, each with its own text colour.
		assertEquals("-100.00", text(rows.get(0), R.id.item_record_money));
		assertEquals(Color.parseColor("#6bb247"), ((TextView) rows.get(0).findViewById(R.id.item_record_money)).getCurrentTextColor());
		assertEquals("投资银行理财1号", text(rows.get(1), R.id.item_record_type));
		assertEquals("+500.00", text(rows.get(2), R.id.item_record_money));
		assertEquals(Color.parseColor("#ed5858"), ((TextView) rows.get(2).findViewById(R.id.item_record_money)).getCurrentTextColor());

		// the menu's 充值 shows the top-ups only
		Ui.click(trades, R.id.act_trade_menu);
		// The menu is a PopupWindow, so it is found through the application's shadow, not among
		// the activity's views.
		PopupWindow menu = shadowOf(trades.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.pop_trade_menu_rb2).performClick();
		// After rb2 is chosen, only the single 500 top-up is left.
		rows = rows(trades, R.id.act_trade_listview, 1);
		assertEquals("充值", text(rows.get(0), R.id.item_record_type));

		// eleven top-ups: the second page is added below the first ten
		for (int i = 0; i < 10; i++) {
			me(phone, "trade&type=1&money=" + (i + 1));
		}
		// A new activity starts unfiltered: 11 top-ups, 1 investment and 1 withdrawal make 13
		// records, ten on the first page and three on the second.
		trades = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
		rows(trades, R.id.act_trade_listview, 10);
		Ui.pullUp((PullToRefreshListView) trades.findViewById(R.id.act_trade_listview));
		rows = rows(trades, R.id.act_trade_listview, 13);
		// Index 12 is the last of the 13 and the oldest record, the first top-up of 500.
		assertEquals("+500.00", text(rows.get(12), R.id.item_record_money));
	}

	@Test
	public void couponsMarkedWithPaging() throws Exception {
		String phone = Ui.newUser();
		// Values 10, 11 and 12, made in that order, so 10 is the oldest of the three.
		for (int i = 0; i < 3; i++) {
			me(phone, "coupon&type=1&value=" + (10 + i) + "&minimum=100");
		}
		// Seven coupons in all: three red packets, this rate coupon, a used one, an expired one
		// (days=-1) and the 40 one made last.
		me(phone, "coupon&type=2&value=0.5&minimum=100");
		me(phone, "coupon&type=1&value=20&minimum=500&used=1");
		me(phone, "coupon&type=1&value=30&minimum=800&days=-1");
		me(phone, "coupon&type=1&value=40&minimum=900");
		Activity coupons = Robolectric.buildActivity(MyGiftCertificateActivity.class).setup().get();
		// The first page holds six, newest first: 40, expired 30, used 20, the 0.5% rate coupon,
		// 12 and 11, which leaves 10 for the next page.
		List<View> rows = rows(coupons, R.id.mygiftcertfica, 6);
		assertEquals("40元", text(rows.get(0), R.id.howmuch));
		assertEquals("投资900元可用", text(rows.get(0), R.id.usedetail));
		// A coupon still usable has no stamp; the expired and used ones each show their own
		// drawable.
		assertEquals(View.GONE, rows.get(0).findViewById(R.id.gifelv_state).getVisibility());
		assertMark(rows.get(1), R.drawable.guoqi);
		// the expired coupon's row, reused for the valid red packet, is red again
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.mygiftcertfica)).getRefreshableView();
		// Row 1 was built for the expired coupon; passed back as the convert view for position 0,
		// the valid 40 coupon, its background must return to the red one.
		View reused = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, rows.get(1), list);
		assertEquals(R.drawable.redjiaxiquanmg, shadowOf(reused.findViewById(R.id.gifelv_rl).getBackground()).getCreatedFromResId());
		assertMark(rows.get(2), R.drawable.yishiyong);
		assertEquals("加息券", text(rows.get(3), R.id.caimiquan));
		assertEquals("0.5%", text(rows.get(3), R.id.howmuch));
		// A rate coupon shows its value as a percent and a validity date.
		assertTrue(text(rows.get(3), R.id.periodofvalidity).matches("有效期：\\d{4}-\\d\\d-\\d\\d"));
		Ui.pullUp((PullToRefreshListView) coupons.findViewById(R.id.mygiftcertfica));
		assertEquals("10元", text(rows(coupons, R.id.mygiftcertfica, 7).get(6), R.id.howmuch));

		// the session ended elsewhere: the first page is refused, and pulling up ends without a next page
		Ui.userBackend("user/signout");
		PullToRefreshListView refused = (PullToRefreshListView) Robolectric.buildActivity(MyGiftCertificateActivity.class).setup().get()
				.findViewById(R.id.mygiftcertfica);
		Ui.pullUp(refused);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// isRefreshing false means the pull's refresh ended after the refused request instead of
		// being left running.
		assertFalse(refused.isRefreshing());
	}

	@Test
	public void invitationsWithMore() throws Exception {
		String phone = Ui.newUser();
		String code = state(phone, "invitationCode");
		String first = null;
		for (int i = 0; i < 7; i++) {
			// 100000000 plus at most 899999998 stays nine digits, so with "15" each friend has an
			// 11-digit number; repeats are unlikely but not excluded.
			String friend = "15" + (100000000 + (int) (Math.random() * 899999999));
			Ui.backend("user/send_vcode?user_mobile=" + friend);
			// Registering with code as user_invest links the friend to this user; send_vcode must
			// come first so that a code exists to read.
			Ui.backend("user/reg?user_mobile=" + friend + "&user_pwd=x&user_invest=" + code + "&user_vcode=" + Ui.smsCode(friend));
			// Keeps the first friend registered, the only one who invests below.
			first = first == null ? friend : first;
		}
		me(first, "invest&loan=2&money=1000");

		Activity recommend = Robolectric.buildActivity(MyRecommendActivity.class,
				new Intent().putExtra("yaoqingma", code)).setup().get();
		assertEquals(code, Ui.text(recommend, R.id.yourinvitecode));
		Ui.click(recommend, R.id.inviterecode);
		Intent next = shadowOf(recommend).getNextStartedActivity();
		Activity invitations = Robolectric.buildActivity(InvitationRecordActivity.class, next).setup().get();
		// Seven friends but a first page of six; the totals above the list already count all
		// seven.
		List<View> rows = rows(invitations, R.id.lv_invitation, 6);
		assertEquals("7人", Ui.text(invitations, R.id.recommendUser));
		// The reward total is the 10 earned through the first friend's investment of 1000.
		assertEquals("10元", Ui.text(invitations, R.id.recommendReward));
		// Numbers are masked to the first three and last four digits, e.g. 15123456789 becomes
		// 151****6789.
		assertEquals(first.substring(0, 3) + "****" + first.substring(7), text(rows.get(0), R.id.item_number));
		assertEquals("10元", text(rows.get(0), R.id.item_jine));
		// load-more adds the seventh to the shown list
		Ui.pullUp((PullToRefreshListView) invitations.findViewById(R.id.lv_invitation));
		// The seventh friend invested nothing, so that row's reward is 0元.
		assertEquals("0元", text(rows(invitations, R.id.lv_invitation, 7).get(6), R.id.item_jine));
	}

	@Test
	public void messagesFromMailIconAndNewsDetail() throws Exception {
		String phone = Ui.newUser();
		me(phone, "message&text=first");
		me(phone, "message&text=second");
		Activity main = Launcher.launch();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.click(main, R.id.act_main_tab_me);
		Ui.click(main, R.id.frag_me_email);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
		Activity messages = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
		ViewGroup list = (ViewGroup) messages.findViewById(R.id.act_news_scroll_linear);
		Ui.waitUntil(() -> list.getChildCount() == 2);
		// Newest first, so "second" comes before "first".
		assertEquals("second", text(list.getChildAt(0), R.id.scroll_item_news_content));
		assertTrue(text(list.getChildAt(1), R.id.scroll_item_news_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		Activity detail = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("url", "3").putExtra("title", "平台公告第3期")).setup().get();
		assertEquals("平台公告第3期", Ui.text(detail, R.id.act_setting_title));
		// The detail page loads Get_NewsDetail with the url extra appended as id=3.
		assertEquals(URLConstant.Get_NewsDetail + "id=3",
				shadowOf((android.webkit.WebView) detail.findViewById(R.id.act_moreitem_web)).getLastLoadedUrl());
	}

	static void assertMark(View row, int drawable) {
		View state = row.findViewById(R.id.gifelv_state);
		assertEquals(View.VISIBLE, state.getVisibility());
		// getCreatedFromResId gives the resource the drawable was loaded from, so the stamp is
		// compared by resource id.
		assertEquals(drawable, shadowOf(((android.widget.ImageView) state).getDrawable()).getCreatedFromResId());
	}

	/** A test's own set-up of the user's state in the stand-in (test/me). */
	static void me(String phone, String add) throws Exception {
		// add goes into the query string as is, so "invest&loan=1&money=200" sends add=invest plus
		// separate loan and money parameters.
		Ui.backend("test/me?phone=" + phone + "&add=" + add);
	}

	/** One value of what the stand-in holds for the user. */
	static String state(String phone, String name) throws Exception {
		// toString gives the field's JSON text with every double quote removed, so "abc" reads as
		// abc and a number as its digits; a missing field makes get return null, and the call
		// throws NullPointerException.
		return JsonParser.parseString(Ui.backend("test/me?phone=" + phone)).getAsJsonObject().get(name).toString()
				.replace("\"", "");
	}

	/** Waits until the pull-to-refresh list holds the number of rows, and returns them as its adapter shows them. */
	static List<View> rows(Activity activity, int id, int count) {
		// The pull-to-refresh view wraps a plain ListView, and that ListView holds the adapter.
		ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
		// Header or footer views make the list wrap its adapter in a HeaderViewListAdapter; the
		// inner adapter is used so that position 0 is the first data row.
		Supplier<ListAdapter> adapter = () -> list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// The count must match exactly, so a list that already holds more rows keeps the wait
		// going.
		Ui.waitUntil(() -> adapter.get() != null && adapter.get().getCount() == count);
		List<View> rows = new java.util.ArrayList<>();
		for (int i = 0; i < count; i++) {
			// A null convert view makes the adapter build each row anew, so the returned rows
			// share no views.
			rows.add(adapter.get().getView(i, null, list));
		}
		return rows;
	}

	static String text(View view, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if the row has no such view.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
