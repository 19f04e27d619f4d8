/*
 * Shows one forum topic's replies ten at a time, with numbered page buttons, reply entry points
 * and, for admins, menu actions that change or delete the topic. Every load goes through
 * showDialog: onPrepareDialog starts a worker thread that calls getContent with the current
 * sfloor. The handler then runs on the UI thread, removes the dialog and passes the result to
 * showContent, or to showContent2 after a reply. All page buttons share indexPage, sfloor and
 * pageCount: indexPage is the first page of a three-page window, and sfloor is the first floor of
 * the page to fetch. The topic id comes straight from the intent, or is looked up from a news id
 * before the first load.
 */
package com.lanreto.xpbuy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanreto.xpbuy.bbs.ContentAdapter;
import com.lanreto.xpbuy.bbs.PostTopic;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.obj.Obj_TopicInfo;
import com.lanreto.xpbuy.obj.Obj_TopicItemInfo;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 楼层查看帖子
 */
public class ActivityForumFloor extends BaseActivity {

	private Button backBtn; // 回退
	private Button replyBtn; // 回帖
	private ListViewForBBS listView;
	private ContentAdapter adapter;
	/**
	 * Read from the "isComment" extra; it chooses how initialize finds the topic and is handed to
	 * the adapter only for the first page.
	 */
	private boolean isComment;
	private String newsUrl;
	private LinearLayout leftBtn, rightBtn; // 页数的按钮控制
	private RelativeLayout relatlayout;
	private Button shareBtn;
	private Button replyTopic2;
	private Button lstBtn1, lstBtn2,lstBtn3,lstBtn4;
	/**
	 * First floor number of the page to fetch, set by each assignment as (page - 1) * pagesize +
	 * 1, so page 3 gives 21; getContent sends it to the server.
	 */
	private int sfloor = 1;
	/**
	 * Rows of the page currently shown, rebuilt by showContent; the reply buttons quote the id of
	 * its first row and refuse to reply while it is empty.
	 */
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();  //保存数据
	/**
	 * A RESULT_OK answer for this request code reloads through showDialog(1), which jumps to the
	 * last page.
	 */
	public static final int TOREPLY = 0; // 请求回帖
	private String newsid = "";
	/**
	 * Comes from the "id" extra, or is resolved from a news id on a worker thread; 0 means no
	 * topic was found, and the comment path then never loads.
	 */
	private int topicid; // 跳转传过来的帖子ID
	
	private int pagesize = 10; // 每页显示条数，目前固定为10条
	/**
	 * Total pages as last reported by the server; stays 1 until a load succeeds.
	 */
	private int pageCount = 1; // 总页数
	/**
	 * First page of the window labelled by lstBtn1 to lstBtn3, not necessarily the page on screen;
	 * it moves in steps of three and so takes the values 1, 4, 7 and so on.
	 */
	private int indexPage = 1; // 当前页

	/**
	 * Filled on a worker thread by getUrl; stays empty if that request fails, and in the comment
	 * path, which never fetches it.
	 */
	private String shareUrl = "";

