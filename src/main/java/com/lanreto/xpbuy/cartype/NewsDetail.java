/*
 * Shows one news article split into pages, with paging buttons and a list of related articles on
 * the last page. Showing dialog 0 starts a worker thread that fetches the article's pages as a
 * list and, when index is 0, the related list, then posts both in a map to the handler, which
 * renders the current page through showNews. Each render replaces the WebView in layout1 with one
 * that loads the page HTML after formatHtml rewrites its images and strips links. Image clicks in
 * that page come back through ImgClick to open the large image. The index field is shared by the
 * loader, the renderer and both paging buttons.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.BigImage;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetail extends Activity {	
	private TextView  author;
	private TextView  time;
	private TextView  title;
	private WebView content;
	private ListView linkNewsList;
	private LinearLayout layout0;
	private LinearLayout layout1;
	private ImageButton seeBtn;
	private ImageButton lastBtn;
	private ImageButton nextBtn;
	private TextView contenttxt;
	private List<Obj_FourStrPair> lfspNewsDetail;
	private List<Obj_SixStrPair> lsspLinkNews;
	
	private String newsId;
	/**
	 * Zero-based page into result; showNews reads this page's HTML and the counter shows index +
	 * 1.
	 */
	private int index = 0;
	private List<Obj_FourStrPair> result;
	private List<Obj_SixStrPair> resultlink = new ArrayList<Obj_SixStrPair>();
	/**
	 * Never filled here, so passing it renders an empty related list.
	 */
	private List<Obj_SixStrPair> resultlink2 = new ArrayList<Obj_SixStrPair>();
	/** The news picture host (setting xpbuy.newsimghost). */
	static final String ImgHost = System.getProperty("xpbuy.newsimghost", "http://img.autonews.example/");
	/**
	 * Set while a load runs, until the handler removes the dialog; saved across restarts.
	 */
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		initializaView();
		Intent intent = getIntent();
		title.setText(intent.getStringExtra("title"));
		newsId = intent.getStringExtra("id");
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}
	
	private void initializaView(){
		author = (TextView) findViewById(R.id.authorTv);
		time = (TextView) findViewById(R.id.timeTv);
		title = (TextView) findViewById(R.id.newsDetailTitleText);
		linkNewsList = (ListView) findViewById(R.id.linkNewsList);
		content = (WebView)findViewById(R.id.newsDetailContentView);
		content.getSettings().setJavaScriptEnabled(true);
		content.getSettings().setBuiltInZoomControls(true);
		content.addJavascriptInterface(new ImgClick(), "imgClick");
		
		// 單擊listView中的列表，獲取id，重新顯示內容
		linkNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NewsDetail.this,
						NewsDetail_Frame.class);
				// The third field of a related entry is its title and the first its id, the same
				// extras onCreate reads.
				intent.putExtra("title", lsspLinkNews.get(position).getThird());
				intent.putExtra("id", lsspLinkNews.get(position).getFirst());
				
				startActivity(intent);
				// Finishes the hosting activity, so this activity must run embedded for
				// getParent() to return it.
				getParent().finish();
			}
		});
		
		layout0 = (LinearLayout) findViewById(R.id.layout0);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		seeBtn = (ImageButton) findViewById(R.id.seeBtn);
		seeBtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
			}
			
		});
		lastBtn = (ImageButton) findViewById(R.id.lastBtn);
		lastBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.d("--------index---------="+index);
				// At the first page nothing happens; any earlier page hides layout0 and gets an
				// empty related list.
				if(index > 0){
				--index;
				layout0.setVisibility(View.GONE);
				showNews(result, resultlink2);
				}
			}
			
		});
		
		nextBtn = (ImageButton) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.d("--------result.size()---------="+(result != null ? result.size() : 0));
				Log.d("--------resultlink2.size()---------="+resultlink2.size());
				Log.d("--------resultlink.size()---------="+(resultlink != null ? resultlink.size() : 0));
				// Example: with three pages and index 1, a tap moves to index 2, the last page,
				// which shows layout0 and the related list; at index 2 nothing happens.
				if (result != null && result.size() != 0
						&& index < result.size() - 1) {
					++index;
					if(index == result.size() - 1){
						Log.d("--------index222---------="+index);
						layout0.setVisibility(View.VISIBLE);
						showNews(result, resultlink);
					} else {
						Log.d("--------index233---------="+index);
						layout0.setVisibility(View.GONE);
						showNews(result, resultlink2);
					}
				}
			}
			
		});
		contenttxt = (TextView) findViewById(R.id.contenttxt);
	}
	
	/*
	 * 用线程处理progressDialog
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Keys match those put by the worker; either list may be null when its fetch failed.
			Map<String,Object> map = (Map<String,Object>) msg.obj;
			lfspNewsDetail = (List<Obj_FourStrPair>) map.get("newsDetail");
			lsspLinkNews = (List<Obj_SixStrPair>) map.get("linkNews");
			showNews(lfspNewsDetail, lsspLinkNews);
			loading = false;
			removeDialog(0);
		}

	};
	
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("请稍候");
			dialog.setMessage("正在获取数据");
			break;
		}
		return dialog;
	}

	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case 0:
			loading = true;
			new Thread() {
				@Override
				public void run() {
						result = getNewsDetail(newsId);
						if (result != null && result.size() != 0) {
							// Example: a first field "n1_t_a" loses its last part here to "n1_t"
							// and another below to "n1", the id sent to getLinkNews; the field
							// needs at least two underscores.
							String id = result.get(index).getFirst();
							id = id.substring(0, id.lastIndexOf("_"));
							// Related articles are fetched only when the load starts at the first
							// page.
							if(index == 0){
								resultlink = getLinkNews(id
										.substring(0, id.lastIndexOf("_")));
							}
						}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("newsDetail", result);
					map.put("linkNews", resultlink);
					Message msg = handler.obtainMessage();
					msg.obj = map;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}

	private void showNews(List<Obj_FourStrPair> lfspNewsDetail,
			List<Obj_SixStrPair> lsspLinkNews){
		if(lfspNewsDetail != null && lfspNewsDetail.size()>0){
			String data = lfspNewsDetail.get(index).getFour();
			// Author and time always come from page 0's first field: for "n1_t_a", index1 is 2 and
			// index2 is 4, giving author "a" and time "t".
			String first = lfspNewsDetail.get(0).getFirst();
			int index1 = first.substring(0, first.lastIndexOf("_")).lastIndexOf("_");
			int index2 = first.lastIndexOf("_");
			String author_ = first.substring(index2 + 1, first.length());
			String time_ = first.substring(index1 + 1, index2);
			author.setText("作者：" + author_);
			time.setText(time_);
			// A fresh WebView with its own settings and image bridge replaces the previous page's
			// view on each render.
			layout1.removeAllViews();
			final WebView v = new WebView(this);
			v.getSettings().setJavaScriptEnabled(true);
			v.getSettings().setBuiltInZoomControls(true);
			v.addJavascriptInterface(new ImgClick(), "imgClick");
			v.loadDataWithBaseURL(null, formatHtml(data), "text/html", "utf-8",
					null);
			layout1.addView(v);

			// 將數據放入list<Map<String,String>>中，顯示出來
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// Compares with the field result, not the parameter; the related list appears only on
			// the last page, and otherwise an empty adapter clears it.
			if (index == result.size() - 1 && lsspLinkNews != null) {
				for (int i = 0; i < lsspLinkNews.size(); ++i) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", lsspLinkNews.get(i).getThird());
					list.add(map);
				}
			}

			SimpleAdapter adapter = new SimpleAdapter(this, list,
					R.layout.link_news_item, new String[] { "title" },
					new int[] { R.id.linkNewsText });
			linkNewsList.setAdapter(adapter);
			// Sizes the list to its content after the adapter is set, since the measurement reads
			// that adapter.
			setListViewHeight(linkNewsList);
			// Shows the position as, e.g., "2/5" for index 1 of five pages.
			contenttxt.setText(new StringBuilder(String.valueOf(index + 1))
					.append("/").append(result.size()).toString());
		}
	}
	/*
	 * 格式化html
	 */
	private String formatHtml(String data){
		
		// Group 1 holds the attributes before src, group 2 a URL starting with ImgHost then "s",
		// and group 3 the attributes after it.
		String regExImg = "<img (.*?)src=\"(" + ImgHost + "s.*?)\"(.*?)/>"; // 图片链接地址 $2
	Pattern patImg = Pattern.compile(regExImg);
	Matcher matImg = patImg.matcher(data);
	// The matcher scans the original string, so replacing text in data inside the loop does not
	// disturb the search.
	while (matImg.find()) {
		String imageTag = matImg.group(0);
		String imageUrl = matImg.group(2);
		String other1 = matImg.group(3);
		String other2 = matImg.group(1);
		String tImgString = imageUrl;
		// Two cuts at the last "U" and then a new suffix, e.g. ".../sxU640U480.jpg" becomes
		// ".../sx", then ".../sxU300U0.gif".
		tImgString = tImgString
				.substring(0, tImgString.lastIndexOf("U"));
		tImgString = tImgString.substring(0, tImgString
				.lastIndexOf("U")); // 倒数第二个U的位置
		tImgString = tImgString + "U300U0.gif";
		String newImageTag = imageTag.replace(imageUrl, tImgString); // 替换图标地址
		// Strips the other attributes' text from the tag, leaving only src.
		if (!other1.equals("")) {
			newImageTag = newImageTag.replace(other1, "");
		}
		if (!other2.equals("")) {
			newImageTag = newImageTag.replace(other2, "");
		}
		String onClickJS = " onClick=" + "\""
				+ "javascript:imgClick.showBigImage('" + imageUrl
				+ "')" + "\"";
		// Drops the closing "/>" and adds an onClick that hands the unchanged URL to the imgClick
		// bridge, then closes the tag again.
		newImageTag = newImageTag.substring(0, newImageTag
				.length() - 2)
				+ onClickJS + "/>";
		data = data.replace(imageTag, newImageTag);
	}
	
	String regEcHref = "href=\".*?\"";
	Pattern patHref = Pattern.compile(regEcHref);
	Matcher matHref = patHref.matcher(data);
	// Removes every href attribute with its value, so article links cannot be followed.
	while(matHref.find()){
		String linkUrl = matHref.group();
		if(!linkUrl.equals("")){
			data = data.replace(linkUrl, "");
		}
	}
	
	//修改背景色
	String regExBackground = "BACKGROUND-COLOR: rgb\\(\\d{1,3},\\d{1,3},\\d{1,3}\\)"; 
	Pattern patBg = Pattern.compile(regExBackground);
	Matcher matBg = patBg.matcher(data);
	// Only rgb() values with no spaces after the commas match; each becomes white.
	while(matBg.find()){
		String bg = matBg.group();
		if(!bg.equals("")){
			data = data.replace(bg, "BACKGROUND-COLOR: rgb(255,255,255)");
		}
	}
	return data;
	}
	
	
	/*
	 * 获取新闻详细内容
	 */
	private List<Obj_FourStrPair> getNewsDetail(String id) {
		List<Obj_FourStrPair> lfsp = null;
		// Any exception yields null, which the loader and showNews treat like an empty result.
		try {
			String url = "Pub/Info?id=" + id + "&actiontype=newscontent";
			lfsp = Pub.GetObjList(url, Obj_FourStrPair.class);
		} catch (Exception e) {
		}
		return lfsp;
	}
	
	/*
	 * 获取相关页面
	 */
	private List<Obj_SixStrPair> getLinkNews(String id) {
		List<Obj_SixStrPair> lssp = null;
		// Any exception yields null, and showNews then lists no related entries.
		try {
			String url = "Pub/Info?id=" + id + "&actiontype=linknews";
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		} catch (Exception e) {
		}
		return lssp;
	}
	
	// 计算listView高度
	private void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View
									// 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Item heights plus one divider between each pair, e.g. three 40 px items with a 1 px
		// divider give 122.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	class ImgClick {
		/**
		 * Called from the page's injected onClick with the full-size URL, and opens BigImage with
		 * it as the url extra.
		 */
		public void showBigImage(String imageUrlHtml) {
			Intent intent = new Intent(NewsDetail.this, BigImage.class);
			intent.putExtra("url", imageUrlHtml);
			startActivity(intent);
		}
	}
}
