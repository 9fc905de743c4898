/*
 * Drives MainActivity from a fresh launch through its first-start guide and its tab bar, checking
 * which guide, content and fragment views are shown after each step. guideThenTabs leaves the
 * guide by skip and walks every tab. The second test leaves the guide by the begin button on the
 * last page and checks that the first-load reward starts, both from that page and from a page
 * created on its own. It then launches again to see the guide stay away, and checks the tabs after
 * a pause and resume.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fentalix.woyaolicai.act.FirstLoadActivity;
import com.fentalix.woyaolicai.act.MainActivity;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.fentalix.woyaolicai.fragment.DirectThirdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start: the launcher shows the guide; skip, or begin on its last page (which opens the first-load reward), shows the tab bar, and each tab opens its fragment; a second start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void guideThenTabs() throws Exception {
		Activity main = Launcher.launch();
		// At launch the guide covers the screen, and the begin button of its last page is GONE
		// while the first page shows.
		assertEquals(View.VISIBLE, main.findViewById(R.id.act_main_direct_relative).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.frag_direct_third_begin).getVisibility());

		Ui.click(main, R.id.act_main_direct_skip);
		assertEquals(View.GONE, main.findViewById(R.id.act_main_direct_relative).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.act_main_linear_content).getVisibility());
		assertNotNull(main.findViewById(R.id.frag_home_pager));

		// Each pair is a tab button and a view that only that tab's fragment layout holds; finding
		// the view proves the fragment was swapped in, and the last pair returns to home.
		int[][] tabs = { { R.id.act_main_tab_product, R.id.pagerIndicator }, { R.id.act_main_tab_me, R.id.frag_mebefore_top_linear },
				{ R.id.act_main_tab_news, R.id.news_lv }, { R.id.act_main_tab_more, R.id.frag_more_aboutus },
				{ R.id.act_main_tab_home, R.id.frag_home_pager } };
		for (int[] tab : tabs) {
			Ui.click(main, tab[0]);
			assertNotNull(main.findViewById(tab[1]));
		}
	}

	@Test
	public void beginOnTheLastPageThenASecondStartSkipsTheGuide() throws Exception {
		// Both are static fields, so values from other tests in the same JVM can carry over;
		// fixing them here sets the state this launch starts from.
		LoginConstant.user_isLogin = false;
		BackConstant.isBack = false;
		Activity main = Launcher.launch();
		ViewPager guide = main.findViewById(R.id.act_main_direct_pager);
		guide.setCurrentItem(1);
		// On a middle page the begin button is INVISIBLE, not GONE as before any page change; it
		// becomes VISIBLE only on the last page, the adapter's count minus one.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.frag_direct_third_begin).getVisibility());
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.frag_direct_third_begin).getVisibility());
		Ui.click(main, R.id.frag_direct_third_begin);
		// getNextStartedActivity takes the intent off the queue, so the later check sees only an
		// activity started after this point.
		assertEquals(FirstLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, main.findViewById(R.id.act_main_direct_relative).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.act_main_linear_content).getVisibility());
		// the guide's third page as the system makes it again, without a context: its begin opens the reward too
		DirectThirdFragment third = new DirectThirdFragment();
		((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, third).commit();
		// The fragment is added to android.R.id.content, outside the guide pager; commit only
		// schedules the transaction, so idling runs it before third.getView() is used.
		shadowOf(getMainLooper()).idle();
		third.getView().findViewById(R.id.frag_direct_third_begin).performClick();
		assertEquals(FirstLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A second launch in the same test follows the first start's begin, so the guide stays
		// hidden and home shows at once.
		Activity again = Launcher.launch();
		assertEquals(View.GONE, again.findViewById(R.id.act_main_direct_relative).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.act_main_linear_content).getVisibility());
		assertNotNull(again.findViewById(R.id.frag_home_pager));

		// left on the news tab, coming back shows home, and news can be picked again
		ActivityController<MainActivity> resumed = Robolectric.buildActivity(MainActivity.class).setup();
		Ui.click(resumed.get(), R.id.act_main_tab_news);
		// The pause and resume pair plays the part of leaving the app and coming back while the
		// news tab is selected.
		resumed.pause().resume();
		shadowOf(getMainLooper()).idle();
		assertNotNull(resumed.get().findViewById(R.id.frag_home_pager));
		assertTrue(resumed.get().findViewById(R.id.act_main_tab_news).isClickable());
	}
}
