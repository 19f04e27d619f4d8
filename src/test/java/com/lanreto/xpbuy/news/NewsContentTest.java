/*
 * Tests the news article screen against the server replacement: its page, posting a comment, the
 * login detour and the all-comments button. open builds the intent a news-list row would, taking
 * the comment count from the live list through count. comments reads the server's data directly
 * and counts matching posts in the article's comment topic, so a post is checked where it was
 * stored. Posts change the server's data, so each test uses its own article and message.
 */
package com.lanreto.xpbuy.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.BBSTopicContent;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.obj.Obj_ENews;
import com.lanreto.xpbuy.obj.Obj_ENewsList;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class NewsContentTest extends AppTest {
	@Before
	public void dealer() {
		// Sets the dealer id the app reads through BaseInfo before any screen starts.
		BaseInfo.setEId("1001");
	}

	/** As a news list row opens it (企业新闻 articles; no other test comments on them). */
	private static NewsContent open(String id) {
		// rCount comes from the live list, so the screen starts with the count the server
		// currently reports.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContent.class).putExtra("id", id)
				.putExtra("rCount", count(id)).putExtra("titleText", "咨询新闻");
		return start(NewsContent.class, intent);
	}

	/** The comment count the news list shows for the article. */
	private static String count(String id) {
		// Reads only the first page of ten in list 24; an article past it ends in the
		// AssertionError below.
		for (Obj_ENews n : Pub.GetObj("Pub/dealer?action=enewslist&tid=24&page=1&pagesize=10", Obj_ENewsList.class)
				.getENewsList()) {
			if (n.getId().equals(id)) {
				return n.getCommentCount();
			}
		}
		throw new AssertionError("no article " + id);
	}

	/** How often zhangsan's comment is among the replies of the article's topic. */
	private static int comments(String id, String message) {
		// A count rather than a boolean, so a comment posted twice fails the tests that expect
		// exactly 1.
		int found = 0;
		for (JsonElement t : serverData().getAsJsonArray("bbsTopics")) {
			JsonObject topic = t.getAsJsonObject();
			// Topics without a newsid belong to the forum rather than to an article and are
			// skipped.
			if (topic.has("newsid") && topic.get("newsid").getAsString().equals(id)) {
				for (JsonElement p : topic.getAsJsonArray("posts")) {
					JsonObject post = p.getAsJsonObject();
					// Only posts whose text matches and whose poster id is 5 count.
					if (post.get("message").getAsString().equals(message) && post.get("posterid").getAsInt() == 5) {
						found++;
					}
				}
			}
		}
		return found;
	}

	private static void comment(NewsContent article, String text) {
		((EditText) article.findViewById(R.id.newsReplyEdit)).setText(text);
		article.findViewById(R.id.newsReplyBtn).performClick();
	}

	@Test
	public void anArticleShowsItsPageFromTheServer() {
		NewsContent article = open("3003");
		assertEquals("咨询新闻", ((TextView) article.findViewById(R.id.title)).getText().toString());
		WebView page = article.findViewById(R.id.newsContentWV);
		// The page URL is loaded after the screen has started, so the test waits for it.
		waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		// Compared by prefix because more may follow the id in the URL.
		assertTrue(url, url.startsWith(Pub.BaseUrl + "enews/page.html?id=3003"));
		// Fetches the URL itself to confirm the server serves that article's text there.
		assertTrue(Pub.HttpGetWithoutHeader(url).contains("华通4S店荣获年度优秀服务奖"));
	}

	@Test
	public void aLoggedInCommentIsKeptAndCounted() {
		logIn("zhangsan", "123456");
		// Read before posting so the check below is relative: a count of 4 must become "5".
		int before = Integer.parseInt(count("3008"));
		NewsContent article = open("3008");
		comment(article, "扩建后停车方便多了");
		// The post completes off the main thread and reports through a toast, hence the wait.
		waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful post empties the reply box.
		assertEquals("", ((EditText) article.findViewById(R.id.newsReplyEdit)).getText().toString());
		assertEquals(1, comments("3008", "扩建后停车方便多了"));
		assertEquals(String.valueOf(before + 1), count("3008"));
	}

	@Test
	public void aLoggedOutCommentAsksToLogInFirst() {
		NewsContent article = open("3012");
		comment(article, "预约很方便");
		// A logged-out comment starts LoginActivity for a result instead of posting.
		ShadowActivity.IntentForResult login = shadowOf(article).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(0, comments("3012", "预约很方便"));
		// the login screen logs in and answers RESULT_OK: the comment is sent then
		logIn("zhangsan", "123456");
		// The login happens first, so the RESULT_OK delivered here lets the screen send the held
		// comment.
		shadowOf(article).receiveResult(login.intent, Activity.RESULT_OK, null);
		waitUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, comments("3012", "预约很方便"));
	}

	@Test
	public void anEmptyCommentIsRefused() {
		logIn("zhangsan", "123456");
		NewsContent article = open("3003");
		comment(article, "");
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		// Even when logged in, an empty comment neither posts nor opens another screen.
		assertNull(shadowOf(article).getNextStartedActivityForResult());
	}

	@Test
	public void allCommentsOpenTheCommentTopicOrSayThereAreNone() {
		// A fixed rCount rather than count(), since the button decides only by this extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContent.class).putExtra("id", "3002")
				.putExtra("rCount", "2").putExtra("titleText", "优惠促销");
		NewsContent article = start(NewsContent.class, intent);
		article.findViewById(R.id.allReplyBtn).performClick();
		Intent topic = nextIntent();
		assertEquals(BBSTopicContent.class.getName(), topic.getComponent().getClassName());
		assertEquals("3002", topic.getStringExtra("newsid"));
		// isComment marks the topic as an article's comments rather than a forum thread.
		assertTrue(topic.getBooleanExtra("isComment", false));

		// The same intent with rCount "0" makes the button show a toast instead of opening a
		// topic.
		intent.putExtra("id", "3005").putExtra("rCount", "0");
		start(NewsContent.class, intent).findViewById(R.id.allReplyBtn).performClick();
		assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
	}
}
