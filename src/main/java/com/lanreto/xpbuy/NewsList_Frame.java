/*
 * Hosts a six-page swipeable news screen: five news tabs, each with its own map list,
 * pull-to-refresh list and adapter, plus a page of further news categories. Tab buttons and swipes
 * both lead to onPageSelected, which points the shared fields page, fellowid and newsType at the
 * selected tab and starts a download only when that tab's list is empty. Downloads run in
 * NewsDownload, either on a new thread or on the caller's, and post their result to handler. The
 * handler passes non-empty pages to showNewsList on the UI thread, which fills the current tab's
 * list and starts an ImageTask per item. The category page is filled once through gotoMore, the
 * GET_MORE message and getData.
 */
package com.lanreto.xpbuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.cartype.BuyCarGroupActive;
import com.lanreto.xpbuy.cartype.GouCheTool;
import com.lanreto.xpbuy.cartype.NewsList;
import com.lanreto.xpbuy.cartype.NewsListAdapter;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.news.NewsInfoListAdapter;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 	新闻主界面
 */
public class NewsList_Frame extends Activity {

	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;

	/**
	 * Filled in onCreate before the pager exists; its widthPixels is passed to every
	 * NewsListAdapter.
	 */
	private DisplayMetrics dm; // 获取当前屏幕
	private Dialog dialog; //菜单弹出框
	/**
	 * Column id, or the comma-separated ids that tab 2 sets, sent with news requests; NewsDownload
	 * compares its own copy against this to drop stale results.
	 */
	private String fellowid = "0";
	/**
	 * getNews reads it: 0 requests topnews with no id or page, 1 requests news by column id and
	 * page, and 2 requests news by cartype; every tab selection sets it to 1.
	 */
	private int newsType = 1; // 0表示资讯，1表示文章
	private Button carNewsBtn;
	private Button carNewCar;
	private Button carGroupBtn;
	private Button carPriceBtn;
	private Button carShowBtn;
	private Button moreBtn;
	private ImageButton btn_back;

	private Button morebtn;
	private NewsListAdapter adapter; // 推荐
	private NewsListAdapter adapter1; // 要闻
	private NewsListAdapter adapter2; // 导购
	private NewsListAdapter adapter3; // 看车
	private NewsListAdapter adapter4; // 用车

	private PullListView newsList;
	private PullListView newsList1;
	private PullListView newsList2;
	private PullListView newsList3;
	private PullListView newsList4;
	private ListView moreListView;

	private List<Map<String, Object>> newsContentList = new ArrayList<Map<String, Object>>(); // 推荐
	private List<Map<String, Object>> newsContentList1 = new ArrayList<Map<String, Object>>(); // 要闻
	private List<Map<String, Object>> newsContentList2 = new ArrayList<Map<String, Object>>(); // 导购
	private List<Map<String, Object>> newsContentList3 = new ArrayList<Map<String, Object>>(); // 看车
	private List<Map<String, Object>> newsContentList4 = new ArrayList<Map<String, Object>>(); // 用车

	/**
	 * Last result list handled by handleMessage; showNewsList receives it as a parameter that
	 * shadows this field.
	 */
	private List<Obj_SixStrPair> lssp;
	/**
	 * One page counter is shared by all tabs; every tab selection restores it from tabPages.
	 */
	private int page = 1;
	/**
	 * Indexed by tab position 0–4; showNewsList stores the page just shown and onPageSelected
	 * copies it back into page, so each tab resumes paging where it left off.
	 */
	private int[] tabPages = { 1, 1, 1, 1, 1 }; // 各栏目已加载的页码

	/**
	 * GETNEWSLIST travels in msg.arg1 and GET_MORE in msg.what; handleMessage checks the two
	 * fields separately.
	 */
	private final int GETNEWSLIST = 0;
	private final int GET_ALLERYLIST = 3;
	private final int GET_MORE = 9;

