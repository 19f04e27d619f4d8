/*
 * Shows a forum topic and its replies page by page, with the option to reply or moderate it. Each
 * fetch runs on a worker thread through Pub.GetObj and is posted to a Handler, so showContent
 * always builds the list on the UI thread. The field sfloor decides whether a result resets the
 * list or is appended to it. The topic id comes from the "id" extra or, for news comments, is
 * looked up from a news id first. Replying goes through login when needed and then PostTopic, and
 * the list reloads after a successful post; menu actions send moderation requests and close the
 * screen on success.
 */
package com.lanreto.xpbuy.bbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.module.ListViewForBBS;
import com.lanreto.xpbuy.obj.Obj_TopicInfo;
import com.lanreto.xpbuy.obj.Obj_TopicItemInfo;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BBSTopicContent extends BaseActivity {
	/**
	 * Request code for PostTopic; code 10 is used for the login screen.
	 */
	public static final int TOREPLY=0;
	private ListViewForBBS listView;
	private List<Map<String,Object>> listItems=new ArrayList<Map<String,Object>>();
	private ContentAdapter adapter;
	/**
	 * 1-based floor where the next fetch starts; the value 1 means a reload from the top, which
	 * also resets the header.
	 */
	private int sfloor = 1;
	private int topicid;
	private boolean isComment;
	private String newsUrl;
	private Button backBtn;
	private Button replyBtn;
	
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.topic_content);
		initialize();
		return super._onCreate(savedInstanceState);
	}
	
	private void initialize() {
		listView = (ListViewForBBS)findViewById(R.id.listView);
		backBtn=(Button)findViewById(R.id.back_btn);
		replyBtn=(Button)findViewById(R.id.replyTopic);
		
		//页面滚动到底部时，重新加载数据
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			public void loadMore() {
				// The next page starts after the rows already shown, e.g. with 4 rows loaded the
				// request asks from floor 5.
				sfloor=adapter.getCount()+1;
				updataContent();
			}
		});
		
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		//发表跟帖
		replyBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A UserId of 0 counts as not logged in; the login result returns as request 10
				// and opens the reply form directly.
				if(UserInfo.UserId==0){
					Intent intent = new Intent(BBSTopicContent.this, LoginActivity.class);
					startActivityForResult(intent, 10);
				}else{
					if(listItems.size()==0){
						Toast.makeText(getApplication(), "暂无回帖,不能进行回复", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(BBSTopicContent.this, PostTopic.class);
						// The id of the first row is passed as yinyongid, so this button replies
						// to the first post in the list.
						intent.putExtra("yinyongid", (Integer)listItems.get(0).get("id"));
						intent.putExtra("posttype", 2);
						intent.putExtra("topicid", topicid);
						startActivityForResult(intent, TOREPLY);
					}
				}
			}
		});
		
		// A news comment thread has no topic id in the intent, so it must be resolved before any
		// page can be fetched.
		isComment=getIntent().getBooleanExtra("isComment", false);
		if (isComment) {
			newsUrl=getIntent().getStringExtra("newsUrl");
			//将新闻id转换为主题id
			new Thread() {
				public void run() {
					String newsid=getIntent().getStringExtra("newsid");
					// This is a network call, which is why it runs off the UI thread; 0 means no
					// topic or a failed request.
					topicid=getTopicidBynews(newsid);
					if(topicid==0){
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplication(), "暂无回帖,不能进行回复", Toast.LENGTH_SHORT).show();
								// With no topic there is nothing to reply to, so the button is
								// disabled.
								replyBtn.setClickable(false);
							}
						});
					}else{
						// This is still on the worker thread; updataContent hands its result to
						// the handler for display.
						updataContent();
					}
				}
			}.start();
		} else {
			topicid = getIntent().getIntExtra("id", 0);
			new Thread(updateRun).start();
		}
	}

	/**
	 * Any exception from the request yields 0, the same value as a news item with no topic.
	 */
	private int getTopicidBynews(String newsid){
		int topicid=0;
		String url="Pub/dealer?action=bbstoppicbynewsid&newsid="+newsid;
		try {
			topicid=Pub.GetObj(url, Integer.class);
		} catch (Exception e) {
		}
		return topicid;
	}
	
	Runnable updateRun = new Runnable() {
		public void run() {
			updataContent();
		}
	};
	
	/**
	 * Must be called off the UI thread because getContent blocks on the network; a null result is
	 * posted as well, so the handler can report it.
	 */
	private void updataContent() {
		Obj_TopicInfo o=getContent();
		Message msg=handler.obtainMessage();
		msg.obj=o;
		msg.sendToTarget();
	}
	
	//获取主题内容
	private Obj_TopicInfo getContent(){
		Obj_TopicInfo oT_TopicInfo=null;
		try {
			// Asks for two items per page starting at sfloor, and sends the screen width as w.
			String url="Pub/dealer?action=gettoppic&toppicid="+topicid+"&pagesize=2&sfloor="+sfloor+"&w="+Pub.getScreenWidth(BBSTopicContent.this);
			oT_TopicInfo=Pub.GetObj(url, Obj_TopicInfo.class);
		} catch (Exception e) {
		}
		return oT_TopicInfo;
	}
	
	/**
	 * Created with the activity on the main thread, so its messages are handled on that thread's
	 * looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Obj_TopicInfo oT_TopicInfo = (Obj_TopicInfo) msg.obj;
			// A null result means the request threw or returned nothing usable.
			if (oT_TopicInfo != null) {
				showContent(oT_TopicInfo);
			} else {
				Toast.makeText(getApplication(), "暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private void showContent(Obj_TopicInfo oT_TopicInfo) {
		String title = oT_TopicInfo.getTitle();
		int replyCount = oT_TopicInfo.getReplyCount();
		int viewCount = oT_TopicInfo.getViewcount();
		
		List<Obj_TopicItemInfo> lTopicItemInfo = oT_TopicInfo.getObj_bbsList();
		// Only the first page clears old rows and sets the header; later pages append.
		if(sfloor==1){
			listItems.clear();
			listView.setHeadTitle(title, replyCount, viewCount);
		}
		
		if (lTopicItemInfo != null) {
			for (int i = 0; i < lTopicItemInfo.size(); i++) {
				Obj_TopicItemInfo oT_TopicItemInfo = lTopicItemInfo.get(i);
				Map<String, Object> listItem = new HashMap<String, Object>();
				// Each row also carries the topic title so the adapter can read it per item.
				listItem.put("title", title);
				listItem.put("id", oT_TopicItemInfo.getId());
				listItem.put("headimg", oT_TopicItemInfo.getPosterimg());
				listItem.put("poster", oT_TopicItemInfo.getPoster());
				listItem.put("posterid", oT_TopicItemInfo.getPosterid());
				listItem.put("time", oT_TopicItemInfo.getPosttime());
				listItem.put("yinyong", oT_TopicItemInfo.getYinyongcontent());
				listItem.put("content",	oT_TopicItemInfo.getContent());
				listItems.add(listItem);
			}
			// The adapter is created on the first non-null page, and it receives topicid,
			// isComment and newsUrl only at that time.
			if (adapter == null) {
				adapter = new ContentAdapter(this, listItems);
				adapter.setTopicid(topicid);
				adapter.setComment(isComment);
				adapter.setNewsUrl(newsUrl);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			
			// An empty page turns off auto loading at the bottom; any non-empty page turns it on
			// again.
			if (lTopicItemInfo.size() == 0) {
				Toast.makeText(getApplication(), "没有更多回帖", Toast.LENGTH_SHORT).show();
				listView.setIsAutoLoadMore(false);
			} else{
				listView.setIsAutoLoadMore(true);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch(requestCode){
			case TOREPLY:
				// After a reply, fetching resumes after the current rows so the new post is
				// appended; with no adapter it starts from floor 1.
				sfloor=(adapter==null)?1:adapter.getCount()+1;
				new Thread(updateRun).start();
				break;
			// Returning from login goes straight to the reply form, quoting id 0.
			case 10:
				Intent intent = new Intent(BBSTopicContent.this, PostTopic.class);
				intent.putExtra("yinyongid", 0);
				intent.putExtra("posttype", 2);
				intent.putExtra("topicid", topicid);
				startActivityForResult(intent, TOREPLY);
				break;
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The ids 1 to 7 are matched in onOptionsItemSelected; the third argument sets the display
		// order, so the delete item appears third.
		menu.add(1, 1, 1, "设置精华");
		menu.add(1, 2, 4, "取消精华");
		menu.add(2, 3, 2, "设置置顶");
		menu.add(2, 4, 5, "取消置顶");
		menu.add(3, 5, 6, "设置高亮");
		menu.add(3, 6, 7, "取消高亮");
		menu.add(4, 7, 3, "删除主题");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Each request runs on its own thread because it uses the network; delete first asks for
		// confirmation.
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
	
	//设置精华
	private void setjinghua(int isjinghua){
		String url="Pub/dealer?action=jinghuabbstoppic";
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		NameValuePair param=new BasicNameValuePair("toppicid",topicid+"");
		NameValuePair param1=new BasicNameValuePair("isjinghua",isjinghua+"");
		params.add(param);
		params.add(param1);
		boolean isSuc=false;
		try {
			isSuc = Pub.SetObj(url, params, Boolean.class);
		} catch (Exception e) {
		}
		if(isSuc){
			showToastOnUiThread(true);
		}else{
			showToastOnUiThread(false);
		}
	}
	
	//设置高亮
	private void setlight(int islight){
		String url="Pub/dealer?action=highlightbbstoppic";
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		NameValuePair param=new BasicNameValuePair("toppicid",topicid+"");
		NameValuePair param1=new BasicNameValuePair("ishighlight",islight+"");
		params.add(param);
		params.add(param1);
		boolean isSuc=false;
		try {
			isSuc = Pub.SetObj(url, params, Boolean.class);
		} catch (Exception e) {
		}
		if(isSuc){
			showToastOnUiThread(true);
		}else{
			showToastOnUiThread(false);
		}
	}
	
	//设置置顶
	private void settop(int istop){
		String url="Pub/dealer?action=topbbstoppic";
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		NameValuePair param=new BasicNameValuePair("toppicid",topicid+"");
		NameValuePair param1=new BasicNameValuePair("istop",istop+"");
		params.add(param);
		params.add(param1);
		boolean isSuc=false;
		try {
			isSuc = Pub.SetObj(url, params, Boolean.class);
		} catch (Exception e) {
		}
		if(isSuc){
			showToastOnUiThread(true);
		}else{
			showToastOnUiThread(false);
		}
	}
	
	//删除主题
	private void delTopic(){
		String url="Pub/dealer?action=delbbstoppic";
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		NameValuePair param=new BasicNameValuePair("toppicid", topicid+"");
		params.add(param);
		boolean isSuc=false;
		try {
			isSuc = Pub.SetObj(url, params, Boolean.class);
		} catch (Exception e) {
		}
		if(isSuc){
			showToastOnUiThread(true);
		}else{
			showToastOnUiThread(false);
		}
	}
	
	/**
	 * The delete request starts only from the positive button, and on a worker thread.
	 */
	public void delTopicDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定删除该主题？");
        dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new Thread() {
					public void run() {
						delTopic();
					}
				}.start();
			}
		});
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        dialog.show();
	}
	
	/**
	 * Worker threads call this, so the toast and finish are moved to the UI thread; success also
	 * returns RESULT_OK to the caller and closes the screen, while failure leaves it open.
	 */
	private void showToastOnUiThread(final boolean isSuc) {
		runOnUiThread(new Runnable() {
			public void run() {
				if(isSuc){
					UIUtil.toast("成功");
					setResult(RESULT_OK);
					finish();
				}else{
					UIUtil.toast("失败");
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the menu key for non-admins keeps them out of the moderation menu.
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && !UserInfo.isAdmin()){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
