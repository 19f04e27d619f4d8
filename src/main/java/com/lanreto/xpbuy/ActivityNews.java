/*
 * Shows a paged list of news articles filtered by a category id. Each page is fetched on a
 * background thread or inside a list callback, and the result goes to a handler that fills the
 * list. The fields id and page hold the query state: the category dialog stores a new id and
 * resets page to 1, refresh resets page, load-more raises it, and the handler lowers it again when
 * a later page comes back empty. Tapping an article opens its detail screen and saves a read flag
 * under "newsid" plus its id, which showNews reads back for each row. A second dialog, shown only
 * when the isHomeBg extra is 1, leads to other screens and closes this one.
 */
package com.lanreto.xpbuy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.news.NewsAdapter;
import com.lanreto.xpbuy.news.NewsContent;
import com.lanreto.xpbuy.obj.Obj_ENews;
import com.lanreto.xpbuy.obj.Obj_ENewsList;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询信息选择
 *
 */
public class ActivityNews extends BaseActivity
{
	/** 关闭对话框 */
	private final static int TV = 0;
	
	/**
	 * Value for the tv1 row of the second dialog; ChoseNewsClick2 opens ActivityCarBrand for it
	 * with isHomeBg 1.
	 */
	private final static int TV1 = 1;
	
	/** 关闭对话框 */
	private final static int TV2 = 2;
	
	/**
	 * Value for the tv3 row; leads to ActivityDealPriceRequest for admins or
	 * ActivitySubmitContactInfo otherwise, with activityType 2.
	 */
	private final static int TV3 = 3;
	
	/**
	 * Value for the tv4 row; same destinations as TV3 but with activityType 1.
	 */
	private final static int TV4 = 4;
	
	/** 全部新闻 */
	private final static int ALL_ID = 0;
	
	/** 车友活动 */
	private final static int ACT_ID = 22;
	
	/** 优惠促销 */
	private final static int PRO_ID = 23;
	
	/** 企业新闻 */
	private final static int NEWS_ID = 24;
	
	/** 新车到店 */
	private final static int NEWCAR_ID = 25;
	
	/** 维修保养 */
	private final static int MAIN_ID = 26;
	
	/**
	 * Passed for the category dialog's tv row; it matches no category case, so no label text is
	 * set for it.
	 */
	private final static int DEFAULTVALUE = -1;
	
	private PullListView listView;
	
	private NewsAdapter adapter;
	
	/**
	 * Row data shared with the adapter; each map holds id, title, date, rCount and isRead, and
	 * list click positions index into it minus one.
	 */
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	
	/**
	 * Current category id, sent as tid in the request and used to pick which dialog entry is
	 * highlighted.
	 */
	private int id = ALL_ID;
	
	/**
	 * One-based number of the last requested page; load-more raises it, refresh and category
	 * changes reset it to 1, and an empty later page lowers it again.
	 */
	private int page = 1;
	
	private Dialog dialog;
	
	private Dialog dialog2;
	
	private TextView cateTv;
	
	private Button backBtn;
	
	private Button morebtn;
	
	/**
	 * 1 when the launching intent asks for home styling, which keeps morebtn visible and uses the
	 * home back drawable.
	 */
	private int isHomeBg = 0;

