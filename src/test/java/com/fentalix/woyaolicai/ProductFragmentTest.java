/*
 * Tests the product tab's four category pages against the backend's invest listing, six loans per
 * page. The tabs are clicked from D back to A, so category A is shown when the paging checks
 * begin. The shown list is looked up through the ViewPager on every use, because the pager's
 * current child changes after each tab click. The static helpers rows, row and text are also used
 * by NewsFragmentTest on its own pull-to-refresh list.
 */
package com.fentalix.woyaolicai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.view.TasksCompletedView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Products: four category tabs, each listing page 1 of its category; pulling up adds the next page, pulling down shows page 1 again; a ring opens the loan. */
@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {

	@Test
	public void categoriesListAndPageOnPullUp() throws Exception {
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
		Activity main = Launcher.launch();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.click(main, R.id.act_main_tab_product);
		ViewPager pager = main.findViewById(R.id.viewPager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pagerIndicator)).getChildAt(0);
		String[] categories = { "A", "B", "C", "D" };
		// Counting down leaves category A selected after the loop; the pull-ups and the category
		// and loanId checks below assume A.
		for (int i = 3; i >= 0; i--) {
			// Tab i's label must equal the adapter's page title i.
			assertEquals(pager.getAdapter().getPageTitle(i), ((TextView) tabs.getChildAt(i)).getText());
			tabs.getChildAt(i).performClick();
			// list(pager) is read again on each poll, because the shown page may not be laid out
			// yet; rows() returns -1 for a null list.
			Ui.waitUntil(() -> rows(list(pager)) == 6);
			JsonObject first = backendRows(categories[i], 1).get(0).getAsJsonObject();
			View row = row(list(pager), 0);
			assertEquals(first.get("loanTitle").getAsString(), text(row, R.id.loantitle));
			// The rate is split at its decimal point into the whole part and the fraction; for
			// example, "12.50" must show as "12" and ".50%".
			String[] rate = first.get("loanInterestRate").getAsString().split("\\.");
			assertEquals(rate[0], text(row, R.id.loanInterestRate_pre));
			assertEquals("." + rate[1] + "%", text(row, R.id.loanInterestRate_dots));
			// The duration is shown in two views, a number and a unit, which together must equal
			// the backend's string.
			assertEquals(first.get("loanDuration").getAsString(), text(row, R.id.item_product_month) + text(row, R.id.item_product_timetype));
			assertEquals(first.get("investorCount").getAsString() + "人", text(row, R.id.item_product_lv_peoplenum));
			// The ring's progress is read from its private field by reflection and compared with
			// biddingProgress.
			Field progress = TasksCompletedView.class.getDeclaredField("progress");
			progress.setAccessible(true);
			assertEquals(first.get("biddingProgress").getAsInt(), progress.getInt(row.findViewById(R.id.tasks_view)));
		}

		// page 2 comes below page 1; page 3 is empty
		int more = backendRows("A", 2).size();
		Ui.pullUp(list(pager));
		Ui.waitUntil(() -> rows(list(pager)) == 6 + more);
		Ui.pullUp(list(pager));
		Ui.waitUntil(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6 + more, rows(list(pager)));

		// the last row, of page 2, is shown now
		row(list(pager), 5 + more).findViewById(R.id.tasks_view).performClick();
		Intent project = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
		// The loan passed on must be page 2's last item, at index more - 1.
		assertEquals(backendRows("A", 2).get(more - 1).getAsJsonObject().get("loanId").getAsString(), project.getStringExtra("loanId"));
		assertEquals("A", project.getStringExtra("category"));

		// Pulling down reloads page 1, so the count falls back to six.
		Ui.pullDown(list(pager));
		Ui.waitUntil(() -> rows(list(pager)) == 6);
		// The app closes a refresh a second after its answer, so two seconds of looper time pass
		// before the refreshing state is checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(list(pager).isRefreshing());
	}

	/**
	 * Builds the same query the list sends and returns the data array.
	 */
	static JsonArray backendRows(String category, int page) throws Exception {
		return JsonParser.parseString(Ui.backend("invest?category=" + category + "&page=" + page + "&pageShow=6"))
				.getAsJsonObject().getAsJsonArray("data");
	}

	/**
	 * Returns null while no pager child sits at the current item's offset.
	 */
	static PullToRefreshListView list(ViewPager pager) {
		return (PullToRefreshListView) Ui.shownPage(pager);
	}

	/** The number of items of the list (without its own header and footer) once their rows are laid out; else -1. */
	static int rows(PullToRefreshListView list) {
		// Returns -1 when there is no list or adapter, or while a layout is pending, so a caller
		// polling in waitUntil keeps waiting.
		ListView rows = list == null ? null : list.getRefreshableView();
		if (rows == null || rows.getAdapter() == null || rows.isLayoutRequested()) {
			return -1;
		}
		// Item rows are taken to be the children that carry a tag, so a list that shows only
		// header or footer children still gives -1.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).getTag() != null) {
				// The cast relies on the ListView having wrapped its adapter for headers or
				// footers; the wrapped adapter's count is the item count alone.
				return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
			}
		}
		return -1;
	}

	/** The shown row of the list's item at index. */
	static View row(PullToRefreshListView list, int index) {
		ListView rows = list.getRefreshableView();
		// Child indices count only visible rows, so the adapter position (headers plus index) is
		// shifted by the first visible position. For example, one header, index 9 and a first
		// visible position of 4 give child 6. The result is null when the row is off screen.
		return rows.getChildAt(rows.getHeaderViewsCount() + index - rows.getFirstVisiblePosition());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