	/**
	 * initFloor must run before initialize, because initialize can start a load at once and the
	 * result reaches setBtnTxt, which uses the buttons initFloor looks up.
	 */
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forum_floor);
		initFloor();
		initialize();
		return super._onCreate(savedInstanceState);
	}
	
	private void initFloor(){
		relatlayout = (RelativeLayout)findViewById(R.id.relatlayout);
		
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		// Moves the window back three pages, for example from 4 to 1, fetches the window's first
		// page and highlights lstBtn1; the indexPage > 1 check keeps it from going below page 1.
		leftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (indexPage > 1) {
					indexPage = indexPage -3;
					sfloor =(indexPage - 1) * pagesize + 1 ;
					Log.d("--------------indexPage_leftBtn-------------"+indexPage);
					Log.d("--------------sfloor_leftBtn-------------"+sfloor);
					showDialog(0);
					lstBtn1.setTextColor(Color.BLUE);
					lstBtn1.setTextSize(23);
					lstBtn2.setTextColor(Color.BLACK);
					lstBtn2.setTextSize(18);
					lstBtn3.setTextColor(Color.BLACK);
					lstBtn3.setTextSize(18);
				}
			}
		});

		lstBtn1 = (Button) findViewById(R.id.lstBtn1);
		// Fetches the window's first page without moving the window; with indexPage 4 and pagesize
		// 10, sfloor is 31.
		lstBtn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sfloor = (indexPage - 1) * pagesize + 1;
				Log.d("--------------sfloor_lstBtn1-------------"+sfloor);
				showDialog(0);
				lstBtn1.setTextColor(Color.BLUE);
				lstBtn1.setTextSize(23);
				lstBtn2.setTextColor(Color.BLACK);
				lstBtn2.setTextSize(18);
				lstBtn3.setTextColor(Color.BLACK);
				lstBtn3.setTextSize(18);
				 
			}
		});

		lstBtn2 = (Button) findViewById(R.id.lstBtn2);
		// Fetches the second page of the window; indexPage 4 gives sfloor 41, the first floor of
		// page 5.
		lstBtn2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sfloor = (indexPage - 1) * pagesize + 1 + pagesize;
				Log.d("--------------sfloor_lstBtn2-------------"+sfloor);
				showDialog(0);
				lstBtn2.setTextColor(Color.BLUE);
				lstBtn2.setTextSize(23);
				lstBtn1.setTextColor(Color.BLACK);
				lstBtn1.setTextSize(18);
				lstBtn3.setTextColor(Color.BLACK);
				lstBtn3.setTextSize(18);
			}
		});
		lstBtn3 = (Button)findViewById(R.id.lstBtn3);
		// Fetches the third page of the window; indexPage 4 gives sfloor 51, the first floor of
		// page 6.
		lstBtn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sfloor = (indexPage - 1) * pagesize + 1 + 2*pagesize;
				Log.d("--------------sfloor_lstBtn3-------------"+sfloor);
				showDialog(0);
				lstBtn3.setTextColor(Color.BLUE);
				lstBtn3.setTextSize(23);
				lstBtn2.setTextColor(Color.BLACK);
				lstBtn2.setTextSize(18);
				lstBtn1.setTextColor(Color.BLACK);
				lstBtn1.setTextSize(18);
			}
		});
		lstBtn4 = (Button)findViewById(R.id.lstBtn4);
		// Moves the window to the one holding the last page and fetches that window's first page;
		// the highlight colours are left as they were.
		lstBtn4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("--------------pageCount-------------"+pageCount);
				
				// Trace with pageCount 7: 7 % 3 is 1, so the window number is 7 / 3 + 1 = 3,
				// indexPage becomes (3 - 1) * 3 + 1 = 7 and sfloor 61. With pageCount 6 the window
				// number is 2, so indexPage is 4, sfloor is 31 and page 4 is fetched.
				if(pageCount%3 == 0)
				{
					indexPage = pageCount/3;
				}else
				{
					indexPage = pageCount/3+1;
				}
				
				indexPage = (indexPage -1) * 3 + 1;
				Log.d("--------------indexPage_lstBtn4-------------"+indexPage);
				sfloor = (indexPage-1) *pagesize +1;
				Log.d("--------------indexPage_sfloor-------------"+sfloor);
				showDialog(0);
			}
		});
		
		
		
		rightBtn = (LinearLayout) findViewById(R.id.rightBtn);
		// Advances by three pages only when the new first page still exists: with pageCount 5,
		// indexPage 1 moves to 4, but from 4 it stays because 7 > 5. setBtnTxt makes the button
		// clickable by the same test.
		rightBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (indexPage + 3 <= pageCount) {
					indexPage = indexPage + 3;
					sfloor =(indexPage - 1) * pagesize + 1;
					Log.d("--------------rightBtn_sfloor-------------"+sfloor);
					showDialog(0);
					lstBtn1.setTextColor(Color.BLUE);
					lstBtn1.setTextSize(23);
					lstBtn2.setTextColor(Color.BLACK);
					lstBtn2.setTextSize(18);
					lstBtn3.setTextColor(Color.BLACK);
					lstBtn3.setTextSize(18);
				}

			}
		});
		
		shareBtn = (Button)findViewById(R.id.shareBtn);
		shareBtn.setVisibility(View.VISIBLE);
		// Sends the title and share link as plain text to whichever app handles ACTION_SEND;
		// shareUrl may still be empty if getUrl has not finished.
		shareBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, title + "  " + shareUrl +  "  (分享自@示例资讯平台)");
				startActivity(intent);
			}
		});
		replyTopic2 = (Button) findViewById(R.id.replyTopic2);
		// A guest (UserId 0) goes to LoginActivity with request code 10, and onActivityResult then
		// opens PostTopic. A signed-in user needs at least one loaded row, and that row's id is
		// passed as "yinyongid".
		replyTopic2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (UserInfo.UserId==0) {  // 未登录回帖
					Intent intent = new Intent(ActivityForumFloor.this,LoginActivity.class);  //转至登录界面
					startActivityForResult(intent, 10);  //传递至	LoginActivity
				}else{
					if(listItems.size()==0){
						Toast.makeText(getApplication(), "暂无回帖,不能进行回复",
								Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ActivityForumFloor.this,PostTopic.class);
						intent.putExtra("yinyongid",(Integer) listItems.get(0).get("id"));
						intent.putExtra("posttype", 2);
						intent.putExtra("topicid", topicid);
						startActivityForResult(intent, TOREPLY);
					}
				}
			}
		});

		// State before any load: the selected page button is blue at size 23 and the others black
		// at 18, the same styling the page buttons apply.
		lstBtn1.setTextColor(Color.BLUE);
		lstBtn1.setTextSize(23);
		lstBtn2.setTextColor(Color.BLACK);
		lstBtn2.setTextSize(18);
		lstBtn3.setTextColor(Color.BLACK);
		lstBtn3.setTextSize(18);
	}

	/**
	 * Labels the window buttons starting from _indexPage, blanks any that would pass the last
	 * page, and sets which arrows can be clicked. With pageCount 5, indexPage 1 shows 1, 2, 3 and
	 * "..5", while indexPage 4 shows 4 and 5 and leaves the rest blank.
	 */
	private void setBtnTxt(int _pageCount, int _indexPage) {   //显示页码的数字
		Log.d("_pageCount=" + _pageCount + "_indexPage=" + _indexPage);
		int page = _indexPage;
		if (_indexPage == 1) {
			this.leftBtn.setClickable(false);
		} else {
			this.leftBtn.setClickable(true);
		}

		// Same test the rightBtn handler makes before advancing.
		if (_indexPage + 3> _pageCount) {
			this.rightBtn.setClickable(false);
		} else {
			this.rightBtn.setClickable(true);
		}

		this.lstBtn1.setText(page + ""); // 第一按钮设成当前页

		if (page >= _pageCount) { // 其他按钮都不显示
			this.lstBtn2.setClickable(false);
			this.lstBtn2.setText("");
			this.lstBtn3.setClickable(false);
			this.lstBtn3.setText("");
			this.lstBtn4.setClickable(false);
			this.lstBtn4.setText("");
		} else {
			this.lstBtn2.setClickable(true);
			this.lstBtn3.setClickable(true);
			this.lstBtn4.setClickable(true);
			page++;
			this.lstBtn2.setText(page + ""); // 第二按钮设成下一页
			
			if (page >= _pageCount) {
				this.lstBtn3.setClickable(false);
				this.lstBtn3.setText("");
				this.lstBtn4.setClickable(false);
				this.lstBtn4.setText("");
			} else
			{
				this.lstBtn3.setClickable(true);
				this.lstBtn4.setClickable(true);
				page++;
				this.lstBtn3.setText(page+""); // 第三按钮设成下一页
				
				// lstBtn4 gets the "..N" label only while the window's third page is still below
				// the last page.
				if(page >= _pageCount)
				{
					this.lstBtn4.setClickable(false);
					this.lstBtn4.setText("");
				}
				else
				{
					this.lstBtn4.setClickable(true);
					this.lstBtn4.setText(".."+_pageCount); // 第四按钮设成最后一页
				}
				
			}

		}
	}

	// 设置隐藏输入法
	private void setShuRu() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void setBtn() {
		if (indexPage <= 1) {
			this.leftBtn.setClickable(false);
		} else if (indexPage >= pageCount) {
			this.rightBtn.setClickable(false);
		} else {
			this.rightBtn.setClickable(true);
			this.leftBtn.setClickable(true);
		}
	}

	

	/**
	 * Sets up the back and reply buttons, then starts the first load. In comment mode a worker
	 * thread resolves "newsid" to a topic and loads only when the id is non-zero, otherwise
	 * disabling replyBtn. The normal path reads "id", fetches the share link in the background and
	 * loads at once.
	 */
	private void initialize() {
		listView = (ListViewForBBS) findViewById(R.id.listView);
		listView.setIsDisplayMore();
		
		backBtn = (Button) findViewById(R.id.back_btn);
		replyBtn = (Button) findViewById(R.id.replyTopic);

		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ActivityForumFloor.this.finish();
			}
		});

		
		replyBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (UserInfo.UserId==0) {  // 未登录回帖
					Intent intent = new Intent(ActivityForumFloor.this,LoginActivity.class);  //转至登录界面
					startActivityForResult(intent, 10);  //传递至	LoginActivity
				}else{
					if(listItems.size()==0){
						Toast.makeText(getApplication(), "暂无回帖,不能进行回复",
								Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ActivityForumFloor.this,PostTopic.class);
						intent.putExtra("yinyongid",(Integer) listItems.get(0).get("id"));
						intent.putExtra("posttype", 2);
						intent.putExtra("topicid", topicid);
						startActivityForResult(intent, TOREPLY);
					}
				}
			}
		});
		
		//请求传入正常的 topicid 或者 newsid 或newsUrl
		isComment = getIntent().getBooleanExtra("isComment", false);  //是否为网页评论
		if (isComment) {  //网页评论
			Log.d("---------------------------");
			newsUrl = getIntent().getStringExtra("newsUrl");
			Thread newsThread = new Thread() {
				public void run() {
					newsid = getIntent().getStringExtra("newsid");  //传递了新闻ID 
					topicid = getTopicidBynews(newsid);
					// showDialog, Toast and the button must be touched on the UI thread, so the
					// result of the lookup is posted back there.
					runOnUiThread(new Runnable() {
						public void run() {
							if (topicid == 0) {
								Toast.makeText(getApplication(), "暂无回帖,不能进行回复",
										Toast.LENGTH_SHORT).show();
								
								replyBtn.setClickable(false);
								
							} else {
								Log.d("--------------77777-------------");
								showDialog(0);
							}
						}
					});
				}
			};
			newsThread.start();
		} else {    //非网页评论。正常的进入方式
			Log.d("--------------1111-------------");
			topicid = getIntent().getIntExtra("id", 0);
			new Thread(getShareUrl).start();
			Log.d("--------------88888-------------");
			showDialog(0);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在获取数据...");
		return dialog;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			Log.d("--------------222-------------");
			new Thread() {
				public void run() {
					Obj_TopicInfo curObj = getContent();
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = curObj;
					msg.sendToTarget();
				}
			}.start();
			break;
			
		case 1:   //回帖后获取最后一页
			Log.d("--------------333-------------");
			new Thread() {
				public void run() {
					Obj_TopicInfo curObj = getContent();
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = curObj;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}

	// handler更新UI
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				removeDialog(0);
				Obj_TopicInfo topicInfo0 = (Obj_TopicInfo) msg.obj;
				if (topicInfo0 != null) {
					showContent(topicInfo0);
				} else {
					Toast.makeText(ActivityForumFloor.this.getApplication(),
							"暂无数据", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				removeDialog(1);
				Obj_TopicInfo topicInfo = (Obj_TopicInfo) msg.obj;
				if (topicInfo != null) {
					showContent2(topicInfo);
				}
				break;
			}
		}
	};

	Runnable getShareUrl = new Runnable() {
		public void run() {
			getUrl();
		}
	};

	String title = "";
	int replyCount =0;
	int viewCount = 0;

	/**
	 * Any exception from the lookup leaves 0, which initialize treats as no topic.
	 */
	private int getTopicidBynews(String newsid) {
		int topicid = 0;
		String url = "Pub/dealer?action=bbstoppicbynewsid&newsid=" + newsid;   //根据新闻ID获取帖子ID
		try {
			topicid = Pub.GetObj(url, Integer.class);
		} catch (Exception e) {
		}
		return topicid;

	}

	/**
	 * Runs on a worker thread; a failed request leaves shareUrl unchanged.
	 */
	private void getUrl() {
		try {
			String url = "Pub/dealer?action=topiclink&topicid=" + topicid;     //获取帖子分享链接
			this.shareUrl = Pub.GetObj(url, (String.class));
		} catch (Exception e) {
		}
	}

	// 组织数据
	private Obj_TopicInfo getContent() {
		Obj_TopicInfo topicInfo = null;
		try {
			String url = "Pub/dealer?action=gettoppic&toppicid=" + topicid
					+ "&pagesize=" + pagesize + "&sfloor=" + sfloor + "&w="
					+ Pub.getScreenWidth(this);   //获取回帖内容，每页显示条数，每页首楼层号，宽度
			
			topicInfo = Pub.GetObj(url, Obj_TopicInfo.class);
		} catch (Exception e) {
		}
		return topicInfo;
	}

	// 展示请求数据，获取成功后由handler调用
	private void showContent(Obj_TopicInfo topicInfo) {
		this.title = topicInfo.getTitle();  //获取主题的名称
		this.replyCount = topicInfo.getReplyCount();
		this.viewCount = topicInfo.getViewcount();
		List<Obj_TopicItemInfo> lTopicItemInfo = topicInfo.getObj_bbsList();   //获取回复列表
		this.pageCount = topicInfo.getPagecount();

		listItems.clear();

		listView.setHeadTitle(title, replyCount, viewCount);
		
		setBtnTxt(pageCount, indexPage);  //设置页码按钮

		if (lTopicItemInfo != null) {
			for (int i = 0; i < lTopicItemInfo.size(); i++) {
				Obj_TopicItemInfo topicItemInfo = lTopicItemInfo.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", this.title);
				map.put("id", topicItemInfo.getId());
				map.put("headimg", topicItemInfo.getPosterimg());
				map.put("poster", topicItemInfo.getPoster());
				map.put("posterid", topicItemInfo.getPosterid());
				map.put("time", topicItemInfo.getPosttime());
				map.put("yinyong", topicItemInfo.getYinyongcontent());
				map.put("content", topicItemInfo.getContent());
				listItems.add(map);
			}

			// sfloor - 1 is the number of floors before this page, for example 20 on page 3.
			adapter = new ContentAdapter(ActivityForumFloor.this, listItems,
					sfloor - 1, true);
			// Every page's rows reply to this topic; only the first page gets the comment flag and
			// the news URL.
			adapter.setTopicid(this.topicid);
			if (sfloor == 1) {
				adapter.setComment(isComment);   //是否为网页评论
				adapter.setNewsUrl(newsUrl);  
			}
			listView.setAdapter(adapter);
			
			// An empty list still installs an adapter before telling the user there are no more
			// replies.
			if (lTopicItemInfo.size() == 0) {
				Toast.makeText(ActivityForumFloor.this.getApplication(),
						"没有更多回帖", Toast.LENGTH_SHORT).show();
			}

		}
	}

	
	
	//最后一页显示控制
	private void showContent2(Obj_TopicInfo topicInfo) {
		List<Obj_TopicItemInfo> lTopicItemInfo = topicInfo.getObj_bbsList();
		pageCount = topicInfo.getPagecount();
		//回帖返回跳到最后一页
		indexPage = pageCount;
		sfloor =(indexPage - 1) * pagesize + 1;
		if (lTopicItemInfo != null) {
			if (lTopicItemInfo.size() <= 0) {   //无回复时
				Toast.makeText(ActivityForumFloor.this.getApplication(), "没有更多回帖", Toast.LENGTH_SHORT).show();
			}else
			{	
				if(pageCount%3 == 0)
				{
					indexPage = pageCount/3;
				}else
				{
					indexPage = pageCount/3+1;
				}
				
				indexPage = (indexPage -1) * 3 + 1;
				Log.d("--------------indexPage_lstBtn4-------------"+indexPage);
				sfloor = (pageCount-1) *pagesize +1;
				Log.d("--------------indexPage_sfloor-------------"+sfloor);
				showDialog(0);
				
				lstBtn1.setTextColor(Color.BLACK);
				lstBtn1.setTextSize(18);
				lstBtn2.setTextColor(Color.BLACK);
				lstBtn2.setTextSize(18);
				lstBtn3.setTextColor(Color.BLACK);
				lstBtn3.setTextSize(18);
				
				// pageCount % 3 tells which slot of its window the last page takes: 1 is the
				// first, 2 the second and 0 the third.
				if(pageCount%3==0)
				{
					lstBtn3.setTextColor(Color.BLUE);
					lstBtn3.setTextSize(23);
				}
				
				if(pageCount%3==1)
				{
					lstBtn1.setTextColor(Color.BLUE);
					lstBtn1.setTextSize(23);
				}
				
				if(pageCount%3==2)
				{
					lstBtn2.setTextColor(Color.BLUE);
					lstBtn2.setTextSize(23);
				}
				
				
			}
			
		}

	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on RESULT_OK. Request 10 is a finished login and goes straight to PostTopic
		// with yinyongid 0, so no loaded row is needed; TOREPLY is a finished post and reloads
		// through showDialog(1).
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				Intent intent = new Intent(this,PostTopic.class);
				intent.putExtra("yinyongid", 0);
				intent.putExtra("posttype", 2);
				intent.putExtra("topicid", topicid);
				startActivityForResult(intent, TOREPLY);
				break;
			case TOREPLY:   //需回帖
				showDialog(1);  //显示等待对话框，获取回帖最后一页
				break;
			default:
				break;
			}
		}
	}
	
	
	// 菜单控制设置

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 1 to 7 are what onOptionsItemSelected switches on. The third argument is
		// display order, so the menu reads set featured, set pinned, delete, unset featured, unset
		// pinned, set highlight, unset highlight.
		super.onCreateOptionsMenu(menu);
		menu.add(1, 1, 1, "设置精华");
		menu.add(1, 2, 4, "取消精华");
		menu.add(2, 3, 2, "设置置顶");
		menu.add(2, 4, 5, "取消置顶");
		menu.add(3, 5, 6, "设置高亮");
		menu.add(3, 6, 7, "取消高亮");
		menu.add(4, 7, 3, "删除主题");
		return true;
	}

	/**
	 * Each flag action runs its request on a new thread, passing 1 to set and 0 to clear; delete
	 * asks for confirmation first.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			new Thread() {
				public void run() {
					setjinghua(1);
				}
			}.start();
			break;
		case 2:
			new Thread() {
				public void run() {
					setjinghua(0);
				}
			}.start();
			break;
		case 3:
			new Thread() {
				public void run() {
					settop(1);
				}
			}.start();
			break;
		case 4:
			new Thread() {
				public void run() {
					settop(0);
				}
			}.start();
			break;
		case 5:
			new Thread() {
				public void run() {
					setlight(1);
				}
			}.start();
			break;
		case 6:
			new Thread() {
				public void run() {
					setlight(0);
				}
			}.start();
			break;
		case 7:
			delTopicDialog();
			break;
		}

		return true;
	}

	/**
	 * Posts the topic id and the flag as form pairs; a false answer or any exception counts as
	 * failure. setlight and settop differ only in the action and the flag name.
	 */
	private void setjinghua(int isjinghua) {
		String url = "Pub/dealer?action=jinghuabbstoppic";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("toppicid",
				this.topicid + "");
		NameValuePair pair1 = new BasicNameValuePair("isjinghua", isjinghua
				+ "");
		lnvp.add(pair);
		lnvp.add(pair1);
		boolean isSuc = false;
		try {
			isSuc = Pub.SetObj(url, lnvp, Boolean.class);
		} catch (Exception e) {
		}
		if (isSuc) {
			showToastOnUiThread(true);
		} else {
			showToastOnUiThread(false);
		}
	}

	private void setlight(int islight) {
		String url = "Pub/dealer?action=highlightbbstoppic";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("toppicid",
				this.topicid + "");
		NameValuePair pair1 = new BasicNameValuePair("ishighlight", islight
				+ "");
		lnvp.add(pair);
		lnvp.add(pair1);
		boolean isSuc = false;
		try {
			isSuc = Pub.SetObj(url, lnvp, Boolean.class);
		} catch (Exception e) {
		}
		if (isSuc) {
			showToastOnUiThread(true);
		} else {
			showToastOnUiThread(false);
		}
	}

	private void settop(int istop) {
		String url = "Pub/dealer?action=topbbstoppic";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("toppicid",
				this.topicid + "");
		NameValuePair pair1 = new BasicNameValuePair("istop", istop + "");
		lnvp.add(pair);
		lnvp.add(pair1);
		boolean isSuc = false;
		try {
			isSuc = Pub.SetObj(url, lnvp, Boolean.class);
		} catch (Exception e) {
		}
		if (isSuc) {
			showToastOnUiThread(true);
		} else {
			showToastOnUiThread(false);
		}
	}
	
	/**
	 * Same pattern as the flag requests, sending only the topic id.
	 */
	private void delTopic() {
		String url = "Pub/dealer?action=delbbstoppic";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("toppicid",
				this.topicid + "");
		lnvp.add(pair);
		boolean isSuc = false;
		try {
			isSuc = Pub.SetObj(url, lnvp, Boolean.class);
		} catch (Exception e) {
		}
		if (isSuc) {
			showToastOnUiThread(true);
		} else {
			showToastOnUiThread(false);
		}
	}
	
	/**
	 * The delete request starts only after the delete button is pressed, and then on a worker
	 * thread.
	 */
	public void delTopicDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确定删除该主题？");
		dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Thread(){
					public void run() {
						delTopic();
					}
				}.start();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Called from worker threads, so it posts to the UI thread. On success it returns RESULT_OK to
	 * the caller and closes this screen, so the topic is not reloaded here after an admin action.
	 */
	private void showToastOnUiThread(final boolean isSuc) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isSuc) {
					UIUtil.toast("成功");
					setResult(RESULT_OK);
					finish();
				} else {
					UIUtil.toast("失败");
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 非管理员屏蔽菜单键
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN
				&& !UserInfo.isAdmin()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
