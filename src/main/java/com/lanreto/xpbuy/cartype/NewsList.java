/*
 * Shows a paged, pull-to-refresh news list for the "fellowid" extra, optionally narrowed by a
 * "cartypeid" extra. Refresh resets page to 1 and load-more advances it. Each time, updataNews
 * fetches that page and hands the result to handler. The handler either rolls page back when
 * nothing came or has showNewsList merge the rows into the list backing NewsListAdapter. Each
 * row's picture is fetched by an ImageTask, which redraws the list when a download succeeds.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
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

public class NewsList extends Activity {

	private RelativeLayout titleLayout;

	private NewsListAdapter adapter;
	private PullListView newsList;
	private final int GETNEWSLIST = 0;
	private List<Obj_SixStrPair> lssp;
	private DisplayMetrics dm;
	private ImageButton backBtn;
	private TextView more_title;

	private int fellowid;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * 1-based page number sent to the server; page 1 replaces the rows, higher pages append.
	 */
	private int page = 1;

	private String itemName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist_new);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		fellowid = getIntent().getIntExtra("fellowid", 0);
		itemName=getIntent().getStringExtra("itemName");
		initializeView();
		updataNews();
	}

	private void initializeView() {
		newsList = (PullListView) findViewById(R.id.newsList);
		titleLayout = (RelativeLayout) findViewById(R.id.topicListTitle);
		more_title = (TextView) findViewById(R.id.more_title);
		more_title.setText(itemName);
		backBtn = (ImageButton) findViewById(R.id.backNewsBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		newsList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void refresh() {
				page = 1;
				updataNews();
			}
		});
		newsList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				page = page + 1;
				updataNews();
			}
		});
	}

	/**
	 * The fetch runs on the calling thread; only displaying the result is deferred through
	 * handler.
	 */
	private void updataNews() {
		List<Obj_SixStrPair> lssp = getNews(fellowid,page);
		Message msg = handler.obtainMessage();
		msg.what = GETNEWSLIST;
		msg.obj = lssp;
		msg.sendToTarget();
	}

	private List<Obj_SixStrPair> getNews(int fellowid,int page) {
		List<Obj_SixStrPair> lssp = null;
		try {
		// For example, fellowid 7 and page 2 give "Pub/Info?id=7&page=2&actiontype=news".
		String url = "Pub/Info?id=" + fellowid + "&page="+page +"&actiontype=news";
		String cartype=getIntent().getStringExtra("cartypeid");
		// A non-empty "cartypeid" both filters the request and hides the title bar.
		if(cartype !=null && !cartype.equals(""))
		{
			url+="&cartype="+cartype;
			titleLayout.setVisibility(View.GONE);
		}

			// Any exception leaves lssp null, which the handler treats like an empty page.
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		}catch(Exception ex)
		{}
		return lssp;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETNEWSLIST:
				lssp = (List<Obj_SixStrPair>) msg.obj;
				// An empty page past the first undoes the increment from loadMore. If page 3
				// returns nothing, page goes back to 2, so the next load-more asks for 3 again. An
				// empty first page changes nothing on screen.
				if (lssp == null || lssp.size() == 0) {
					if (page > 1) {
						page -= 1;
						Toast.makeText(NewsList.this, "没有更多新闻",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					showNewsList(lssp);
				}
				break;
			}
		};
	};

	private void showNewsList(List<Obj_SixStrPair> lssp) {
		newsList.setVisibility(View.VISIBLE);
		if (page == 1) {
			list.clear();
		}
		for (int i = 0; i < lssp.size(); i++) {
			Obj_SixStrPair ssp = lssp.get(i);

			// Fields map by position: first is the id, second the time, third the title, four the
			// content, and six the picture URL.
			String id = ssp.getFirst();
			String tiele = ssp.getThird();
			String content = ssp.getFour();
			String time = ssp.getSecond();

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("title", tiele);
			map.put("content", content);
			map.put("time", time);
			list.add(map);

			String url = ssp.getSix();
			String imageUrl = "";
			// 只使用图片服务器上的图片地址
			String regExImg = "^" + System.getProperty("xpbuy.portalimghost", "http://img.newsportal.example/") + "s.*?$";  
            Pattern patImg = Pattern.compile(regExImg);
            Matcher matImg = patImg.matcher(url); 
            // Any other URL becomes "", so the row keeps the default picture.
            if (matImg.matches())
            {
            	imageUrl = url;
            	
            }
			map.put("imageURL", imageUrl);
			// One download is started per row as the row is added.
			new ImageTask().execute(imageUrl,""+i);
		}
		// Page 1 builds a new adapter over the shared list, as does a later page when page 1
		// brought none. Later pages otherwise just notify it.
		if (page == 1 || adapter == null) {
			adapter = new NewsListAdapter(NewsList.this, list,
					dm.widthPixels);
			newsList.setAdapter(adapter);
		} else if (page > 1) {
			adapter.notifyDataSetChanged();
		}
	}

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
			// A successful download redraws every row, and setImage then finds the stored picture.
			if (result) {
				synchronized (NewsList.this) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
