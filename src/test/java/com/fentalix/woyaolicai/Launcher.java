/*
 * Starts the app in Robolectric as a device launcher would, then reports what the screen shows.
 * launch finds the manifest's launcher activity, runs its full start-up and drains the main
 * looper, and the other tests reuse it for a fresh start. printTexts walks the decor view tree,
 * and screenshot draws the same tree into a PNG file.
 */
package com.fentalix.woyaolicai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part of starting the app (run by `mvn test -Dtest=Launcher`, see README): Robolectric creates the
 * manifest's Application and starts its launcher activity as Android would, then this prints the texts that the
 * screen shows and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		printTexts(activity.getWindow().getDecorView());
		screenshot(activity, "target/screen.png");
	}

	/** Starts the launcher activity that the manifest names. */
	public static Activity launch() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The package manager returns the activity the manifest marks as launcher; if none is
		// marked, intent is null and the next line throws NullPointerException.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create and resume and makes the window visible, so the
		// activity is as a user first sees it.
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Idling runs whatever start-up posted to the main looper, such as fragment transactions,
		// before callers look up views.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** Prints the text of every shown TextView, in layout order. */
	static void printTexts(View view) {
		// A view that is INVISIBLE or GONE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; Button and EditText extend TextView, so their texts print too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("screen: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are visited depth first in index order, so texts print in layout order.
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a view with width or height 0 makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing yields real pixels because the class runs in NATIVE graphics mode.
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: picture in " + file);
	}
}
