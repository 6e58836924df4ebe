/*
 * Runs the app's start-up as a one-off program rather than a check. After setting a location fix
 * and the navigation flag, it builds AppStart, advances the main looper in rounds and follows each
 * started activity until none is started. It then prints the visible texts of the last screen and
 * draws that screen into a PNG file.
 */
package cn.aldedor.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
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
import java.time.Duration;

import cn.aldedor.androidApp.ui.view.AppStart;
import com.baidu.location.LocationClient;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host does it (README: "Start the app"): Robolectric makes AldedorApplication from the
 * manifest, this launches AppStart, runs the main looper through the splash and every screen reached without
 * input, then prints the activity that shows and the texts on its screen, and writes it to target/screen.png.
 * The location stand-in is given a fix in 小寨; -Dstart.returning=true starts as a user who has seen the navigation.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server is started but not reset, so it serves its default data.
		StubServer.shared();
		// the device stands in 小寨 (西安); a returning user (-Dstart.returning=true) has left the navigation before
		LocationClient.setFix(34.2225, 108.9480, "西安市", "小寨东路");
		// Boolean.getBoolean reads the system property and gives false when it is absent, so by
		// default the navigation is shown.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("firstnavigation", Boolean.getBoolean("start.returning")).commit();
		Activity shown = Robolectric.buildActivity(AppStart.class).setup().get();
		// At most ten screens are followed; each round advances 40 × 100 ms = 4 s of looper time,
		// with short real sleeps so background threads can post their replies.
		for (int i = 0; i < 10; i++) {
			for (int s = 0; s < 40; s++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// A round in which no activity is started means the current screen is the one the app
			// settles on.
			if (next == null) {
				break;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(cls, next).setup().get();
		}
		System.out.println("Showing: " + shown.getClass().getName());
		View root = shown.getWindow().getDecorView();
		print(root);
		// Math.max with 1 keeps Bitmap.createBitmap from throwing when the root reports a zero
		// size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create directories, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	/**
	 * Walks the view tree depth-first and skips any view that is not VISIBLE along with its
	 * children; buttons are TextViews too, so their labels are printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
