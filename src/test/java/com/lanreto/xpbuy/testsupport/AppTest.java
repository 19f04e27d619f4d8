package com.lanreto.xpbuy.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanreto.xpbuy.login.LoginMgr;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Base of the app's tests: starting screens as Android does, against the dealer-server replacement. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	static final String SERVER_DATA = "xpbuy.serverdata";

	/** A copy of the dealer-server replacement's data as it is now, with what the app posted. */
	@SuppressWarnings("unchecked")
	protected static JsonObject serverData() {
		return JsonParser.parseString(((Supplier<String>) System.getProperties().get(SERVER_DATA)).get())
				.getAsJsonObject();
	}

	/** Logs in as the app does (LoginMgr), with a user of the replacement's data. */
	protected static void logIn(String userName, String password) {
		assertTrue("login failed", LoginMgr.instance().procPasswordLogin(userName, password));
	}

	private Set<Thread> threadsBefore;

	@Before
	public void noteThreads() {
		threadsBefore = Thread.getAllStackTraces().keySet();
	}

	/**
	 * Lets the work that the test's screens started on other threads end and reach the main looper
	 * within the test, so that none of it runs in the next one; then logs out, since the login
	 * lives in static fields across tests.
	 */
	@After
	public void finishWorkAndLogOut() {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> !threadsBefore.contains(t) && t.getState() == Thread.State.RUNNABLE)) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		LoginMgr.instance().unLogin();
	}

	/** Creates, starts and resumes the activity for the intent. */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The intent of the screen started last, taken off the list. */
	protected static Intent nextIntent() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Starts the screen started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static Activity next() {
		Intent intent = nextIntent();
		try {
			return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (work done on other threads posts to it). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a screen to be started. */
	protected static Activity waitForNext() {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next();
	}

	/** Drags the list down from its top and lets go, as a finger does to refresh it. */
	protected static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 110; y <= 500; y += 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
	}
}
