/*
 * Hosts a topic's reply page as an embedded child activity and posts new replies to it from a text
 * box below. `addChildActivity` starts `TopicReply` through the `LocalActivityManager` and places
 * its window in `bodyLayout`. It does this on create, on refresh and after a successful post. A
 * reply goes through `showDialog(0, bundle)`. `onPrepareDialog` then starts a thread that calls
 * `replyTopic`, and `handler` takes the result back on the UI thread. If no user is logged in, the
 * login screen is shown first, and `onActivityResult` resumes the same post when it returns
 * `RESULT_OK`.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.obj.Obj_FourStrPair_List;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TopicReply_Frame extends ActivityGroup{
	
	private ImageButton refreshBtn;
	private ImageButton backBtn;
	private LinearLayout bodyLayout;
	private Button replyBtn;  //发表评论按钮
	private EditText replyEdit; //评论文本框
	
	/**
	 * Receives the list built on the posting thread and judges only its first entry. If First is
	 * not "0" and Second is empty, the post succeeded. If First is "0", Second is shown as the
	 * message. Any other pair, a null list or an empty list shows nothing.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			//取消提示框
			removeDialog(0);
			
			Obj_FourStrPair_List fl = (Obj_FourStrPair_List)msg.obj;
			if(fl != null && fl.getObj_FourStrPairs().size() != 0){
				Obj_FourStrPair fsp = fl.getObj_FourStrPairs().get(0);
				if(!fsp.getFirst().equals("0") && fsp.getSecond().equals("")){
					Toast.makeText(TopicReply_Frame.this, "回复成功", Toast.LENGTH_SHORT).show();
					
					//清空文本框
					replyEdit.setText("");
					
					//重新加载回复帖子页面
					addChildActivity("TopicReply",TopicReply.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
				}else if(fsp.getFirst().equals("0")){
					Toast.makeText(TopicReply_Frame.this, fsp.getSecond(), Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}
	};

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Coming back from login with `RESULT_OK`, this resends the text still in the box. The
		// button already checked that the text was not empty.
		if(resultCode == Activity.RESULT_OK ){
			
			//携带参数，跳转到显示提示框界面
			Bundle b = new Bundle();
			String replyText = replyEdit.getText().toString();
			b.putString("replyText", replyText);
			b.putString("id", this.getIntent().getStringExtra("id"));
			showDialog(0, b);
		}	
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.topic_reply_frame);

		// Views must be bound before the child is added, because `addChildActivity` writes into
		// `bodyLayout`.
		initializeView();
		
		//加载子Activity
		
		addChildActivity("TopicReply",TopicReply.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
	}

	private void initializeView(){
		refreshBtn = (ImageButton)findViewById(R.id.refreshTopicBtn);
		backBtn = (ImageButton)findViewById(R.id.backNewsBtn);
		bodyLayout = (LinearLayout)findViewById(R.id.topicBodyLayout);
		replyBtn = (Button)findViewById(R.id.topicReplyBtn);
		replyEdit=(EditText)findViewById(R.id.topicReplyEdit);
		
		// The box grows to three lines while it has focus and shrinks to one line when focus
		// leaves.
		replyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					replyEdit.setLines(3);
				}else{
					replyEdit.setLines(1);
				}
			}
		});
		
		replyBtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				String replyText = replyEdit.getText().toString();
				
				// Empty text is rejected first. When `Pub.UID` is "0`, the login screen opens
				// first and the post waits for `onActivityResult`.
				if(replyText.equals("")){
					Toast.makeText(TopicReply_Frame.this, "请输入跟帖内容", Toast.LENGTH_SHORT).show();
				}else if("0".equals(Pub.UID)){
					
					Intent intent = new Intent(TopicReply_Frame.this,LoginActivity.class);
					startActivityForResult(intent,0);
					
				}else{
					
					//携带参数，跳转到显示提示框界面
					Bundle b = new Bundle();
					b.putString("replyText", replyText);
					b.putString("id", TopicReply_Frame.this.getIntent().getStringExtra("id"));
					showDialog(0, b);
					
				}

			}
		});
		
		refreshBtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				addChildActivity("TopicReply",TopicReply.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				finish();
				
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id,Bundle args) {
		
		ProgressDialog dialog = null;
		// Only id 0 builds a dialog. Any other id returns null.
		switch(id){
			case 0:
				dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setTitle("请稍候");
				dialog.setMessage("正在发表评论");
			break;
		}
		return dialog;
		
	}

	@Override
	protected void onPrepareDialog(int id,Dialog dialog,final Bundle args) {
		
		// This runs on every `showDialog(0, b)`, so each post starts exactly one thread. Its text
		// and topic id come from the bundle, not from the box.
		switch(id){
			case 0:
				
				//获取回复内容
				final String replyText = args.getString("replyText");
				final String tid = args.getString("id");
				
				//开启线程执行业务
				Thread th = new Thread(){
					public void run() {
						Obj_FourStrPair_List fl = replyTopic(tid, replyText);
						Message msg = handler.obtainMessage();
						msg.obj = fl;
						msg.sendToTarget();
					};
				};
				th.start();
			break;
		}
		
	}
	
	//调取回复帖子接口
	private Obj_FourStrPair_List replyTopic(String id,String replyText){
		
		// Any exception leaves `ret` null, which the handler treats as no result. The topic id
		// goes in the query string, and the reply text is sent as the "reply" pair.
		Obj_FourStrPair_List ret = null;
		
		try{
			String url = "Pub/Info?actionType=forumreply&id="+id;
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("reply",replyText));
			ret = Pub.SetObj(url,list,Obj_FourStrPair_List.class);
		}catch(Exception ex){}
		
		return ret;
		
	}

	private void addChildActivity(String activityKey,Class<?> cls,int flag){

		// The activity's own intent is reused, so the child gets the same extras, such as "id".
		// Its class and flags are replaced. With `CLEAR_TOP` under the same key, the child is
		// rebuilt instead of reused.
		LocalActivityManager laManager = this.getLocalActivityManager();
		Intent intent = this.getIntent();
		intent.setClass(this, cls);
		intent.setFlags(flag);
		Window window = laManager.startActivity(activityKey, intent);
		// Old views are cleared first so only the newest child window fills the body.
		bodyLayout.removeAllViews();
		bodyLayout.addView(window.getDecorView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		
	}
	
}
