/*
 * Tests the forum topic screen, opened either for a topic id or for an article's comments. The
 * helpers treat list position 0 as a header and the last position as the load-more footer. Row i
 * is therefore at position i+1, and the row count is getCount minus 2. The tests check the opening
 * post's emoticon and picture, floor labels and a quoted reply on the second page. They also cover
 * the picture opening in BigImage and an article without comments leaving reply disabled.
 */
package com.lanreto.xpbuy.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BBSTopicContentTest extends AppTest {

	/** The topic as a message or a notification opens it. */
	public static BBSTopicContent open(int topic) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSTopicContent.class);
		intent.putExtra("id", topic);
		intent.putExtra("isComment", false);
		return start(BBSTopicContent.class, intent);
	}

	/** The rows shown (without the list's header and footer). */
	public static int rows(ListViewForBBS list) {
		// Minus the header and the footer; 0 while no adapter is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** Row i's view. */
	public static View row(ListViewForBBS list, int i) {
		// Adds 1 to skip the header at position 0.
		return list.getAdapter().getView(i + 1, null, list);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Clicks the list's footer (点击加载更多). */
	public static void more(ListViewForBBS list) {
		// The footer sits at the last position; clicking it asks for the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	@Test
	public void aTopicShowsItsPostsWithEmoticonsAndPicturesAndLoadsMore() {
		BBSTopicContent screen = open(3001);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		// The first load shows two rows, and each click on more adds one.
		waitUntil(() -> rows(list) == 2);
		assertEquals("周末自驾去坝上草原", text(screen.getWindow().getDecorView(), R.id.topicTitle));
		// replyCountTv begins with the reply count and a slash.
		assertTrue(text(screen.getWindow().getDecorView(), R.id.replyCountTv).startsWith("2/"));

		View first = row(list, 0);
		assertEquals("张三", text(first, R.id.posterTv));
		assertEquals("楼主", text(first, R.id.floorTv));
		ViewGroup content = (ViewGroup) first.findViewById(R.id.contentLayout);
		TextView words = (TextView) content.getChildAt(0);
		assertTrue(words.getText().toString().startsWith("这周末有人一起去坝上吗？"));
		// One ImageSpan: an emoticon in the post's text drawn as an image.
		assertEquals(1, ((Spanned) words.getText()).getSpans(0, words.length(), ImageSpan.class).length);
		// The post's picture follows the text as a separate ImageView.
		assertTrue(content.getChildAt(1) instanceof ImageView);
		assertEquals("1楼", text(row(list, 1), R.id.floorTv));
		// The quote line is hidden when a reply quotes nothing.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.yinyongTv).getVisibility());

		more(list);
		waitUntil(() -> rows(list) == 3);
		View third = row(list, 2);
		assertEquals("2楼", text(third, R.id.floorTv));
		// The quote holds U+FFFC object-replacement characters where spans sit. They are stripped
		// before comparing.
		assertEquals("王经理：店里周六组织车友会，欢迎报名", text(third, R.id.yinyongTv).replace("\uFFFC", ""));

		// the post's picture opens large
		content.getChildAt(1).performClick();
		Intent big = nextIntent();
		// The picture's address is built on Pub.BaseUrl.
		assertEquals(Pub.BaseUrl + "img/bbs/bashangU000U0.gif", big.getStringExtra("url"));
		BigImage image = start(BigImage.class, big);
		// BigImage shows the picture by loading HTML with an img tag for that address into its
		// WebView. getLastLoadData returns what was last passed to loadData.
		assertTrue(shadowOf((WebView) image.findViewById(R.id.newsBigImageView)).getLastLoadData().data
				.contains("<img src=\"" + Pub.BaseUrl + "img/bbs/bashangU000U0.gif\"/>"));
	}

	@Test
	public void anArticlesCommentsReadAsItsTopic() {
		// as the article's 查看评论 opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSTopicContent.class);
		// Comments are opened by the article's newsid as a string, where a topic takes an int id.
		intent.putExtra("newsid", "3002");
		intent.putExtra("newsUrl", Pub.BaseUrl + "enews/page.html?id=3002");
		intent.putExtra("isComment", true);
		BBSTopicContent screen = start(BBSTopicContent.class, intent);
		ListViewForBBS list = (ListViewForBBS) screen.findViewById(R.id.listView);
		waitUntil(() -> rows(list) == 2);
		assertEquals("速腾年末特惠，置换再送三千元补贴", text(screen.getWindow().getDecorView(), R.id.topicTitle));
		assertEquals("楼主", text(row(list, 0), R.id.floorTv));
		View comment = row(list, 1);
		assertEquals("张三", text(comment, R.id.posterTv));
		assertEquals("补贴能和贷款优惠一起用吗？", ((TextView) ((ViewGroup) comment.findViewById(R.id.contentLayout)).getChildAt(0)).getText().toString());
		more(list);
		waitUntil(() -> rows(list) == 3);
		assertEquals("王经理", text(row(list, 2), R.id.posterTv));

		// an article nobody can comment on as a topic
		intent.putExtra("newsid", "1");
		BBSTopicContent none = start(BBSTopicContent.class, intent);
		waitUntil(() -> "暂无回帖,不能进行回复".equals(ShadowToast.getTextOfLatestToast()));
		// With no topic to reply to, the reply control is left unclickable.
		assertFalse(none.findViewById(R.id.replyTopic).isClickable());
	}
}