	@Override
	public boolean _onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.newslist);
		// 获取传递过来的Intent意图
		isHomeBg = this.getIntent().getIntExtra("isHomeBg", 0);
		initialize();
		return true;
	}

	private void initialize()
	{
		listView = (PullListView) findViewById(R.id.listView);
		cateTv = (TextView) findViewById(R.id.news_cate_Tv);
		backBtn = (Button) findViewById(R.id.back_btn);
		// Load-more and refresh both call updataNews directly from the listener, changing page
		// first so the request asks for the intended page.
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
				// List positions run one ahead of listItems indexes, so position 1 reads index 0;
				// this local id is the article id and shadows the category field.
				String id = (String) listItems.get(position - 1).get("id");
				Intent intent = new Intent(getApplication(), NewsContent.class);
				intent.putExtra("id", id);
				intent.putExtra("rCount", (String) listItems.get(position - 1).get("rCount"));
				intent.putExtra("titleText", "咨询新闻");
				// The title turns grey at once so the row looks read without rebuilding the
				// adapter; the saved flag makes later loads mark it the same way.
				startActivity(intent);
				// 标记为已读
				Pub.SaveToLocal("newsid" + id, true, 0);
				((TextView) view.findViewById(R.id.newsTitleTv)).setTextColor(Color.rgb(153, 153, 153));
			}
		});
		cateTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choseNewsDialog();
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
		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				choseNewsDialog(1);
			}
		});
		// With isHomeBg 1 the back button gets the home drawable and morebtn stays visible;
		// otherwise morebtn is hidden, so the second dialog cannot be opened.
		if (isHomeBg == 1)
		{
			backBtn.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					choseNewsDialog(1);
				}
			});
		}
		else
		{
			backBtn.setBackgroundResource(R.drawable.blue_back_btn);
			morebtn.setVisibility(View.GONE);
		}
		// The first page is fetched off the UI thread; its result reaches the list only through
		// handler.
		new Thread(updataRun).start();
	}

	// 把更新数据的方法封装到线程中
	Runnable updataRun = new Runnable()
	{
		@Override
		public void run()
		{
			updataNews();
		}
	};

	/** 获取数据后交给handler处理 */
	private void updataNews()
	{
		// getNews returns null on any exception, and that null is still posted for the handler to
		// skip.
		Obj_ENewsList enl = getNews(page, id);
		// handler was created with the activity, so handleMessage runs on that thread's looper and
		// can touch views whichever thread sends this message.
		Message msg = handler.obtainMessage();
		msg.obj = enl;
		msg.sendToTarget();
	}

	/** 发送请求下载指定id和指定页数的数据集合 */
	private Obj_ENewsList getNews(int page, int _id)
	{
		Obj_ENewsList enl = null;
		try
		{
			// For example, category 22 and page 3 give tid=22&page=3&pagesize=10, so each page
			// holds up to ten articles.
			String url = "Pub/dealer?action=enewslist&tid=" + _id + "&page=" + page + "&pagesize=10";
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
			// A null result from a failed request leaves page and the rows unchanged.
			if (enl != null)
			{
				List<Obj_ENews> len = enl.getENewsList();
				if (len != null)
				{
					// An empty later page undoes the load-more increment: load-more from 2 asks
					// for page 3, gets nothing, and page returns to 2 so the next attempt asks for
					// 3 again. An empty first page clears the rows instead.
					if (len.size() == 0)
					{
						// 没有数据
						if (page > 1)
						{
							page--;
						}
						else
						{
							listItems.clear();
							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
						}
						// The toast appears for both an empty first page and an empty later page.
						Toast.makeText(getApplication(), "没有更多新闻", Toast.LENGTH_SHORT).show();
						// 不让自动加载
						listView.setIsAutoLoadMore(false);
					}
					else
					{
						// 能够自动加载
						listView.setIsAutoLoadMore(true);
						showNews(len);
					}
				}
			}
		}
	};

	/** 把下载到的新闻数据转换为Map再加入到listItems里 */
	private void showNews(List<Obj_ENews> len)
	{
		// Page 1 replaces all rows; any later page is appended to the rows already shown.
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
			// Only a stored true counts as read; a missing entry (null) or false both give isRead
			// false.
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
			// A new adapter is made for page 1, or for a later page when page 1 brought none.
			// Later pages otherwise just notify it.
			adapter = new NewsAdapter(this, listItems);
			listView.setAdapter(adapter);
		}
		else if (page > 1)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 弹出咨询新闻分类对话界面
	 * 
	 */
	private void choseNewsDialog()
	{
		Log.d("---------------------------------22222222222222----");
		// A new dialog is built on each call, and the field keeps the latest one so ChoseNewsClick
		// can dismiss it.
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.news_cate_dialog);
		dialog.setCanceledOnTouchOutside(true); // 当鼠标在窗口以外是销毁
		Window window = dialog.getWindow();

		window.setGravity(Gravity.TOP);// 对话框显示在屏幕上方
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog is a third of the screen wide, for example 360 px on a 1080 px screen.
		params.width = Pub.getScreenWidth(this) / 3;
		window.setAttributes(params);

		LinearLayout btn = (LinearLayout) dialog.findViewById(R.id.tv);

		LinearLayout btn1 = (LinearLayout) dialog.findViewById(R.id.all_news);
		btn1.setVisibility(View.VISIBLE);

		LinearLayout btn2 = (LinearLayout) dialog.findViewById(R.id.act_news);
		btn2.setVisibility(View.VISIBLE);

		LinearLayout btn3 = (LinearLayout) dialog.findViewById(R.id.pro_news);
		btn3.setVisibility(View.VISIBLE);

		LinearLayout btn4 = (LinearLayout) dialog.findViewById(R.id.com_news);
		btn4.setVisibility(View.VISIBLE);

		LinearLayout btn5 = (LinearLayout) dialog.findViewById(R.id.car_news);
		btn5.setVisibility(View.VISIBLE);

		LinearLayout btn6 = (LinearLayout) dialog.findViewById(R.id.main_news);
		btn6.setVisibility(View.VISIBLE);

		// Each row's listener carries its category id; ChoseNewsClick stores it in id and reloads
		// from page 1.
		btn.setOnClickListener(new ChoseNewsClick(DEFAULTVALUE));
		btn1.setOnClickListener(new ChoseNewsClick(ALL_ID));
		btn2.setOnClickListener(new ChoseNewsClick(ACT_ID));
		btn3.setOnClickListener(new ChoseNewsClick(PRO_ID));
		btn4.setOnClickListener(new ChoseNewsClick(NEWS_ID));
		btn5.setOnClickListener(new ChoseNewsClick(NEWCAR_ID));
		btn6.setOnClickListener(new ChoseNewsClick(MAIN_ID));

		// The entry whose id equals the current category is drawn in the highlight colour.
		switch (id)
		{
		case ALL_ID:
			TextView all_newstxt = (TextView) dialog.findViewById(R.id.all_newstxt);
			all_newstxt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case ACT_ID:
			TextView act_newstxt = (TextView) dialog.findViewById(R.id.act_newstxt);
			act_newstxt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case PRO_ID:
			TextView pro_newstxt = (TextView) dialog.findViewById(R.id.pro_newstxt);
			pro_newstxt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case NEWS_ID:
			TextView com_newstxt = (TextView) dialog.findViewById(R.id.com_newstxt);
			com_newstxt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case NEWCAR_ID:
			TextView car_newstxt = (TextView) dialog.findViewById(R.id.car_newstxt);
			car_newstxt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case MAIN_ID:
			TextView main_newstxt = (TextView) dialog.findViewById(R.id.main_newstxt);
			main_newstxt.setTextColor(Color.rgb(234, 173, 4));
			break;
		default:
			break;
		}

		dialog.show();
	}

	/**
	 * Handles a category tap: sets the header label, stores the id, resets page to 1, closes the
	 * dialog and starts a background load, so showNews treats the result as page 1 and replaces
	 * the rows.
	 */
	class ChoseNewsClick implements View.OnClickListener
	{
		private int what;

		public ChoseNewsClick(int what)
		{
			this.what = what;
		}

		@Override
		public void onClick(View v)
		{
			switch (what)
			{
			case ALL_ID:
				cateTv.setText("全部新闻");
				break;
			case ACT_ID:
				cateTv.setText("车友活动");
				break;
			case PRO_ID:
				cateTv.setText("优惠促销");
				break;
			case NEWS_ID:
				cateTv.setText("企业新闻");
				break;
			case NEWCAR_ID:
				cateTv.setText("新车到店");
				break;
			case MAIN_ID:
				cateTv.setText("维修保养");
				break;
			default:
				break;
			}

			// id and page must be set before the thread starts, because updataNews reads both
			// fields to build the request.
			id = what;
			page = 1;
			dialog.dismiss();
			new Thread(updataRun).start();
		}
	}

	/**
	 * 报价选择页面
	 * 
	 */
	private void choseNewsDialog(int SEETYPE)
	{
		Log.d("---------------------------------22222222222222----");
		// A new dialog is built on each call, and dialog2 keeps the latest one for ChoseNewsClick2
		// to dismiss.
		dialog2 = new Dialog(this, R.style.KADialog1);
		dialog2.setContentView(R.layout.dialogg);
		dialog2.setCanceledOnTouchOutside(true); // 当鼠标在窗口以外是销毁
		Window window = dialog2.getWindow();

		window.setGravity(Gravity.TOP);// 对话框显示在屏幕上方
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Pub.getScreenWidth(this) * 2 / 5;
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(this));
		Log.d("width", "高度：" + params.width);
		Log.d("height", "宽度：" + params.height);
		// Width is two fifths of the screen, and x is half the screen minus half that width minus
		// 2: on a 1080 px screen, width is 432 and x is 540 - 216 - 2 = 322.
		params.x = Pub.getScreenWidth(this) / 2 - params.width / 2 - 2;
		window.setAttributes(params);

		LinearLayout tv = (LinearLayout) dialog2.findViewById(R.id.tv);
		// The tv row and the highlighted tv2 row only close the dialog; the other rows leave this
		// screen.
		tv.setOnClickListener(new ChoseNewsClick2(TV));

		LinearLayout tv1 = (LinearLayout) dialog2.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick2(TV1));

		LinearLayout tv2 = (LinearLayout) dialog2.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick2(TV2));
		// 高亮当前项
		ImageView tv2img = (ImageView) dialog2.findViewById(R.id.tv2img);
		tv2img.setBackgroundResource(R.drawable.pingce_btn_bg2);
		TextView tv2txt = (TextView) dialog2.findViewById(R.id.tv2txt);
		tv2txt.setTextColor(Color.rgb(234, 173, 4));

		LinearLayout tv3 = (LinearLayout) dialog2.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick2(TV3));

		LinearLayout tv4 = (LinearLayout) dialog2.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick2(TV4));

		dialog2.show();
	}

	/**
	 * Routes a tap in the second dialog: TV and TV2 dismiss and return without navigating, while
	 * TV1, TV3 and TV4 fill the intent, start it, dismiss the dialog and finish this activity.
	 * Every constructor call in this class passes one of TV to TV4.
	 */
	class ChoseNewsClick2 implements View.OnClickListener
	{
		private int what;

		public ChoseNewsClick2(int what)
		{
			this.what = what;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			switch (what)
			{
			case TV:
				// 关闭对话框
				dialog2.dismiss();
				return;
			case TV1:
				intent.setClass(getApplication(), ActivityCarBrand.class);
				intent.putExtra("isHomeBg", 1);
				break;
			case TV2:
				// 关闭对话框
				dialog2.dismiss();
				return;
			case TV3:
				// Admins go to ActivityDealPriceRequest and everyone else to
				// ActivitySubmitContactInfo, with the same extras in both cases.
				if (UserInfo.isAdmin())
				{
					intent.setClass(getApplication(), ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 2);
					intent.putExtra("isHomeBg", 1);
				}
				else
				{
					intent.setClass(getApplication(), ActivitySubmitContactInfo.class);
					intent.putExtra("activityType", 2);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			case TV4:
				if (UserInfo.isAdmin())
				{
					intent.setClass(getApplication(), ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 1);
					intent.putExtra("isHomeBg", 1);
				}
				else
				{
					intent.setClass(getApplication(), ActivitySubmitContactInfo.class);
					intent.putExtra("activityType", 1);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			default:
				break;
			}

			// Reached only for TV1, TV3 and TV4, since TV and TV2 return early.
			startActivity(intent);
			dialog2.dismiss();
			finish();
		}
	}
}
