/*
 * Walks the app from its manifest launcher activity through up to ten screens in a row, as a user
 * would see the start-up. start() resolves the launcher, launches it and lets it run through
 * settle. It prints the visible texts that texts collects and, in native graphics mode, saves a
 * PNG through save. It then takes the next activity the application started as the following
 * screen, and ends when nothing new starts within the extra wait or after the tenth screen.
 */
package com.sylefen.saas_reconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as its host would run it: the stand-in backend (settings stub.server.port and
 * stub.server.data), then the manifest's launcher, following each screen the program opens. Prints every
 * screen it reaches; with -Drobolectric.graphicsMode=NATIVE it also saves a PNG of each in target/screens.
 * Run: mvn -q test -Dtest=StartApp (not part of the test suite).
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Limiting the query to this package keeps other apps' launchers out; found.get(0) needs
		// at least one match, so a manifest without a launcher activity throws here.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		Intent intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		// Only native graphics mode draws real pixels, so PNGs are saved only then.
		boolean png = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));
		for (int n = 1; intent != null && n <= 10; n++) {
			Activity screen = launch(intent);
			settle(2000);
			System.out.println("screen " + n + ": " + screen.getClass().getName() + "  " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
			if (png) {
				save(screen, n);
			}
			// Checked after the 2-second settle; a screen that starts its successor later is given
			// 5 more seconds before the loop stops with a null intent.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				settle(5000);
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		System.out.println("requests served: " + server.requests().size());
	}

	/**
	 * Alternates 50 ms of main-looper time with 50 ms of real sleep, so posted UI work and
	 * background threads both move on; settle(2000) runs about 40 rounds.
	 */
	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/**
	 * Depth-first walk that appends each visible, non-empty TextView text in brackets; a hidden
	 * group returns before its children, so nothing under a hidden view is printed.
	 */
	private static StringBuilder texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	private static void save(Activity screen, int n) throws Exception {
		View root = screen.getWindow().getDecorView();
		// A root that has not been laid out reports 0; 480 by 800 is used instead so createBitmap
		// never gets a zero size.
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The screen number comes first, so the same activity class reached twice gives two files,
		// e.g. 3-X.png and 5-X.png.
		File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  saved " + file);
	}
}
