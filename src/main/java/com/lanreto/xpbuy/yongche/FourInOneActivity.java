/*
 * Shows a paged, pull-to-refresh list of car-use news for the section chosen by the "type" extra
 * (0 to 4), and lets the user open an item or jump to other sections. Each fetch goes through
 * updataNews, which calls getNews and posts the list to handler; handler adjusts page and auto
 * load-more, and showNews turns each item into a map in listItems for the adapter. The refresh and
 * load-more listeners and handler all share the page field. Read state is kept in local storage
 * under "newsid" plus the item id; a click sets it and showNews reads it back. The "more" dialog
 * switches to sibling screens and finishes this one.
 */
package com.lanreto.xpbuy.yongche;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.ActivityFixingAppointment;
import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_UserCarNews;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourInOneActivity extends BaseActivity {
	
	private Button backBtn;
	private PullListView listView;
	private List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
	private TextView title;
	private int id = 0;
	/**
	 * Current page, counted from 1: refresh sets it to 1, load more adds 1, and an empty result on
	 * a later page takes it back by 1.
	 */
	private int page = 1;
	private FourInOneActivityListItemAdapter adapter;

	/**
	 * Section number from the "type" extra; it picks the title, the type parameter of the request
	 * and the dialog entry that is highlighted.
	 */
	int TYPE = 0;
	private Button morebtn;
	
	// 弹出框
	private Dialog dialog;
	/**
	 * Click codes for the dialog entries, one for each LinearLayout tv to tv7; ChoseNewsClick
	 * switches on them.
	 */
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;
	private static final int TV5 = 5;
	private static final int TV6 = 6;
	private static final int TV7 = 7;
	
	private int isHomeBg=0;//为1时显示主页按钮和右上角的更多按钮，否则隐藏更多按钮
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fourinone_activity);
		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);
		this.TYPE = this.getIntent().getIntExtra("type", 0);
		initialize();
		return true;
	}

	private void initialize() {
		listView = (PullListView) findViewById(R.id.listView);
		title = (TextView) findViewById(R.id.title);
		backBtn = (Button) findViewById(R.id.back_btn);
		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choseNewsDialog(1);
			}
		});
		
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// updataNews runs getNews on whichever thread calls loadMore and then posts the
				// result; handler undoes this increment if the page comes back empty.
				page += 1;
				updataNews();
			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void refresh() {
				page = 1; 
				updataNews();
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Row position p maps to listItems index p - 1, so position 0 of the list view is
				// not a data row.
				int id = (Integer) listItems.get(position-1).get("id");
				Intent intent = new Intent(getApplication(), FourInOneContentActivtiy.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title.getText().toString());
				startActivity(intent);
				// Marks the item read in local storage and greys its title at once, so the row
				// already matches what showNews builds on the next load.
				Pub.SaveToLocal("newsid"+id, true, 0);
				((TextView)view.findViewById(R.id.newsTitleTv)).setTextColor(Color.rgb(153, 153, 153));
			}
		});
		
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A type outside 0 to 4 leaves the title as the layout sets it.
		switch (this.TYPE) {
		case 0:title.setText("全部用车新闻"); break;
		case 1:title.setText("315车讲堂"); break;
		case 2:title.setText("保养小窍门"); break;
		case 3:title.setText("事故处理流程"); break;
		case 4:title.setText("用车小窍门"); break;
		}
		
		//不是从主页进入时隐藏右上角的更多按钮
		if(isHomeBg ==1){
			backBtn.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					choseNewsDialog(1);
				}
			});
		}else{
			backBtn.setBackgroundResource(R.drawable.blue_back_btn_selector);
			morebtn.setVisibility(View.GONE);
		}
		// Loads page 1 off the UI thread; handler then fills the list.
		new Thread(updataRun).start();
		
	}
	//更新资讯栏目信息
	Runnable updataRun = new Runnable(){
		public void run() {
			updataNews();
		}
	};
	private void updataNews(){
		List<Obj_UserCarNews> enl = getNews(page, id);
		Message msg = handler.obtainMessage();
		msg.obj = enl;
		msg.sendToTarget();
	}
	
	/**
	 * 获得最新新闻
	 * @return
	 */
	private List<Obj_UserCarNews> getNews(int page, int _id){
		List<Obj_UserCarNews> enl = null;
		try {
			// Asks for ten items per page of this.TYPE; any exception yields null, and handler
			// then changes nothing.
			String url = 
					"Pub/dealer?action=usecarnews&type="+ this.TYPE +"&page="+ page +"&pagesize=10"; 
			enl = Pub.GetObjList(url, Obj_UserCarNews.class);
		}catch (Exception e) {}
		return enl;
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			List<Obj_UserCarNews> enl = (List<Obj_UserCarNews>)msg.obj;
			// An empty list means there is no more data: page steps back so the next load-more
			// asks for the same page again, and auto load-more stays off until a non-empty page
			// arrives.
			if(enl!=null){
				if(enl.size()==0){
					if(page>1){
						page = page-1;
					}
					Toast.makeText(getApplication(), "没有更多数据", Toast.LENGTH_SHORT).show();
					listView.setIsAutoLoadMore(false);
				}else{
					listView.setIsAutoLoadMore(true);
					showNews(enl);
				}
			}
		}
	};
	
	private void showNews(List<Obj_UserCarNews> len) {
		// Page 1 replaces the list contents; later pages append to them.
		if(page==1){
			listItems.clear();
		}
		//为每一个栏目项单独赋值
		for (Obj_UserCarNews item : len) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", item.getId());
			map.put("title", item.getNewtitle());
			map.put("date", item.getAdddate());
			// A missing flag (null) counts as unread.
			Boolean isRead = Pub.GetLocalData("newsid"+item.getId(), Boolean.class);
			if(isRead != null && isRead){
				map.put("isRead", true);
			}else {
				map.put("isRead", false);
			}
			listItems.add(map);
		}
		// A new adapter on page 1, or on a later page when page 1 brought none; later pages
		// otherwise reuse the existing one, which holds the same listItems.
		if (page==1 || adapter == null) {
			adapter = new FourInOneActivityListItemAdapter(FourInOneActivity.this, listItems);
			listView.setAdapter(adapter);
		} else if(page>1){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 弹出框
	 */
	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog);
		dialog.setContentView(R.layout.dialogp);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		//设置弹出框窗口的位置，大小
		WindowManager.LayoutParams params= window.getAttributes();
		// The dialog is two fifths of the screen width. For a 1080 px screen, width is 432 and x
		// is 540 - 216 - 2 = 322.
		params.width = Pub.getScreenWidth(this)*2/5;
		Log.d("getScreenWidth","坐标x："+ Pub.getScreenWidth(this));
		Log.d("getScreenHeight","坐标y："+ Pub.getScreenHeight(this));
		Log.d("width","高度："+ params.width);
		Log.d("height","宽度："+ params.height);
		params.x = Pub.getScreenWidth(this)/2-params.width/2-2;
		window.setAttributes(params);
		
		
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(TV));
		
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(TV1));

		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(TV2));
		
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		// The tv3 entry is hidden, so its listener can't be reached through the dialog.
		tv3.setVisibility(View.GONE);
		tv3.setOnClickListener(new ChoseNewsClick(TV3));
		
		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(TV4));
		
		LinearLayout tv5 = (LinearLayout) dialog.findViewById(R.id.tv5);
		tv5.setVisibility(View.VISIBLE);
		tv5.setOnClickListener(new ChoseNewsClick(TV5));
		
		LinearLayout tv6 = (LinearLayout) dialog.findViewById(R.id.tv6);
		tv6.setVisibility(View.VISIBLE);
		tv6.setOnClickListener(new ChoseNewsClick(TV6));
		
		LinearLayout tv7 = (LinearLayout) dialog.findViewById(R.id.tv7);
		tv7.setVisibility(View.VISIBLE);
		tv7.setOnClickListener(new ChoseNewsClick(TV7));
		// Highlights the entry for the current section with its second background and the color
		// (234, 173, 4); TYPE 0 highlights no entry.
		switch (this.TYPE) {
		case 1:
			ImageView tv6img = (ImageView) dialog.findViewById(R.id.tv6img);
			tv6img.setBackgroundResource(R.drawable.che315jiangtang_btn_bg2);
			TextView tv6txt = (TextView) dialog.findViewById(R.id.tv6txt);
			tv6txt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case 2:
			ImageView tv5img = (ImageView) dialog.findViewById(R.id.tv5img);
			tv5img.setBackgroundResource(R.drawable.baoyangxiaoqiaomen_btn_bg2);
			TextView tv5txt = (TextView) dialog.findViewById(R.id.tv5txt);
			tv5txt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case 3:
			ImageView tv7img = (ImageView) dialog.findViewById(R.id.tv7img);
			tv7img.setBackgroundResource(R.drawable.shiguchuli_btn_bg2);
			TextView tv7txt = (TextView) dialog.findViewById(R.id.tv7txt);
			tv7txt.setTextColor(Color.rgb(234, 173, 4));
			break;
		case 4:
			ImageView tv4img = (ImageView) dialog.findViewById(R.id.tv4img);
			tv4img.setBackgroundResource(R.drawable.yongchexiaoqiaomen_btn_bg2);
			TextView tv4txt = (TextView) dialog.findViewById(R.id.tv4txt);
			tv4txt.setTextColor(Color.rgb(234, 173, 4));
			break;
		}
		dialog.show();
	}
	
	/**
	 * Handles one dialog entry: TV only closes the dialog, TV1 to TV3 open other screens (TV2 and
	 * TV3 pick the admin screen when UserInfo.isAdmin()), and TV4 to TV7 reopen this activity with
	 * types 4, 2, 1 and 3.
	 */
	class ChoseNewsClick implements OnClickListener {
		private int what;
		public ChoseNewsClick(int what) {
			this.what = what;
		}
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {
			case TV1:
				intent.setClass(getApplication(), YijianjiuyuanActivity.class);
				intent.putExtra("isHomeBg", 1);
				break;
			case TV2:
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(), ZhuanjiazaixianAdminActivity.class);
					intent.putExtra("isHomeBg", 1);
				} else {
					intent.setClass(getApplication(), ZhuanjiazaixianActivity.class);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			case TV3:
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(), ActivityFixingAppointment4S.class);
					intent.putExtra("isHomeBg", 1);
				} else {
					intent.setClass(getApplication(), ActivityFixingAppointment.class);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			case TV4:
				// Choosing the section already shown only closes the dialog rather than restarting
				// this activity.
				if (TYPE == 4) {
					dialog.dismiss();
					return;
				}
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("isHomeBg", 1);
				break;
			case TV5:
				if (TYPE == 2) {
					dialog.dismiss();
					return;
				}
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("isHomeBg", 1);
				break;
			case TV6:
				if (TYPE == 1) {
					dialog.dismiss();
					return;
				}
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("isHomeBg", 1);
				break;
			case TV7:
				if (TYPE == 3) {
					dialog.dismiss();
					return;
				}
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("isHomeBg", 1);
				break;
			case TV:
				dialog.dismiss();
				return;
			default:
				break;
			}
			// Each navigating entry passes isHomeBg = 1, so a FourInOneActivity opened here keeps
			// the home background and the more button; this screen finishes after starting the
			// next, so switching sections replaces it rather than stacking it.
			startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}
	
}
