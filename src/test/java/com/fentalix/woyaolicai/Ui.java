/*
 * Helpers shared by the Robolectric tests. Every click idles the main looper so the app's posted
 * work runs, and waitUntil keeps idling while answers from the real backend arrive on other
 * threads. Pulls are built as touch sequences dispatched to the list. Backend calls make their own
 * GETs, waiting first until the backend port accepts connections. newUser writes the session into
 * the app's preferences and statics where the app reads them.
 */
package com.fentalix.woyaolicai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.woyaolicai.act.MyApplication;
import com.fentalix.woyaolicai.constant.LoginConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** What the tests do as a user does: click, type, and let the main looper run until the backend has answered. */
public class Ui {

	/**
	 * The password that every newUser account gets; tests log in with it.
	 */
	public static final String PASSWORD = "secret1";
	private static final Random RANDOM = new Random();

	/** The backend stand-in's address (pom.xml's backend.ip). */
	static final String IP = System.getProperty("backend.ip", "127.0.0.1");

	/** Runs the main looper until the condition holds (the backend stand-in answers on other threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// The condition is checked after each idle, so one that already holds passes at once. The
		// wait fails after 15 seconds, with 20 ms sleeps between polls to give network threads
		// time.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting");
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the work the click posted to the main looper before the caller inspects the result.
		shadowOf(getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Pulls a pull-to-refresh list up at its end as a finger does (down, drag up, release). */
	public static void pullUp(PullToRefreshListView list) {
		pull(list, true);
	}

	/** Pulls a pull-to-refresh list down at its top as a finger does (down, drag down, release). */
	public static void pullDown(PullToRefreshListView list) {
		pull(list, false);
	}

	private static void pull(PullToRefreshListView list, boolean up) {
		// the app closes an earlier refresh a second after its answer; then the list scrolls to its last or first item
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView rows = list.getRefreshableView();
		// When pulling up it selects the last item before the footer, and when pulling down the
		// first item, so the list sits at the end being pulled.
		rows.setSelection(up ? rows.getCount() - 1 - rows.getFooterViewsCount() : 0);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		// The pull starts at three quarters of the height going up and one quarter going down,
		// leaving room to drag; for example, a height of 800 gives 600 or 200.
		int y = list.getHeight() * (up ? 3 : 1) / 4;
		int way = up ? -1 : 1;
		// Two small steps come before a 1000 px move. The last point repeats that move, so the
		// release comes at the full drag distance.
		int[] ys = { y, y + 20 * way, y + 30 * way, y + 1000 * way, y + 1000 * way };
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first point is DOWN, the last is UP and the rest are MOVE, all with one
			// timestamp and x of 10.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, ys[i], 0));
		}
		// Runs the refresh that the release started.
		shadowOf(getMainLooper()).idle();
	}

	/** The page that a ViewPager shows now. */
	public static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// ViewPager places page n at left = n × (width + page margin), so the child at the
			// current item's offset is the shown page. For example, item 2 of a 1080 px pager with
			// no margin sits at 2160.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** A GET to the backend stand-in itself, as a test's own call (not through the app). */
	public static String backend(String path) throws Exception {
		return get(path, "");
	}

	/** A GET to the backend stand-in as the app's logged-in user (its session cookie), as a test's own call. */
	public static String userBackend(String path) throws Exception {
		// The cookie carries the session that newUser stored, so the backend answers as that user.
		return get(path, "sessionId=" + MyApplication.sessionId);
	}

	private static String get(String path, String cookie) throws Exception {
		// Every call first waits for the backend port, so the first test to call it takes on the
		// backend's startup time.
		waitForBackend();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://" + IP + "/" + path).openConnection();
		connection.setRequestProperty("Cookie", cookie);
		try (InputStream in = connection.getInputStream()) {
			// Reads the whole body and decodes it as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The data object of a backend answer. */
	public static JsonObject data(String answer) {
		return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
	}

	/** The last code that the stand-in "sent" to the phone by SMS. */
	public static String smsCode(String phone) throws Exception {
		return JsonParser.parseString(backend("test/sms?phone=" + phone)).getAsJsonObject().get("code").getAsString();
	}

	/**
	 * A new user, registered and logged in through the backend's paths that the app calls, with the app holding
	 * the session as LoginActivity leaves it. Returns the phone number; the password is PASSWORD.
	 */
	public static String newUser() throws Exception {
		// Builds a random eleven-digit number starting with 13. The added value stays within nine
		// digits, from 100000000 up to 999999998; for example, an offset of 5 gives 13100000005.
		String phone = "13" + (100000000 + RANDOM.nextInt(899999999));
		backend("user/send_vcode?user_mobile=" + phone);
		// Registration needs the code that send_vcode produced, read back through the backend's
		// test path; user_invest is sent empty.
		backend("user/reg?user_mobile=" + phone + "&user_pwd=" + PASSWORD + "&user_vcode=" + smsCode(phone) + "&user_invest=");
		JsonObject login = data(backend("user/login?user_mobile=" + phone + "&user_pwd=" + PASSWORD));
		// Both puts share one editor, so the commit on the second writes both the user id and the
		// session. The statics and the login flag are then set to match.
		MyApplication.userSE.putString("UserId", login.get("userID").getAsString());
		MyApplication.userSE.putString("SessionId", login.get("userSessionId").getAsString()).commit();
		MyApplication.userId = login.get("userID").getAsString();
		MyApplication.sessionId = login.get("userSessionId").getAsString();
		LoginConstant.user_isLogin = true;
		return phone;
	}

	/** mvn test starts the stand-in beside the tests; this waits until it listens. */
	public static void waitForBackend() throws InterruptedException {
		// Tries up to 300 times, 100 ms apart, so about 30 seconds; any failure to connect counts
		// as not yet listening.
		for (int i = 0; i < 300; i++) {
			// The socket is opened only to see the port accept a connection, and
			// try-with-resources closes it at once.
			try (Socket socket = new Socket(IP, 443)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("the backend stand-in does not listen on port 443");
	}
}
