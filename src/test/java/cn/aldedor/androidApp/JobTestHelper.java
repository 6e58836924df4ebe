/*
 * Static helpers shared by the job tests: they start screens with Robolectric, read the next
 * started intent and a view's text, reach the default prefs, and turn the main looper so that
 * answers from Volley and other threads get delivered. Tests call freshRequestQueue before each
 * test, and letTheLastClickPass where they click debounced controls. waitFor polls a condition,
 * turning the looper until it holds.
 */
package cn.aldedor.androidApp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cn.aldedor.androidApp.app.AldedorApplication;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ClickUtil;
import unnamed.RequestManager;

/** What the job tests share: the main looper while Volley and the stand-ins answer, screens, prefs. */
final class JobTestHelper {
	private JobTestHelper() {
	}

	static AldedorApplication app() {
		return (AldedorApplication) RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void loggedIn() {
		prefs().edit().putInt("user_id", 1).putString("username_key", "tester").putString("phoneNum", "13800000001").commit();
	}

	/**
	 * Each test gets a new Volley queue. The queue parks a request while one for the same URL is in flight, until that
	 * one's response is delivered on the main looper; a response the previous test ended before delivering would
	 * park that URL for the rest of the run (a device keeps one process, the tests a new looper per test).
	 */
	static void freshRequestQueue() throws ReflectiveOperationException {
		// Reaches RequestManager's static singleton by reflection; stop() ends the old queue, and
		// clearing instance leaves no queue for the next test to reuse.
		Field instance = RequestManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object old = instance.get(null);
		// There is nothing to stop when no request has been made yet.
		if (old != null) {
			Field queue = RequestManager.class.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			((RequestQueue) queue.get(old)).stop();
			instance.set(null, null);
		}
	}

	/** Runs the main looper for 20 ms of clock time. */
	static void idle() {
		idle(20);
	}

	/** Runs the main looper for ms of clock time (debounced clicks need 500 ms between them). */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** ClickUtil keeps the time of the last click, which may be another test's (each test's clock starts anew): let it pass. */
	static void letTheLastClickPass() {
		// Records a click time now, then lets 600 ms of looper clock pass, which clears the 500 ms
		// debounce.
		ClickUtil.isFastClick();
		idle(600);
	}

	/** Runs the main looper until done holds (Volley, location and pickers go on other threads), at most about 10 s. */
	static void waitFor(BooleanSupplier done) {
		// At most 400 rounds, each of 20 ms of looper time plus a 25 ms real sleep, which comes to
		// roughly 10 s of wall time.
		for (int i = 0; i < 400 && !holds(done); i++) {
			idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Checked once more outside holds, so a condition that still throws after the last round
		// fails with its own error instead of "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}

	/** A view that is not there yet counts as not done. */
	private static boolean holds(BooleanSupplier done) {
		try {
			return done.getAsBoolean();
		} catch (RuntimeException | AssertionError e) {
			return false;
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
