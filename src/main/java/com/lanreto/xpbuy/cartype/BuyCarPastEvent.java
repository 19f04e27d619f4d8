/*
 * Lists past car-buying event news. onCreate wires the back and more buttons, then starts the
 * first page load. NewsDownload fetches a page through Pub.GetObjList and posts it to the handler.
 * On an empty result the handler rolls the page counter back; otherwise showNewsList fills
 * newsContentList, which backs NewsListAdapter. Pull-to-refresh resets page to 1 and load-more
 * increments it; both reuse the shared page and fellowid fields, which NewsDownload checks to drop
 * results that no longer match. The more button opens a small dialog at the top for moving to
 * other screens.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.XiaoPang;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyCarPastEvent extends Activity{
	
	private DisplayMetrics dm;
	private ImageButton btn_back;
	private PullListView newsList;
	private Button morebtn;
	private Dialog dialog;
	
	/**
	 * Current page, starting at 1. Refresh sets it to 1, load-more increases it, and the handler
	 * steps it back when a later page comes back empty.
	 */
	private int page = 1;
	private String fellowid = "0";
	private int newsType = 1; // 0:本周推荐、1：本车系、2：本品牌
	
	/**
	 * Tags passed to ChoseNewsClick2 to tell the four dialog entries apart.
	 */
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	
	private NewsListAdapter adapter;
	private List<Obj_SixStrPair> lssp;
	private final int GETNEWSLIST = 0; // 获取新闻列表
	private final int GET_ALLERYLIST = 3;// 获取图集
	/**
	 * Backing list shared with NewsListAdapter; each map holds id, title, content, time and
	 * imageURL.
	 */
	private List<Map<String, Object>> newsContentList = new ArrayList<Map<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_past_event);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choseNewsDialog2();	
			}
		});
		
		newsList = (PullListView) findViewById(R.id.newsList);
		adapter = new NewsListAdapter(this, newsContentList, dm.widthPixels);
		newsList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		newsList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void refresh() {
				page = 1;
				updateNews_();
			}
		});
		newsList.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void loadMore() {
				page ++;
				updateNews_();
			}
		});
		
		
		// Load-more stays off until showNewsList has added a first page.
		newsList.setIsLoadMore(false);
		newsList.setListToInitial();
		page = 1;
		newsContentList.clear();
		adapter.notifyDataSetChanged();
		// The comma-joined ids are sent unchanged as the id parameter of each request.
		fellowid = "468,471,474,477,480,483,486";
		newsType = 1;
		updateNews();
	}
	
	private void updateNews() {
		// The first load runs on a new thread, so the network call stays off the UI thread.
		new Thread(new NewsDownload(page, fellowid)).start();
	}
	private void updateNews_() {
		// Refresh and load-more run the download directly on the thread that calls the listener,
		// not on a new thread.
		new NewsDownload(page, fellowid).run();
	}
	
	private List<Obj_SixStrPair> getNews(String fellowid, int page) {
		List<Obj_SixStrPair> lssp = null;
		try {
			String url = "";
			// newsType picks the query. With 2, fellowid is sent as cartype with the page; with 0,
			// top news is requested without a page; with 1, fellowid is sent as id with the page.
			// Any other value leaves url empty.
			if (newsType == 2) {
				url = "Pub/Info?cartype=" + fellowid
						+ "&page=" + page + "&actiontype=news";
			} else if (newsType == 0) {
				url = "Pub/Info?actiontype=topnews";
			} else if (newsType == 1) {
				url = "Pub/Info?id=" + fellowid
						+ "&page=" + page + "&actiontype=news";
			}
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		} catch (Exception e) {
		}
		// Any exception leaves this null, and the handler treats null the same as an empty page.
		return lssp;
	}
	
	/**
	 * Synchronized on the activity, the same lock that ImageTask takes before notifying the
	 * adapter.
	 */
	private synchronized void showNewsList(List<Obj_SixStrPair> lssp) {
		newsList.setVisibility(View.VISIBLE);
		// Page 1 replaces the list; later pages are appended to it.
		if (page == 1) {
			newsContentList.clear();
		}
		for (int i = 0; i < lssp.size(); i++) {
			Obj_SixStrPair ssp = lssp.get(i);
			String id = ssp.getFirst();
			String tiele = ssp.getThird();
			String content = ssp.getFour();
			String time = ssp.getSecond();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("title", tiele);
			map.put("content", content);
			map.put("time", time);
			newsContentList.add(map);

			String url = ssp.getSix();
			String imageUrl = "";
			// Only URLs that start with the image host followed by "s" are resized; any other URL
			// leaves imageURL empty.
			String regExImg = "^" + NewsDetail.ImgHost + "s.*?$";
			Pattern patImg = Pattern.compile(regExImg);
			Matcher matImg = patImg.matcher(url);
			if (matImg.matches()) {
				imageUrl = url;
				// Two cuts at the last "U" drop the final two size fields, and then the screen
				// width is appended. For example, "HOSTsXU10U20.jpg" on a 720-pixel screen becomes
				// "HOSTsXU720U0.gif".
				imageUrl = imageUrl.substring(0,
						imageUrl.lastIndexOf("U"));
				imageUrl = imageUrl
						.substring(0,
								imageUrl.lastIndexOf("U"));
				int w = Pub.getScreenWidth(this);
				imageUrl += "U" + w + "U0.gif";
			}
			map.put("imageURL", imageUrl);
			// A download task is started for each item, whatever imageURL holds.
			new ImageTask().execute(imageUrl, i + "");
		}
		adapter.notifyDataSetChanged();
		newsList.setIsLoadMore(true);
	}
	
	@SuppressWarnings("rawtypes")
	private class ImageTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String url = params[0];
			boolean flag = Pub.downloadDrawableByUrl(url);
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only a successful download refreshes the whole list, so that rows rebind after the
			// picture arrives.
			if (result) {
				synchronized (BuyCarPastEvent.this) {
					adapter.notifyDataSetChanged();
				}
			}
		}

	}
	
	class NewsDownload implements Runnable {
		private int mPage;
		private String mId;

		NewsDownload(int page, String id) {
			mPage = page;
			mId = id;
		}

		@Override
		public void run() {
			List<Obj_SixStrPair> lssp = getNews(mId, mPage);
			// A result is posted only if fellowid and page still equal the values this download
			// started with, so a request overtaken by a refresh or another page does not overwrite
			// the list.
			if (mId.equals(fellowid) && mPage == page) {
				Message msg = handler.obtainMessage();
				msg.arg1 = GETNEWSLIST;
				msg.obj = lssp;
				msg.sendToTarget();
			}
		}
	}
	
	/**
	 * Created as a field while the activity is constructed, so its messages are handled on the
	 * main thread, where views may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case GETNEWSLIST:
				lssp = (List<Obj_SixStrPair>) msg.obj;
				if (lssp == null || lssp.size() == 0) {
					// An empty later page undoes the load-more increment, so the next attempt asks
					// for the same page again; an empty first page changes nothing.
					if (page>1) {
						page--;
						Toast.makeText(BuyCarPastEvent.this, "没有更多新闻", Toast.LENGTH_SHORT).show();
					}
				} else {
					showNewsList(lssp);
				}
				break;

			}
		};
	};
	
	private void choseNewsDialog2() {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.xiaopang_moredialog);
		dialog.setCanceledOnTouchOutside(true); 
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is two fifths of the screen wide, and it is shifted by half the screen minus
        // half its width minus 2 pixels. On a 1080-pixel screen the width is 432 and x is 540 -
        // 216 - 2 = 322.
        wl.width=Pub.getScreenWidth(this)*2/5;
        wl.x = Pub.getScreenWidth(this)/2 - wl.width/2 - 2;
        window.setAttributes(wl);
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick2(TV));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick2(TV1));
		TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);
		// The tv3 entry's label gets the fixed text colour RGB(234, 173, 4).
		tv3txt.setTextColor(Color.rgb(234, 173, 4));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick2(TV2));
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick2(TV3));
		dialog.show();
	}
	class ChoseNewsClick2 implements View.OnClickListener {
		private int what;

		public ChoseNewsClick2(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {
			// TV and TV3 only close the dialog. TV1 and TV2 open another screen with
			// FLAG_ACTIVITY_CLEAR_TOP, then close the dialog and finish this activity.
			case TV:
				dialog.dismiss();
				break;
			case TV1:
				intent.setClass(getApplication(), XiaoPang.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();
				finish();
				break;
			case TV2:
				intent.setClass(getApplication(), BuyCarGroupActive.class);
				// Both extras are set to true for BuyCarGroupActive to read.
				intent.putExtra("fromHome", true);
				intent.putExtra("fromHomeTop", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();
				finish();
				break;
			case TV3:
				dialog.dismiss();
				break;

			}

		}
	}
}
