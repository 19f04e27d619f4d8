/*
 * Shows a paged list of promotion articles, always requested with category 23, with
 * pull-to-refresh and load-more. The first page is fetched on a background thread. Refresh and
 * load-more change page and then call updataNews from the listener, and each result is posted to
 * handler, which replaces or appends rows through showNews. Tapping a row opens its detail screen
 * and saves a read flag under "newsid" plus the article id, the same key showNews checks for every
 * row.
 */
package com.lanreto.xpbuy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.news.NewsContent;
import com.lanreto.xpbuy.news.SalePromotionAdapter;
import com.lanreto.xpbuy.obj.Obj_ENews;
import com.lanreto.xpbuy.obj.Obj_ENewsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠促销
 *
 */
public class ActivitySalePromotion extends BaseActivity
{
	private PullListView listView;
	
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	
	private SalePromotionAdapter adapter;
	
	/**
	 * One-based number of the last requested page; refresh resets it to 1, load-more raises it,
	 * and an empty page lowers it.
	 */
	private int page = 1;
	
	private Button backBtn;

	@Override
	public boolean _onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.promotion);
		initialize();
		return true;
	}

	private void initialize()
	{
		listView = (PullListView) findViewById(R.id.listView);
		backBtn = (Button) findViewById(R.id.back_btn);
		listView.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void loadMore()
			{
				// 获取更多数据
				page++;
				updataNews();
			}

		});
		listView.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void refresh()
			{
				// 刷新数据
				page = 1;
				updataNews();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
			{
				// 跳转到详细信息界面
				String id = (String) listItems.get(position - 1).get("id");
				// List positions run one ahead of listItems indexes, so position 1 maps to index
				// 0.
				Intent intent = new Intent(getApplication(), NewsContent.class);
				intent.putExtra("id", id);
				intent.putExtra("rCount", (String) listItems.get(position - 1).get("rCount"));
				intent.putExtra("titleText", "优惠促销");
				startActivity(intent);
				// 标记为已读
				Pub.SaveToLocal("newsid" + id, true, 0);
				((TextView) view.findViewById(R.id.newsTitleTv)).setTextColor(Color.rgb(153, 153, 153));
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The first load runs off the UI thread; its result reaches the list only through handler.
		new Thread(new UpdataNewsRun()).start();
	}
	
	class UpdataNewsRun implements Runnable
	{
		@Override
		public void run()
		{
			updataNews();
		}
	}

	private void updataNews()
	{
		Obj_ENewsList enl = getNews(page);
		Message msg = handler.obtainMessage();
		msg.obj = enl;
		msg.sendToTarget();
	}

	/** 发送请求下载指定页数的数据集合 */
	private Obj_ENewsList getNews(int page)
	{
		// Any exception leaves this null, which is still posted and then skipped by the handler,
		// leaving page unchanged.
		Obj_ENewsList enl = null;
		try
		{
			// tid为23即优惠促销分类
			String url = "Pub/dealer?action=enewslist&tid=23" + "&page=" + page + "&pagesize=10";
			enl = Pub.GetObj(url, Obj_ENewsList.class);
		}
		catch (Exception e)
		{
		}
		return enl;
	}

	/** 处理下载结果 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Obj_ENewsList enl = (Obj_ENewsList) msg.obj;
			if (enl != null)
			{
				List<Obj_ENews> len = enl.getENewsList();
				if (len != null)
				{
					if (len.size() == 0)
					{
						// An empty page lowers page whenever it is above 0. If load-more moves
						// from 1 to 2 and gets nothing, page returns to 1. An empty first page
						// leaves page at 0, so the next load-more asks for page 1 and replaces the
						// rows. Unlike the news list, the rows are not cleared here and auto-load
						// is not switched.
						if (page > 0)
						{
							page--;
						}
						Toast.makeText(getApplication(), "没有更多新闻", Toast.LENGTH_SHORT).show();
					}
					else
					{
						showNews(len);
					}
				}
			}
		}
	};

	private void showNews(List<Obj_ENews> len)
	{
		// Page 1 replaces the rows and later pages append to them; a null adapter also gets a new
		// one, so a later page still shows when no adapter was built before.
		if (page == 1)
		{
			listItems.clear();
		}
		for (int i = 0; i < len.size(); i++)
		{
			Obj_ENews oen = len.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", oen.getId());
			map.put("title", oen.getTitle());
			map.put("date", oen.getAddDate());
			map.put("rCount", oen.getCommentCount());
			// 读取是否已读
			Boolean isRead = Pub.GetLocalData("newsid" + oen.getId(), Boolean.class);
			// Only a stored true marks a row as read; null or false both give false.
			if (isRead != null && isRead)
			{
				map.put("isRead", true);
			}
			else
			{
				map.put("isRead", false);
			}
			listItems.add(map);
		}
		// 如果是第一页则直接显示，否则通知数据适配器数据改变
		if (page == 1 || adapter == null)
		{
			adapter = new SalePromotionAdapter(this, listItems);
			listView.setAdapter(adapter);
		}
		else if (page > 1)
		{
			adapter.notifyDataSetChanged();
		}
	}

}
