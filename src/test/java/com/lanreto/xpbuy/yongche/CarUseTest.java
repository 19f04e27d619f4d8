/*
 * Drives the car-use (用车) screens under Robolectric against the dealer server's data: the rescue
 * list and dialing, the paged car-use news and how read items turn grey, an article's web page, a
 * user's question to the experts, and the staff's approving, answering and deleting of questions.
 * Most tests enter through rescue(), where the section menu dialog is showing, and menuRow taps
 * one of its rows and takes the screen that row starts. The lists fill after their activity
 * starts, so loaded waits for enough rows before anything is read. Server-side effects are checked
 * in the "questions" array of serverData().
 */
package com.lanreto.xpbuy.yongche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.testsupport.AppTest;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarUseTest extends AppTest {

	/**
	 * Every test runs as dealer 1001, and the expert-question test checks that the stored question
	 * carries this eid.
	 */
	@Before
	public void dealer() {
		BaseInfo.setEId("1001");
	}

	/** The car-use section as the home screen's 用车 tile opens it. */
	private static Activity rescue() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YijianjiuyuanActivity.class);
		intent.putExtra("isHomeBg", 1);
		return start(YijianjiuyuanActivity.class, intent);
	}

	/** Taps a row of the section menu that is showing and starts the screen it opens. */
	private static Activity menuRow(int row) {
		// row is a view id inside the menu dialog (such as R.id.tv2 or R.id.tv4), not a position;
		// next() then takes the activity the tap started.
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		return next();
	}

	/**
	 * Waits until the list has an adapter with at least rows rows; the callers assert the exact
	 * count themselves. The view behind listId must be a ListView, or the cast throws.
	 */
	private static ListAdapter loaded(Activity screen, int listId, int rows) {
		ListView list = (ListView) screen.findViewById(listId);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list.getAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rescueListsTheNumbersAndDialsTheFirstOfARow() {
		Activity rescue = rescue();
		assertTrue("the section menu opens on entry", ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) rescue.findViewById(R.id.listView);
		// Waiting for two rows and then asserting exactly two means one more rescue entry in the
		// data also fails the test.
		ListAdapter rows = loaded(rescue, R.id.listView, 2);
		assertEquals(2, rows.getCount());
		// A null convertView makes the adapter build a fresh row with its click listeners, so the
		// phone icon below can be tapped.
		View row = rows.getView(0, null, list);
		assertEquals("华通4S店24小时救援", text(row, R.id.txtname));
		row.findViewById(R.id.callImgView).performClick();
		Intent dial = nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-64001119", dial.getData().toString());
	}

	@Test
	public void carUseNewsPagesByTenAndGreysWhatWasRead() {
		rescue();
		Activity news = menuRow(R.id.tv4);
		// Menu row tv4 opens the news list with type 4 and the title 用车小窍门.
		assertEquals(4, news.getIntent().getIntExtra("type", 0));
		assertEquals("用车小窍门", ((TextView) news.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) news.findViewById(R.id.listView);
		// a header row and a footer row frame the ten news of page 1
		ListAdapter rows = loaded(news, R.id.listView, 12);
		assertEquals(12, rows.getCount());
		// Tapping the footer loads page 2, which adds one row (13 = 12 + 1). The second tap finds
		// nothing more: the toast 没有更多数据 shows and the count stays 13.
		rows.getView(rows.getCount() - 1, null, list).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 13);
		rows.getView(rows.getCount() - 1, null, list).performClick();
		waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, list.getAdapter().getCount());

		// Position 1 is the first news item, because position 0 is the header.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("夏季用车空调使用技巧", text(first, R.id.newsTitleTv));
		// The item click opens the article with its id (401) and the list's title, and recolours
		// the clicked row's title to grey rgb(153, 153, 153) to mark it read.
		list.performItemClick(first, 1, 0);
		Intent article = nextIntent();
		assertEquals(401, article.getIntExtra("id", 0));
		assertEquals("用车小窍门", article.getStringExtra("title"));
		assertEquals(Color.rgb(153, 153, 153), ((TextView) first.findViewById(R.id.newsTitleTv)).getCurrentTextColor());

		// A new activity from the same intent must still show row 1 grey and row 2 in another
		// colour, so the read state is kept outside the activity.
		Activity again = start(FourInOneActivity.class, news.getIntent());
		ListAdapter reloaded = loaded(again, R.id.listView, 12);
		ListView list2 = (ListView) again.findViewById(R.id.listView);
		TextView read = (TextView) reloaded.getView(1, null, list2).findViewById(R.id.newsTitleTv);
		TextView unread = (TextView) reloaded.getView(2, null, list2).findViewById(R.id.newsTitleTv);
		assertEquals(Color.rgb(153, 153, 153), read.getCurrentTextColor());
		assertFalse(unread.getCurrentTextColor() == Color.rgb(153, 153, 153));
	}

	@Test
	public void anArticleLoadsItsPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourInOneContentActivtiy.class);
		intent.putExtra("id", 201);
		intent.putExtra("title", "保养小窍门");
		Activity article = start(FourInOneContentActivtiy.class, intent);
		WebView page = (WebView) article.findViewById(R.id.newsContentWV);
		// The WebView's URL is set after the activity starts, so the test waits until one has been
		// loaded.
		waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url.startsWith(Pub.BaseUrl));
		// Fetches the page from the server for real and checks it holds the text of article 201.
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html.contains("机油多久更换一次"));
	}

	@Test
	public void aUserAsksTheExpertsAndAnEmptyQuestionIsRefused() {
		// The stored question must carry userid 5, this account's id in the server data.
		logIn("zhangsan", "123456");
		rescue();
		Activity ask = menuRow(R.id.tv2);
		assertEquals(ZhuanjiazaixianActivity.class.getName(), ask.getComponentName().getClassName());
		// An empty question is refused at once with a toast; no server call is awaited.
		ask.findViewById(R.id.submitbtn).performClick();
		assertEquals("提交问题内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.content)).setText("刹车时方向盘抖动是什么原因？");
		ask.findViewById(R.id.submitbtn).performClick();
		waitUntil(() -> "提交成功,专家会尽快和您联系！".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject kept = null;
		// Scans every stored question; the last one with this text wins, and if none matches kept
		// stays null and the assertion fails.
		for (JsonElement e : serverData().getAsJsonArray("questions")) {
			if (e.getAsJsonObject().get("msg").getAsString().equals("刹车时方向盘抖动是什么原因？")) {
				kept = e.getAsJsonObject();
			}
		}
		assertNotNull(kept);
		assertEquals("1001", kept.get("eid").getAsString());
		assertEquals("5", kept.get("userid").getAsString());
	}

	@Test
	public void staffApproveAnswerAndDeleteQuestions() {
		logIn("wangjingli", "654321");
		// as messages of type 6 open it
		Activity admin = start(ZhuanjiazaixianAdminActivity.class);
		ListView list = (ListView) admin.findViewById(R.id.listView);
		ListAdapter rows = loaded(admin, R.id.listView, 3);
		int position = -1;
		// Rows 0 and count - 1 are the header and footer, so only the rows between are searched.
		for (int i = 1; i < rows.getCount() - 1; i++) {
			if (text(rows.getView(i, null, list), R.id.question).equals("仪表盘上的黄色发动机灯亮了怎么办？")) {
				position = i;
			}
		}
		assertTrue(position > 0);
		final int row = position;
		int count = rows.getCount();

		// A click on the row opens its action dialog; btn1 approves. The wait reads questions[0],
		// and the reply and delete checks use id 1, so the target question must be the first entry
		// of the data with id 1.
		list.performItemClick(null, row, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		waitUntil(() -> serverData().getAsJsonArray("questions").get(0).getAsJsonObject().get("approved").getAsBoolean());

		// btn2 starts the reply screen with type 1 and reid 1; the test starts
		// ZhuanjiazaixianActivity with that intent itself, and the question text is filled in for
		// the staff member.
		list.performItemClick(null, row, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		Intent replyIntent = nextIntent();
		assertEquals(1, replyIntent.getIntExtra("type", 0));
		assertEquals(1, replyIntent.getIntExtra("reid", 0));
		Activity reply = start(ZhuanjiazaixianActivity.class, replyIntent);
		assertEquals("仪表盘上的黄色发动机灯亮了怎么办？",
				((EditText) reply.findViewById(R.id.questiontxt)).getText().toString());
		((EditText) reply.findViewById(R.id.content)).setText("请尽快到店检测。");
		reply.findViewById(R.id.submitbtn).performClick();
		// The reply screen finishes once the server has taken the answer, which is then stored on
		// the question.
		waitUntil(reply::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("请尽快到店检测。",
				serverData().getAsJsonArray("questions").get(0).getAsJsonObject().get("reply").getAsString());
		// Hands the reply screen's result to the admin list as its activity result; the row count
		// must not change, so answering keeps the question listed.
		shadowOf(admin).receiveResult(replyIntent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
		assertEquals(count, list.getAdapter().getCount());

		// btn3 asks for confirmation; its neutral button confirms the delete, after which the list
		// shrinks by one row and question 1 is gone from the server.
		list.performItemClick(null, row, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitUntil(() -> list.getAdapter().getCount() == count - 1);
		assertEquals(null, find(serverData(), 1));
	}

	/**
	 * Returns the first question with the given id, or null when there is none; each question
	 * needs a numeric "id".
	 */
	private static JsonObject find(JsonObject data, int id) {
		for (JsonElement e : data.getAsJsonArray("questions")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