	private ProgressDialog progressDialog;

	// ViewPager
	private List<View> listViews;
	private ViewPager mPager;

	// 当前界面标识
	enum CurrentViewFlag {
		NEWS_1, NEWS_2, NEWS_3, NEWS_4, NEWS_5
	};

	private CurrentViewFlag mCurrentViewFlag = null;

	private NewsInfoListAdapter moreAdapter;

	private List<Obj_FourStrPair> lfsp;

	/**
	 * Filtered category list behind moreAdapter, in the same order as the rows, so the item-click
	 * handler indexes it by row position. It is only appended to, and page 5 fetches categories
	 * only while it is empty.
	 */
	private List<Obj_FourStrPair> allList = new ArrayList<Obj_FourStrPair>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist_frame);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Buttons must exist before the pager is built, because instantiateItem for page 0 calls
		// clearTextColor on them.
		initializeView();
		InitViewPager();
	}

	/**
	 * Custom ViewPager初始化
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();

		listViews.add(mInflater.inflate(R.layout.layout0, null)); // 推荐
		listViews.add(mInflater.inflate(R.layout.layout1, null)); // 要闻
		listViews.add(mInflater.inflate(R.layout.layout2, null)); // 导购
		listViews.add(mInflater.inflate(R.layout.layout3, null)); // 看车
		listViews.add(mInflater.inflate(R.layout.layout4, null)); // 用车
		// Six pages in total: positions 0–4 are news tabs matching tabPages and the five adapters,
		// and position 5 is the category page.
		listViews.add(mInflater.inflate(R.layout.layout5, null)); // 更多新闻

		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	/**
	 * 自定义信息初始化
	 */
	private void initializeView() {
		carNewsBtn = (Button) findViewById(R.id.carNews); // 推荐
		carNewCar = (Button) findViewById(R.id.carNewCar); // 要闻
		carGroupBtn = (Button) findViewById(R.id.carGroup); // 导购
		carPriceBtn = (Button) findViewById(R.id.carPrice); // 看车
		carShowBtn = (Button) findViewById(R.id.carShow); // 用车
		moreBtn = (Button) findViewById(R.id.moreNews); // 更多新闻
		moreListView = (ListView) findViewById(R.id.moreListView);
		carNewsBtn.setOnClickListener(new MyOnClickListener(0)); // 推荐
		carNewCar.setOnClickListener(new MyOnClickListener(1)); // 要闻
		carGroupBtn.setOnClickListener(new MyOnClickListener(2)); // 导购
		carPriceBtn.setOnClickListener(new MyOnClickListener(3)); // 看车
		carShowBtn.setOnClickListener(new MyOnClickListener(4)); // 用车
		moreBtn.setOnClickListener(new MyOnClickListener(5)); // 更多新闻

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choseNewsDialog(1);
			}
		});

	}

	/**
	 * 更多新闻调用方法
	 */
	private void gotoMore() {
		// Runs the catalog request off the UI thread; views are touched only in the handler, which
		// receives GET_MORE with arg1 1 for a non-empty list and 0 otherwise.
		new Thread() {
			@Override
			public void run() {
				String url = "Pub/Info?id=0&actiontype=newscatalog";
				lfsp = Pub.GetObjList(url, Obj_FourStrPair.class);
				Message msg = new Message();
				msg.what = GET_MORE;
				if (lfsp.size() > 0) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}
				// arg1 0 equals GETNEWSLIST, so an empty catalog also enters handleMessage's
				// switch with a null obj and takes the empty-result branch: it dismisses the
				// progress dialog and, if page is above 1, steps page back and shows the toast.
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 将更多新闻的分类（「精彩视频」除外）加入列表
	 */
	public void getData() {
		// Appends and never clears: if lfsp has three entries and one has Third "精彩视频", allList
		// grows by two. Each copy keeps First, Third and Four and gets Second set to "isTitle".
		if (lfsp.size() > 0) {
			for (int i = 0; i < lfsp.size(); i++) {
				if (!lfsp.get(i).Third.equals("精彩视频")) { // 跳过「精彩视频」
					Obj_FourStrPair item = new Obj_FourStrPair();
					item.First = lfsp.get(i).First;
					item.Second = "isTitle"; // 标记为分类标题
					item.Third = lfsp.get(i).Third;
					item.Four = lfsp.get(i).Four;
					allList.add(item);
				}
			}
		}
	}

	/**
	 * 新闻数据下载（新线程）
	 */
	private void updateNews() {
		// NewsDownload captures page and fellowid now, so both must already be set for the target
		// tab.
		new Thread(new NewsDownload(page, fellowid)).start();
	}

	/**
	 * 新闻数据下载（当前线程）
	 */
	private void updateNews_() {
		// Runs the download on the calling thread; the result still reaches the UI through
		// handler, not through a return value.
		new NewsDownload(page, fellowid).run();
	}

	/**
	 * 获取新闻数据
	 * 
	 * @param fellowid
	 *            栏目编号
	 * @param page
	 *            页码
	 * @return 新闻列表，失败时为 null
	 */
	private List<Obj_SixStrPair> getNews(String fellowid, int page) {
		// Stays null if building the URL or the request throws, because the catch is empty; the
		// handler treats null the same as an empty page.
		List<Obj_SixStrPair> lssp = null;
		try {
			String url = "";
			if (newsType == 2) { // 品牌数据
				// For example, fellowid "12" and page 3 give
				// Pub/Info?cartype=12&page=3&actiontype=news.
				url += "Pub/Info?cartype=" + fellowid + "&page=" + page + "&actiontype=news";
			} else {
				if (newsType == 0) { // 资讯
					url += "Pub/Info?actiontype=topnews";
				} else if (newsType == 1) { // 栏目新闻
					// Tab 2 sends its comma-separated id list as a single id parameter.
					url += "Pub/Info?id=" + fellowid + "&page=" + page + "&actiontype=news";
				}
			}
			lssp = Pub.GetObjList(url,Obj_SixStrPair.class);
		} catch (Exception e) {
		}
		return lssp;
	}

	/**
	 * 重置按钮文字颜色，并高亮当前项
	 */
	private void clearTextColor(int cur) {
		// Resets all six buttons first so that only the one matching cur is highlighted; a cur
		// outside 0–5 leaves none highlighted.
		carNewsBtn.setTextColor(getResources().getColor(R.color.button_text));
		carNewCar.setTextColor(getResources().getColor(R.color.button_text));
		carGroupBtn.setTextColor(getResources().getColor(R.color.button_text));
		carPriceBtn.setTextColor(getResources().getColor(R.color.button_text));
		carShowBtn.setTextColor(getResources().getColor(R.color.button_text));
		moreBtn.setTextColor(getResources().getColor(R.color.button_text));

		if (cur == 0) {
			carNewsBtn.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 1) {
			carNewCar.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 2) {
			carGroupBtn.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 3) {
			carPriceBtn.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 4) {
			carShowBtn.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 5) {
			moreBtn.setTextColor(Color.rgb(80, 195, 213));
		}
	}

	private int curPositon = 0; // 当前的下标

	/**
	 * Synchronized on the activity, the same lock ImageTask.onPostExecute takes before notifying
	 * adapters. Items go into the list for curPositon, so they land in whichever tab is current
	 * when the message is handled.
	 */
	private synchronized void showNewsList(List<Obj_SixStrPair> lssp) {
		// Page 1 means a first load or a pull-to-refresh, so old items are replaced; higher pages
		// append.
		if (page == 1 && curPositon < 5) { // 第一页（下拉刷新）替换当前列表
			(curPositon == 0 ? newsContentList : curPositon == 1 ? newsContentList1 : curPositon == 2
					? newsContentList2 : curPositon == 3 ? newsContentList3 : newsContentList4).clear();
		}
		if (curPositon < 5) {
			tabPages[curPositon] = page; // 记录当前栏目已加载的页码
		}

		for (int i = 0; i < lssp.size(); i++) {
			Obj_SixStrPair ssp = lssp.get(i);
			String id = ssp.getFirst();
			String tiele = ssp.getThird();
			String content = ssp.getFour();
			String time = ssp.getSecond();
			// The map is added to the list before imageURL is put into it; the list holds the same
			// map object, so the later put is still seen.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("title", tiele);
			map.put("content", content);
			map.put("time", time);
			if (curPositon == 0) {
				newsContentList.add(map);
			} else if (curPositon == 1) {
				newsContentList1.add(map);
			} else if (curPositon == 2) {
				newsContentList2.add(map);
			} else if (curPositon == 3) {
				newsContentList3.add(map);
			} else if (curPositon == 4) {
				newsContentList4.add(map);
			}
			String url = ssp.getSix();
			String imageUrl = "";
			// The image host comes from the xpbuy.carnewsimghost system property, with a built-in
			// default; only URLs on that host whose remainder starts with s are rewritten.
			String regExImg = "^" + System.getProperty("xpbuy.carnewsimghost", "http://img.carnews.example/") + "s.*?$";
			Pattern patImg = Pattern.compile(regExImg);
			Matcher matImg = patImg.matcher(url);
			if (matImg.matches()) {
				imageUrl = url;
				// Drops the last two U-separated parts and appends the screen width: on a
				// 480-pixel screen, <host>sabcU120U90.jpg becomes <host>sabc and then
				// <host>sabcU480U0.gif.
				imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf("U"));
				imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf("U"));
				int w = Pub.getScreenWidth(this);
				imageUrl += "U" + w + "U" + "0.gif";
			}
			map.put("imageURL", imageUrl);

			// One background download per item; the adapters are refreshed again each time one
			// succeeds.
			new ImageTask().execute(new String[] { imageUrl, i + "" });
		}

		if (curPositon == 0) {
			adapter.notifyDataSetChanged();
			// Re-enables load-more, which onPageSelected switched off when the tab was selected.
			newsList.setIsLoadMore(true);
		} else if (curPositon == 1) {
			adapter1.notifyDataSetChanged();
			newsList1.setIsLoadMore(true);
		} else if (curPositon == 2) {
			adapter2.notifyDataSetChanged();
			newsList2.setIsLoadMore(true);
		} else if (curPositon == 3) {
			adapter3.notifyDataSetChanged();
			newsList3.setIsLoadMore(true);
		} else if (curPositon == 4) {
			adapter4.notifyDataSetChanged();
			newsList4.setIsLoadMore(true);
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 下载图片，成功后刷新当前列表
	 */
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
			// Refreshes the tab that is current when the download finishes, which can differ from
			// the tab that started it if the user switched in the meantime.
			if (result) {
				synchronized (NewsList_Frame.this) {
					if (curPositon == 0) {
						adapter.notifyDataSetChanged();
					} else if (curPositon == 1) {
						adapter1.notifyDataSetChanged();
					} else if (curPositon == 2) {
						adapter2.notifyDataSetChanged();
					} else if (curPositon == 3) {
						adapter3.notifyDataSetChanged();
					} else if (curPositon == 4) {
						adapter4.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Keeps the page and id from the moment it was built, so the result can be matched against the
	 * activity's fields later.
	 */
	class NewsDownload implements Runnable {
		private int mPage; // 页码
		private String mId; // 编号

		public NewsDownload(int page, String id) {
			mPage = page;
			mId = id;
		}

		@Override
		public void run() {
			List<Obj_SixStrPair> lssp = getNews(mId, mPage);
			// 只在栏目和页码未变时才提交结果
			if (mId.equals(fellowid) && mPage == page) {
				// For example, a load for fellowid "0" and page 1 that finishes after the user
				// moved to the tab with fellowid "135" fails the check and is dropped.
				// obtainMessage leaves what at 0, so the GET_MORE check in handleMessage does not
				// fire.
				Message msg = handler.obtainMessage();
				msg.arg1 = GETNEWSLIST;
				msg.obj = lssp;
				msg.sendToTarget();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case GETNEWSLIST:
				lssp = (List<Obj_SixStrPair>) msg.obj;
				if (lssp != null && lssp.size() != 0) {
					showNewsList(lssp);
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Only a load-more gets here with page above 1. For example, going from page 3
					// to 4 with an empty reply puts page back to 3, so the next load-more asks for
					// 4 again; tabPages keeps 3 because showNewsList did not run.
					if (page > 1) {
						page--;
						Toast.makeText(NewsList_Frame.this, "没有更多新闻", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			}

			// A catalog is shown only when arg1 is 1; getData appends to allList, and a new
			// adapter over it is set each time.
			if (msg.what == GET_MORE) { // 处理「更多汽车新闻」
				if (msg.arg1 == 1) {
					getData(); // 获取更多新闻的分类数据
					moreAdapter = new NewsInfoListAdapter(NewsList_Frame.this,allList);
					moreListView.setAdapter(moreAdapter);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		}
	};

	/**
	 * 查看更多选择对话框
	 */
	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialogg);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog takes two fifths of the screen width; a 1080-pixel screen gives width 432 and
		// x = 540 - 216 - 2 = 322.
		params.width = Pub.getScreenWidth(this) * 2 / 5;
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(this));
		Log.d("width", "高度：" + params.width);
		Log.d("height", "宽度：" + params.height);
		params.x = Pub.getScreenWidth(this) / 2 - params.width / 2 - 2;
		window.setAttributes(params);
		// Each row gets a ChoseNewsClick whose number decides the action; row tv2 is also
		// recoloured.
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(0));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));
		ImageView tv2img = (ImageView) dialog.findViewById(R.id.tv2img);
		tv2img.setBackgroundResource(R.drawable.baojia_btn_bg2);
		TextView tv2txt = (TextView) dialog.findViewById(R.id.tv2txt);
		tv2txt.setTextColor(Color.rgb(234, 173, 4));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));
		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(4));
		dialog.show();
	}

	/**
	 * 查看更多选择类
	 */
	class ChoseNewsClick implements View.OnClickListener {
		/**
		 * 0 and 2 only close the dialog; 1, 3 and 4 open another screen with
		 * FLAG_ACTIVITY_CLEAR_TOP and then finish this activity.
		 */
		private int what;

		public ChoseNewsClick(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {
			case 0: // 只关闭对话框
				dialog.dismiss();
				return;
			case 1: // 车型品牌
				intent.setClass(getApplication(), ActivityCarBrand.class);
				intent.putExtra("isHomeBg", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 2: // 只关闭对话框
				dialog.dismiss();
				return;
			case 3: // 购车工具
				intent.setClass(getApplication(), GouCheTool.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 4: // 团购
				intent.setClass(getApplication(),
						BuyCarGroupActive.class);
				intent.putExtra("fromHome", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			}
			// Reached only by cases 1, 3 and 4, which leave the switch with a target class set.
			startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}

	// ViewPager点击事件
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0; // 当前页的下标

		public MyOnClickListener(int i) {
			index = i;
			// Each listener built writes curPositon, so the last one built, index 5, leaves it at
			// 5 once initializeView returns, until page 0 is instantiated.
			curPositon = i;
		}

		public void onClick(View v) {
			// Moves the pager; when the page changes, onPageSelected does the tab setup, so a
			// button press and a swipe lead to the same state.
			mPager.setCurrentItem(index);
		}
	}

	// ViewPager滚动事件
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) { // 页面选择响应函数
			switch (position) {
			case 0: // 到达第一页――推荐

				Log.e("0");
				clearTextColor(0);
				curPositon = position; // 记录下列表下标
				newsList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				newsList.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void refresh() {
						// Refresh resets the shared page to 1 so showNewsList replaces the list;
						// load-more increments it, and handleMessage undoes the increment on an
						// empty reply.
						page = 1;
						updateNews_();
					}
				});
				newsList.setOnLoadMoreListener(new OnLoadMoreListener() {
					@Override
					public void loadMore() {
						page++;
						updateNews_();
					}
				});
				newsList.setIsLoadMore(false);
				newsList.setListToInitial();
				adapter.notifyDataSetChanged();
				page = tabPages[0];
				fellowid = "0";
				newsType = 1;
				// Downloads only on the first visit; returning to a tab that already has items
				// shows them without a new request.
				if (newsContentList.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					updateNews();
				}
				break;
			case 1: // 到达第二页――要闻
				clearTextColor(1);
				curPositon = position; // 记录下列表下标
				newsList1.setAdapter(adapter1);
				adapter1.notifyDataSetChanged();
				newsList1.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void refresh() {
						page = 1;
						updateNews_();
					}
				});
				newsList1.setOnLoadMoreListener(new OnLoadMoreListener() {
					@Override
					public void loadMore() {
						page++;
						updateNews_();
					}
				});
				newsList1.setIsLoadMore(false);
				newsList1.setListToInitial();
				page = tabPages[1];
				adapter1.notifyDataSetChanged();
				fellowid = "135";
				newsType = 1;
				if (newsContentList1.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					updateNews();
				}
				break;
			case 2: // 到达第三页――导购
				Log.e("2");
				clearTextColor(2);
				curPositon = position; // 记录下列表下标
				newsList2.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();
				newsList2.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void refresh() {
						page = 1;
						updateNews_();
					}
				});
				newsList2.setOnLoadMoreListener(new OnLoadMoreListener() {
					@Override
					public void loadMore() {
						page++;
						updateNews_();
					}
				});
				newsList2.setIsLoadMore(false);
				newsList2.setListToInitial();
				page = tabPages[2];
				adapter2.notifyDataSetChanged();
				// Sent as one id parameter that lists several columns.
				fellowid = "468,471,474,477,480,483,486";
				newsType = 1;
				Log.e("newsContentList2"+newsContentList2.size() +"|"+ newsContentList2);
				if (newsContentList2.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					updateNews();
				}
				break;
			case 3: // 到达第四页――看车
				Log.e("3");
				clearTextColor(3);
				curPositon = position;
				newsList3.setAdapter(adapter3);
				adapter3.notifyDataSetChanged();
				newsList3.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void refresh() {
						page = 1;
						updateNews_();
					}
				});
				newsList3.setOnLoadMoreListener(new OnLoadMoreListener() {
					@Override
					public void loadMore() {
						page++;
						updateNews_();
					}
				});
				newsList3.setIsLoadMore(false);
				newsList3.setListToInitial();
				page = tabPages[3];
				adapter3.notifyDataSetChanged();
				fellowid = "133";
				newsType = 1;
				if (newsContentList3.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					updateNews();
				}
				break;
			case 4: // 到达第五页――用车
				Log.e("4");
				clearTextColor(4);
				curPositon = position; // 记录下列表下标
				newsList4.setAdapter(adapter4);
				adapter4.notifyDataSetChanged();
				newsList4.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void refresh() {
						page = 1;
						updateNews_();
					}
				});
				newsList4.setOnLoadMoreListener(new OnLoadMoreListener() {
					@Override
					public void loadMore() {
						page++;
						updateNews_();
					}
				});
				newsList4.setIsLoadMore(false);
				newsList4.setListToInitial();
				page = tabPages[4];
				adapter4.notifyDataSetChanged();
				fellowid = "1";
				newsType = 1;
				if (newsContentList4.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					updateNews();
				}
				break;
			case 5: // 到达第六页――更多新闻
				clearTextColor(5);
				curPositon = position;
				// Fetches categories once; if getData skipped every entry, allList stays empty and
				// the next visit asks again.
				if (allList.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					gotoMore();
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	// /////////////////////////////ViewPager适配器////////////////////////////////////////
	public class MyPagerAdapter extends PagerAdapter {

		/**
		 * Holds the six views built in InitViewPager; the same view objects are reused whenever a
		 * page is instantiated again.
		 */
		public List<View> mListViews;
		public int mCount = 0; // 总页数

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
			mCount = mListViews.size();
		}

		/**
		 * Removes the view from the pager but keeps it in mListViews, so instantiateItem can add
		 * it back later.
		 */
		@Override
		public void destroyItem(View collection, int position, Object arg2) {
			((ViewPager) collection).removeView(mListViews.get(position));
		}

		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// Any exception from addView is swallowed, and the view is returned whether or not it
			// was added.
			try {
				((ViewPager) collection).addView(mListViews.get(position), 0);
			} catch (Exception e) {
			}

			// Page 0 repeats the tab-0 setup from onPageSelected, which gives the first tab its
			// data when the pager first builds it; the other news pages get only their list view
			// and a fresh adapter here.
			if (position == 0) {
				newsList = (PullListView) collection.findViewById(R.id.newsList);
				adapter = new NewsListAdapter(NewsList_Frame.this,
						newsContentList, dm.widthPixels);

				Log.e("0");
				clearTextColor(0);
				curPositon = position; // 记录下列表下标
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
						page++;
						updateNews_();
					}
				});
				newsList.setIsLoadMore(false);
				newsList.setListToInitial();
				adapter.notifyDataSetChanged();
				page = tabPages[0];
				fellowid = "0";
				newsType = 1;
				if (newsContentList.size() <= 0) {
					progressDialog = new ProgressDialog(NewsList_Frame.this);
					progressDialog.setMessage("正在加载数据");
					progressDialog.show();
					updateNews();
				}

			} else if (position == 1) {
				// A re-created adapter wraps the same content list field, so items already loaded
				// for the tab are kept.
				newsList1 = (PullListView) collection.findViewById(R.id.newsList1);
				adapter1 = new NewsListAdapter(NewsList_Frame.this,
						newsContentList1, dm.widthPixels);
			} else if (position == 2) {
				newsList2 = (PullListView) collection.findViewById(R.id.newsList2);
				adapter2 = new NewsListAdapter(NewsList_Frame.this,
						newsContentList2, dm.widthPixels);
			} else if (position == 3) {
				newsList3 = (PullListView) collection.findViewById(R.id.newsList3);
				adapter3 = new NewsListAdapter(NewsList_Frame.this,
						newsContentList3, dm.widthPixels);
			} else if (position == 4) {
				newsList4 = (PullListView) collection.findViewById(R.id.newsList4);
				adapter4 = new NewsListAdapter(NewsList_Frame.this,
						newsContentList4, dm.widthPixels);
			} else if (position == 5) {
				moreListView = (ListView) collection.findViewById(R.id.moreListView);
				moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, 
							int position, long id) {
						Intent intent = new Intent();
						// This position is the clicked row and shadows the pager position; it
						// indexes allList directly.
						int checkedPosition = position;
						// First must be a decimal integer string, because Integer.parseInt throws
						// otherwise; this local int shadows the fellowid field.
						int fellowid = Integer.parseInt(allList.get(
								checkedPosition).getFirst());
						String itemName = allList.get(checkedPosition)
								.getThird();

						intent.setClass(NewsList_Frame.this, NewsList.class);
						intent.putExtra("fellowid", fellowid);
						intent.putExtra("itemName", itemName);

						startActivity(intent);
					}
				});
			} 
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity test, which matches instantiateItem returning the page view itself.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
