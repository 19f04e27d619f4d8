/*
 * Tests the feedback screen against the server replacement, whose stored data serverData returns
 * as JSON. kept scans the feedback array of that data for an entry with a given message. The first
 * test posts a message made unique with System.nanoTime. It then checks that the stored entry
 * carries dealer id 1001 and the logged-in user's id. The second test checks that an empty post is
 * refused, the screen stays open and the entry count does not change.
 */
package com.lanreto.xpbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTest {

	/** The feedback of that text kept by the replacement, or null. */
	private static JsonObject kept(String msg) {
		// Returns the first entry whose msg matches, or null when the array is absent or nothing
		// matches.
		JsonObject data = serverData();
		if (data.has("feedback")) {
			for (JsonElement e : data.getAsJsonArray("feedback")) {
				if (e.getAsJsonObject().get("msg").getAsString().equals(msg)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	@Test
	public void feedbackFromTheHomeScreenIsKeptWithTheDealerAndTheUser() {
		BaseInfo.setEId("1001");
		logIn("zhangsan", "123456");
		Activity home = start(MainActivity.class);
		home.findViewById(R.id.btn_feedback).performClick();
		Activity feedback = next();
		assertTrue(feedback instanceof FeedbackActivity);

		// The nanoTime suffix keeps kept from matching a message that was stored before.
		String msg = "希望周末也能预约保养 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feedbackEt)).setText(msg);
		feedback.findViewById(R.id.postBtn).performClick();
		assertEquals("您的意见已提交，感谢您的贡献！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// The toast and the finish are checked at once, but the stored entry is waited for.
		waitUntil(() -> kept(msg) != null);
		assertEquals("1001", kept(msg).get("eid").getAsString());
		// 5 is the user id expected for the zhangsan login.
		assertEquals(5, kept(msg).get("userid").getAsInt());
	}

	@Test
	public void anEmptyTextIsRefused() {
		Activity feedback = start(FeedbackActivity.class);
		// An absent array counts as zero entries, so the check at the end works whether or not any
		// feedback exists.
		int before = serverData().has("feedback") ? serverData().getAsJsonArray("feedback").size() : 0;
		feedback.findViewById(R.id.postBtn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		feedback.findViewById(R.id.btn_back).performClick();
		assertTrue(feedback.isFinishing());
		assertEquals(before, serverData().has("feedback") ? serverData().getAsJsonArray("feedback").size() : 0);
	}
}
