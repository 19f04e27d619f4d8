/*
 * Lists the replies to one news item, whose id comes from the intent extra "id", one page at a
 * time. Each showDialog(0) starts a worker in onPrepareDialog that fetches the current page, and
 * the handler appends the rows to list on the UI thread. Page 1 creates the SimpleAdapter; later
 * pages only refresh it, since it shares list. The more button raises page and loads again. An
 * empty answer rolls page back and shows the no-reply text. The loading flag is saved so a
 * recreated activity does not start its own fetch.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyList extends Activity{
	
	private ListView replyList;
	private Map<String,String> map;
	private SimpleAdapter adapter;
	private Button moreReplyBtn;
	private int page = 1;
	/**
	 * This is the SimpleAdapter's backing list; rows are only appended, so each page adds to the
	 * ones before it.
	 */
	private List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	private TextView no_reply;
	private boolean loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_list);
		
		replyList = (ListView) findViewById(R.id.newsReplyList);
		moreReplyBtn = (Button)findViewById(R.id.moreReplyBtn);
		no_reply = (TextView)findViewById(R.id.no_reply);
		
		// Page 1 is requested at once; the button asks for the next page.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(0);
		}
		
		moreReplyBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// page is raised before the fetch, and the handler lowers it again if that page
				// comes back empty, so the next tap asks for the same page.
				page ++;
				showDialog(0);
			}			
		});
		
		// show the "more" button only once the list is scrolled to the end
		replyList.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {					
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Without the zero check, an empty list (0+0 == 0) would show the button before
				// anything has loaded.
				if(totalItemCount!=0)
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					moreReplyBtn.setVisibility(View.VISIBLE);
				}else{
					moreReplyBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}
	
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;		
		
		switch(id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("\u8bf7\u7a0d\u5019");
			dialog.setMessage("\u6b63\u5728\u83b7\u53d6\u8bc4\u8bba");			
			break;
		}
		return dialog;
	}
	
	protected void onPrepareDialog(int id,Dialog dialog) {
		switch(id) {
		case 0:
			loading = true;
			new Thread(){
				public void run(){
					List<Obj_FourStrPair> lfsp = 
						getReplyList(getIntent().getStringExtra("id"),page);
					Message msg = handler.obtainMessage();
					msg.obj = lfsp;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			List<Obj_FourStrPair> lfsp = (List<Obj_FourStrPair>)msg.obj;
			if(lfsp != null && lfsp.size() !=0 ){
				showReplyList(lfsp);
				// The button is hidden after new rows arrive, and onScroll shows it again once the
				// end is visible.
				moreReplyBtn.setVisibility(View.GONE);
				no_reply.setVisibility(View.GONE);
			}else{
				no_reply.setVisibility(View.VISIBLE);
				// Only later pages are rolled back; an empty first page keeps page at 1 and only
				// shows no_reply.
				if(page > 1){	
					page--;
					Toast.makeText(ReplyList.this, "\u6ca1\u6709\u66f4\u591a\u8bc4\u8bba", Toast.LENGTH_SHORT).show();
				}
			}
			loading = false;
			ReplyList.this.removeDialog(0);
		}
	};
	
	
	/**
	 * Any exception is swallowed and null is returned, which the handler treats like an empty
	 * page.
	 */
	private List<Obj_FourStrPair> getReplyList(String newsId,int page) {
		List<Obj_FourStrPair> lfsp = null;		
		try{
			String url="Pub/Info?actionType=newsreplylist&id="+newsId + "&page="+page;
			lfsp = Pub.GetObjList(url, Obj_FourStrPair.class);
		}catch(Exception e){
			
		}			
		return lfsp;
	}
	
	private void showReplyList(List<Obj_FourStrPair> lfsp) {
		String nickName;
		String content;
		String time;
		for (int i = 0; i < lfsp.size(); i++) {
			map = new HashMap<String, String>();
			Obj_FourStrPair fsp = lfsp.get(i);
			nickName = fsp.getFirst();
			content  = fsp.getSecond();
			time 	 = fsp.getThird();
			map.put("nickName", nickName);
			map.put("content", content);
			map.put("time", time);
			list.add(map);
		}
		// The SimpleAdapter maps the nickName, time and content keys to the three text views in
		// that order; the pair's fourth field is not read.
		if(page == 1){
			adapter = new SimpleAdapter(this, list,R.layout.reply_list_item, 
					new String[] { "nickName","time","content" }, 
					new int[] { R.id.replyNameText, R.id.replyTimeText, R.id.replyContentText }); 
			replyList.setAdapter(adapter);
		}else if(page > 1){
			adapter.notifyDataSetChanged();
		}
	}
}
