/*
 * Drives the home screen's update check from start to finish. The @Before step sets the installed
 * version code to 0 and mounts external storage, checkForUpdate opens the notes dialog, and each
 * test then answers that dialog. Answering yes must bring a progress dialog, then an ACTION_VIEW
 * install intent for the downloaded package under Pub.getBaseDir(), and that package must carry
 * the update record's versionCode. Answering no must leave no new dialog, no started activity and
 * no file.
 */
package com.lanreto.xpbuy.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lanreto.xpbuy.MainActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class AutoUpdateTest extends AppTest {

	/** The host's part: an older install of the app, with its storage card in. */
	@Before
	public void olderInstallWithACard() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		// Version code 0 is below any positive versionCode the server's update record offers, so
		// the check finds a newer release. The package info is edited in place through its shadow,
		// not reinstalled.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = 0;
		// The download is expected on external storage, so the mounted state is set before every
		// test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Taps 检查更新 on the home screen and waits for the notes dialog. */
	private static AlertDialog checkForUpdate() {
		Activity home = start(MainActivity.class);
		home.findViewById(R.id.btn_upgrade).performClick();
		// The dialog does not exist right after the click, so the test polls until
		// getLatestAlertDialog stops returning null.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notes.isShowing());
		String text = ((TextView) notes.findViewById(android.R.id.message)).getText().toString();
		// startsWith rather than equals lets the message hold more than the server's notes; the
		// whole text is passed as the failure message.
		assertTrue(text, text.startsWith(serverData().getAsJsonObject("update").get("notes").getAsString()));
		return notes;
	}

	@Test
	public void yesDownloadsTheNewVersionAndAsksToInstallIt() throws Exception {
		AlertDialog notes = checkForUpdate();
		notes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click queued, so the notes dialog has closed
		// and the progress dialog exists before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notes.isShowing());
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在更新", shadowOf(progress).getTitle().toString());

		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = nextIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(Pub.getBaseDir() + "upgrade/315cheLF.rar"), apk);
		// The saved package is opened as a zip, and its version.txt must begin with versionCode=N,
		// where N is the server's update versionCode. This shows the bytes on disk are the served
		// package.
		try (ZipFile zip = new ZipFile(apk)) {
			String version = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(),
					StandardCharsets.UTF_8);
			assertTrue(version.startsWith("versionCode="
					+ serverData().getAsJsonObject("update").get("versionCode").getAsInt()));
		}
		// The progress dialog must close after the install intent goes out; waiting for that keeps
		// the download from outliving the test.
		waitUntil(() -> !progress.isShowing());
	}

	@Test
	public void noClosesTheNotesAndDownloadsNothing() {
		AlertDialog notes = checkForUpdate();
		notes.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notes.isShowing());
		// The latest dialog is still the notes dialog, which shows that no progress dialog was
		// opened.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == notes);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertFalse(new File(Pub.getBaseDir() + "upgrade/315cheLF.rar").exists());
	}
}
