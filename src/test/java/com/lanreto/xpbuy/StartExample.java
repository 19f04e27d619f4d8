/*
 * Launches the app's start path and saves a screenshot of each step, with no assertions. It starts
 * the launch intent's activity and presses the go-on button on the guide's third page. It shoots
 * the next screen, then runs two seconds of main-looper time so the splash moves on to store
 * choice, and shoots that. Last, it sets dealer 1001 and shoots the home screen.
 */
package com.lanreto.xpbuy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import com.lanreto.xpbuy.testsupport.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (not a test): the host's part only. It launches the launcher screen as
 * Android would, against the dealer-server replacement, goes on as a user would, and writes
 * what shows to target/screens/.
 */
public class StartExample extends AppTest {

	@Test
	public void start() throws IOException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanreto.xpbuy");
		Activity guide = start(ForNewUsers.class, launcher);
		screenshot(guide, "1-launcher");
		Gallery gallery = guide.findViewById(R.id.gallery);
		// Index 2 is the guide's last page, the one whose go-on button shows.
		gallery.getAdapter().getView(2, null, gallery).findViewById(R.id.tiyanbtn).performClick();
		screenshot(next(), "2-welcome");
		// Advances the main looper's clock two seconds so the splash's delayed step runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity tips = next();
		screenshot(tips, "3-choose-store");
		MyApplication.writeSharedPreferences("EId", "1001");
		screenshot(start(MainActivity.class), "4-home");
	}

	/**
	 * Measures and lays out the window's decor view at exactly 480×800 and draws it into a bitmap
	 * of the same size. Every shot therefore has one size. Each is saved as
	 * target/screens/name.png, and the folder is made if missing. PNG is lossless, so the quality
	 * value 100 has no effect.
	 */
	private static void screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
