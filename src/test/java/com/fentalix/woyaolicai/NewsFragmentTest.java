/*
 * Checks the News tab's paging against the backend's own news pages of six. After page 1 renders,
 * the first row must match page 1's first item. One pull-up appends page 2, and a second pull-up
 * must raise the end-of-data toast without changing the count. Clicking the last row must start
 * NewsDetailActivity, whose URL carries the article id and whose served page holds the same title
 * and info. Row counting and lookup reuse ProductFragmentTest's helpers.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fentalix.woyaolicai.act.NewsDetailActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News tab: page 1 of the news, page 2 on pulling up and nothing more on the next, and a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

	@Test
	public void newsListPagesAndOpensAnArticle() throws Exception {
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
		Activity main = Launcher.launch();
		Ui.click(main, R.id.act_main_direct_skip);
		Ui.click(main, R.id.act_main_tab_news);
		PullToRefreshListView news = main.findViewById(R.id.news_lv);
		ListView list = news.getRefreshableView();
		// Six is page 1's size, the pageShow that news() also asks for; rows() keeps returning -1
		// until item rows are laid out, so the wait continues until then.
		Ui.waitUntil(() -> ProductFragmentTest.rows(news) == 6);
		JsonObject first = news(1).get(0).getAsJsonObject();
		View row = ProductFragmentTest.row(news, 0);
		assertEquals(first.get("title").getAsString(), ProductFragmentTest.text(row, R.id.news_lv_title));
		assertEquals(first.get("articleInfo").getAsString(), ProductFragmentTest.text(row, R.id.news_lv_articleInfo));
		assertEquals(first.get("articleTime").getAsString(), ProductFragmentTest.text(row, R.id.news_lv_articleTime));

		// Fetched before the pull so the expected total is known; for example, a page 2 of 4 items
		// gives 10 rows.
		JsonArray page2 = news(2);
		Ui.pullUp(news);
		Ui.waitUntil(() -> ProductFragmentTest.rows(news) == 6 + page2.size());
		// the next pull-up asks for page 3, which is empty
		Ui.pullUp(news);
		Ui.waitUntil(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(6 + page2.size(), ProductFragmentTest.rows(news));

		// the last article, of page 2, is shown now
		JsonObject last = page2.get(page2.size() - 1).getAsJsonObject();
		// The zero-based index of the last item: page 1 fills 0 to 5, so with 4 items on page 2
		// the last is 5 + 4 = 9.
		int index = 5 + page2.size();
		// performItemClick takes the adapter position, which counts the list's header views ahead
		// of the items, so the header count is added to the item index.
		list.performItemClick(ProductFragmentTest.row(news, index), list.getHeaderViewsCount() + index, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		assertEquals(last.get("title").getAsString(), Ui.text(detail, R.id.act_setting_title));
		String url = shadowOf((WebView) detail.findViewById(R.id.act_moreitem_web)).getLastLoadedUrl();
		assertTrue(url.endsWith("/about/news_detail?id=" + last.get("id").getAsString()));
		// Keeps the path from about/ on, so the test can fetch the same article page from the
		// backend root itself.
		String page = Ui.backend(url.substring(url.indexOf("about/")));
		assertTrue(page.contains(last.get("title").getAsString()) && page.contains(last.get("articleInfo").getAsString()));
	}

	/**
	 * Asks for a page exactly as the list does, six per page, and returns only the answer's data
	 * array.
	 */
	static JsonArray news(int page) throws Exception {
		return JsonParser.parseString(Ui.backend("news/index?page=" + page + "&pageShow=6")).getAsJsonObject().getAsJsonArray("data");
	}
}
