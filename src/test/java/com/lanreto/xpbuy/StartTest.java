/*
 * Covers start-up. The launch intent resolves to the ForNewUsers guide, whose gallery has three
 * pages, and only the last page shows the go-on button. Pressing it starts Start_animation and
 * finishes the guide, and a second launch finishes at once and goes straight to Start_animation.
 * Opened from home with type=1, the guide shows its pages and stays open. After two seconds the
 * splash goes to store choice with no saved dealer id, and to home once EId is saved.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import com.lanreto.xpbuy.testsupport.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	private static Activity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanreto.xpbuy");
		// Fails early if the package's launch intent does not point at the guide.
		assertEquals(ForNewUsers.class.getName(), launcher.getComponent().getClassName());
		return start(ForNewUsers.class, launcher);
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageLeadsOnAndASecondStartSkipsIt() {
		Activity guide = launch();
		Gallery gallery = guide.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		View first = gallery.getAdapter().getView(0, null, gallery);
		assertEquals(View.GONE, first.findViewById(R.id.tiyanbtn).getVisibility());
		View last = gallery.getAdapter().getView(2, null, gallery);
		View go = last.findViewById(R.id.tiyanbtn);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertEquals(Start_animation.class.getName(), nextIntent().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// The same launch again now finishes at once, skipping the pages.
		Activity again = launch();
		assertTrue(again.isFinishing());
		assertEquals(Start_animation.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void guideAgainFromHomeShowsThePagesWithoutLeadingOn() {
		Activity guide = start(ForNewUsers.class, new Intent(RuntimeEnvironment.getApplication(),
				ForNewUsers.class).putExtra("type", 1));
		Gallery gallery = guide.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		assertTrue(!guide.isFinishing());
	}

	@Test
	public void splashLeadsToStoreChoiceWithoutAStoreAndHomeWithOne() {
		Activity splash = start(Start_animation.class);
		// idleFor moves the main looper's clock on two seconds so the splash's delayed step fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(CaptureTipsActivity.class.getName(), nextIntent().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With EId saved, the second splash should go to MainActivity instead.
		MyApplication.writeSharedPreferences("EId", "1001");
		start(Start_animation.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
	}
}
