/*
 * Robolectric tests for the series comment screen: its virtues and defects summary, comments paged
 * ten at a time, and posting a comment either after logging in or anonymously. Screens start
 * through SeriesPicturesTest's helpers as the series home menu starts them, and rows counts only
 * data rows. Posting opens a choice dialog whose item 0 leads to login and item 1 posts
 * anonymously; the anonymous test also checks the record kept in the server data.
 */
package com.lanreto.xpbuy.cartype;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EvaluateTest extends AppTest {

	/** As ModelsFrameHome's menu 点评 starts it. */
	private static Activity evaluate(String seriesId, String name) {
		return start(Evaluate.class, SeriesPicturesTest.seriesHomeIntent(Evaluate.class, seriesId, name));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.evaluateList);
		// A list not yet bound counts as zero rows; header and footer views are subtracted because
		// the adapter includes them.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Author and text of a comment row. */
	private static String row(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.evaluateList);
		// Positions count data rows only, so the header count is added to reach the adapter's
		// index.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.authorName)).getText() + ":"
				+ ((TextView) row.findViewById(R.id.topicTitle)).getText();
	}

	/** Waits for the first page, then opens the reply bar and types the text. */
	private static int loadedWithReply(Activity a, String reply) {
		// Waits for both the rows and the virtue text, then returns the row count before posting
		// so callers can expect exactly one more row after it.
		waitUntil(() -> rows(a) > 0 && !text(a, R.id.virtueTv).isEmpty());
		a.findViewById(R.id.evaluateImgBtn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottomLayout).getVisibility());
		((EditText) a.findViewById(R.id.newsReplyEdit)).setText(reply);
		return rows(a);
	}

	@Test
	public void virtuesDefectsAndCommentsTenAPage() {
		// The tv2 entry of the series menu opens the comment screen.
		Activity a = SeriesPicturesTest.fromSeriesMenu("101", "速腾", R.id.tv2);
		assertEquals(Evaluate.class, a.getClass());
		waitUntil(() -> rows(a) == 10);
		assertEquals("空间宽敞，做工扎实", text(a, R.id.virtueTv));
		assertEquals("内饰用料一般", text(a, R.id.defectTv));
		assertEquals("马先生:推荐手动时尚型", row(a, 0));
		a.findViewById(R.id.moreBtn).performClick();
		// The second page adds the last two comments, so the twelfth is at index 11.
		waitUntil(() -> rows(a) == 12);
		assertEquals("李先生:油耗很低，市区开八个油", row(a, 11));
		a.findViewById(R.id.moreBtn).performClick();
		// A third click finds no more comments and only shows a toast.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有更多评论", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutPostOffersLoginAndPostsAsTheUserAfterIt() {
		Activity a = evaluate("201", "卡罗拉");
		int before = loadedWithReply(a, "试驾过，很满意");
		a.findViewById(R.id.newsReplyBtn).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the choice dialog leads to the login screen.
		shadowOf(choice).clickOnItem(0);
		Intent login = nextIntent();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		logIn("zhangsan", "123456");
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
		// The new comment appears first, under the logged-in user's name, and the reply box is
		// emptied.
		waitUntil(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()) && rows(a) == before + 1);
		assertEquals("张三:试驾过，很满意", row(a, 0));
		assertEquals("", text(a, R.id.newsReplyEdit));
	}

	@Test
	public void anEmptyCommentIsRefusedAndAnAnonymousOneKept() {
		Activity a = evaluate("201", "卡罗拉");
		// A reply of spaces only counts as empty and is refused with a toast.
		int before = loadedWithReply(a, "  ");
		a.findViewById(R.id.newsReplyBtn).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.newsReplyEdit)).setText("外观大气");
		a.findViewById(R.id.newsReplyBtn).performClick();
		// Item 1 posts without logging in; the row shows the anonymous author.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()) && rows(a) == before + 1);
		assertEquals("匿名网友:外观大气", row(a, 0));
		JsonArray kept = serverData().getAsJsonArray("seriesComments");
		// The newest kept comment is the last in the array; it carries the series id and userid 0
		// for an anonymous post.
		JsonObject last = kept.get(kept.size() - 1).getAsJsonObject();
		assertEquals("201", last.get("seriesId").getAsString());
		assertEquals(0, last.get("userid").getAsInt());
	}
}
