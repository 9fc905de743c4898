/*
 * Builds each category page through FragmentFactory inside a bare FragmentActivity and compares
 * its rows with the loans the backend returns for that category. For each category it checks the
 * first row's texts and that tapping the row opens ProjectActivity with that row's loanId. It then
 * pulls up and checks that the list still holds the same number of rows, ending with the
 * whole-rate loan added at the start.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fentalix.woyaolicai.act.ProjectActivity;
import com.fentalix.woyaolicai.fragment.FragmentFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category pages that FragmentFactory makes: each loads its category through HttpHelper and lists it, again on pulling up. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentsTest {

	@Test
	public void eachCategoryPageListsItsLoans() throws Exception {
		// The test relies on FragmentFactory.create(i) showing categories[i], in this order.
		String[] categories = { "A", "B", "C", "D" };
		for (int i = 0; i < categories.length; i++) {
			// a loan at a whole rate ends the category
			Ui.backend("test/loan?category=" + categories[i] + "&rate=9");
			FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			Fragment fragment = FragmentFactory.create(i);
			activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			// The expected list is fetched with the same query after the extra loan was added, so
			// it includes that loan.
			JsonArray loans = JsonParser.parseString(Ui.backend("invest?category=" + categories[i])).getAsJsonObject().getAsJsonArray("data");
			// The fragment's view is null until the transaction has run, and the rows arrive later
			// from the backend, so both have to be waited for.
			Ui.waitUntil(() -> fragment.getView() != null && ProductFragmentTest.rows(list(fragment)) == loans.size());
			View row = ProductFragmentTest.row(list(fragment), 0);
			JsonObject first = loans.get(0).getAsJsonObject();
			assertEquals(first.get("loanTitle").getAsString(), ProductFragmentTest.text(row, R.id.loantitle));
			assertEquals(first.get("loanCategory").getAsString(), ProductFragmentTest.text(row, R.id.loan_category));

			row.findViewById(R.id.tasks_view).performClick();
			Intent project = shadowOf(activity).getNextStartedActivity();
			assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
			assertEquals(first.get("loanId").getAsString(), project.getStringExtra("loanId"));

			// pulling up at the end loads the category again, in place of the rows shown
			Ui.pullUp(list(fragment));
			// The count staying at loans.size() after the refresh shows that the rows were
			// replaced, not appended.
			Ui.waitUntil(() -> !list(fragment).isRefreshing() && ProductFragmentTest.rows(list(fragment)) == loans.size());
			View last = ProductFragmentTest.row(list(fragment), loans.size() - 1);
			// The last row is the loan with rate 9, so the part before the dot is "9" and the next
			// field shows only "%".
			assertEquals("9", ProductFragmentTest.text(last, R.id.loanInterestRate_pre));
			assertEquals("%", ProductFragmentTest.text(last, R.id.loanInterestRate_dots));
		}
	}

	/**
	 * Only works once the fragment's view exists; earlier, getView() is null.
	 */
	static PullToRefreshListView list(Fragment fragment) {
		return (PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list);
	}
}
