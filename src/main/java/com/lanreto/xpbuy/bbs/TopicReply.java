/*
 * Shows one topic's replies as forum web pages in a WebView, with next and previous buttons for
 * paging. The page count comes from the replyCount extra. Each button reloads the same archive URL
 * with a different page number and adjusts which buttons and the title are visible. When Pub.UID
 * is not "0", the first page is instead reached through a URL fetched from the server on a worker
 * thread and passed to handler for loading.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyWebView;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class TopicReply extends Activity {

	private MyWebView replyView;
	private ProgressBar bar;
	private TextView titleText;
	private TextView nextPage;
	private TextView lastPage;
	private ScrollView viewScroll;

	/** The forum web site (setting xpbuy.bbsurl). */
	private static final String BbsUrl = System.getProperty("xpbuy.bbsurl", "http://bbs.autoboard.example/forums/");

	/**
	 * Current 1-based page; maxPage is the last page, set once in onCreate.
	 */
	private int page = 1;
	private int maxPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_reply_list);

		replyView = (MyWebView) findViewById(R.id.replyView);
		bar = (ProgressBar) findViewById(R.id.loadUrlProgress);
		titleText = (TextView) findViewById(R.id.titleTv);
		nextPage = (TextView) findViewById(R.id.moreBtn);
		lastPage = (TextView) findViewById(R.id.lastBtn);
		viewScroll = (ScrollView) findViewById(R.id.viewScroll);

		replyView.getSettings().setBuiltInZoomControls(true);

		// One is added to the reply count for the topic post itself; a missing or non-numeric
		// extra makes parseInt throw.
		int count = Integer.parseInt(getIntent().getStringExtra("replyCount")) + 1;

		// Ceiling division at 30 posts per page: 59 replies give 60 posts and 2 pages, and 60
		// replies give 61 posts and 3 pages.
		if (count % 30 == 0) {
			maxPage = count / 30;
		} else {
			maxPage = count / 30 + 1;
		}
		Log.d(count + "层楼," + maxPage + "页");

		String topicUrl = BbsUrl + "archiver/showtopic1.aspx?topicid=" + getIntent().getStringExtra("id") + "&page=" + page;
		
		if ("0".equals(Pub.UID)){
			replyView.loadUrl(topicUrl);
		}
		else{
			// Here = and & are percent-encoded so the whole topic address reaches the server as
			// the single rurl value instead of splitting into extra parameters.
			topicUrl = BbsUrl + "archiver/showtopic1.aspx?topicid%3d"+ getIntent().getStringExtra("id") + "%26page%3d" + page;
			final String url_ = "Pub/Info?actiontype=getloginurl&rurl=" + topicUrl;
			
			new Thread() {
				public void run() {
					List<Obj_FourStrPair> lfsp = Pub.GetObjList(url_, Obj_FourStrPair.class);
					// With no result, no message is sent and nothing is loaded.
					if (lfsp != null && lfsp.size() != 0) {
						Obj_FourStrPair fsp = lfsp.get(0);
						String loginUrl = fsp.getFirst();
						// 获取登录用户信息和页面
						List<Obj_FourStrPair> lfsp2 = Pub.GetObjList(url_, Obj_FourStrPair.class);
						if (lfsp2 != null && lfsp2.size() != 0) {
							fsp = lfsp2.get(0);
							loginUrl = fsp.getFirst();
						}
						Log.d(loginUrl);
						Message msg = handler.obtainMessage();
						msg.obj = loginUrl;
						msg.sendToTarget();
					}
				}
			}.start();
			
		}
			
		
		titleText.setText(Html.fromHtml(getIntent().getStringExtra("title")));

		// The next button shows only when there is a second page; the previous button appears only
		// after moving forward.
		if (maxPage > 1) {
			nextPage.setVisibility(View.VISIBLE);
		}

		replyView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				bar.setVisibility(View.VISIBLE);
				bar.setProgress(newProgress);
				// The bar is shown at every progress step and hidden at 100.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				}
			}
		});

		replyView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links load inside this WebView, so onKeyDown can walk back through
				// them.
				view.loadUrl(url);
				return false;
			}
		});

		nextPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Scrolls to the top before loading so the new page starts at its beginning; the
				// title stays hidden on every page after the first.
				viewScroll.fullScroll(ScrollView.FOCUS_UP);
				page++;
				replyView.loadUrl(BbsUrl + "archiver/showtopic1.aspx?topicid=" + getIntent().getStringExtra("id") + "&page=" + page);
				lastPage.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);

				// Next hides on reaching the last page, so page cannot pass maxPage.
				if (page == maxPage) {
					nextPage.setVisibility(View.GONE);
				}
			}
		});

		lastPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewScroll.fullScroll(ScrollView.FOCUS_UP);
				page--;
				replyView.loadUrl(BbsUrl + "archiver/showtopic1.aspx?topicid=" + getIntent().getStringExtra("id") + "&page=" + page);

				nextPage.setVisibility(View.VISIBLE);
				// Back on page 1, previous hides and the title returns.
				if (page == 1) {
					lastPage.setVisibility(View.GONE);
					titleText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first steps back through the WebView history; only when there is none does
		// the activity handle it.
		if (replyView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			replyView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Built on the main thread, so loadUrl here runs on it; its only message carries the login URL
	 * string in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String loginUrl = (String)msg.obj;
			
			replyView.loadUrl(loginUrl);
		}
	};
	
}
