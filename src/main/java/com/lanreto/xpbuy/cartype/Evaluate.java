/*
 * Shows the strengths and weaknesses of the item named by the "id" intent extra, a paged list of
 * its comments, and a box for posting a comment. showDialog(0) makes onPrepareDialog fetch, on a
 * worker thread, the info record (message 1) and then the current comment page (message 0). The
 * handler fills the text views, appends the page through showTopicList, and removes the dialog.
 * Posting goes through showDialog(1), whose thread sends the server's status as message 2; a
 * success resets to page 1 and reloads. When Pub.UID is "0", the user first chooses between
 * logging in and posting anonymously. ImageTask downloads avatars and refreshes the adapter.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.module.MyListView;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Evaluate extends Activity {

	private ScrollView scrollView;
	private MyListView evaluateList;
	private TextView imgBtn; 
	private RelativeLayout layout;
	private Button replyBtn;
	private EditText contentEt;
	private TextView moreNewsBtn;
	private TextView lastNewsBtn;
	private TextView virtueTv;
	private TextView defectTv;
	/**
	 * 1-based comment page to request; the more and previous buttons change it before a load, and
	 * the handler rolls it back when a later page comes back empty.
	 */
	private int page = 1;
	/**
	 * Request code for the login screen, matched in onActivityResult.
	 */
	private final int TOLOGIN = 0;
	/**
	 * Rows from every loaded page accumulate here; each row is a map that EvaluateListAdapter
	 * reads by key, and the list is cleared only after a successful post.
	 */
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map;
	private EvaluateListAdapter adapter;
	/**
	 * True from the start of a dialog-0 load until message 0 arrives.
	 */
	private boolean loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
		initializeView();
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this back to decide whether to call showDialog(0) itself.
		outState.putBoolean("loading", loading);
	}
	
	private void initializeView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		virtueTv = (TextView) findViewById(R.id.virtueTv);
		defectTv = (TextView) findViewById(R.id.defectTv);
		evaluateList = (MyListView) findViewById(R.id.evaluateList);
		imgBtn = (TextView) findViewById(R.id.evaluateImgBtn);
		layout = (RelativeLayout) findViewById(R.id.bottomLayout);
		contentEt = (EditText) findViewById(R.id.newsReplyEdit);
		replyBtn = (Button) findViewById(R.id.newsReplyBtn);

		imgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.setVisibility(View.VISIBLE);
			}
		});
		
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				layout.setVisibility(View.GONE);
				// Returning false lets the scroll view still handle the touch after the reply bar
				// is hidden.
				return false;
			}
		});
		
		evaluateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				layout.setVisibility(View.GONE);
			}
		});
		

		LayoutInflater listContainer = LayoutInflater.from(this);
		// Header and footer are inflated without a parent and added before showTopicList sets any
		// adapter.
		View headView = listContainer.inflate(R.layout.list_head_last, null);
		View footView = listContainer.inflate(R.layout.list_foot_more, null);
		moreNewsBtn = (TextView) footView.findViewById(R.id.moreBtn);
		lastNewsBtn = (TextView) headView.findViewById(R.id.lastBtn);
		evaluateList.addHeaderView(headView);
		evaluateList.addFooterView(footView);
		
		// Hidden at start because page starts at 1.
		lastNewsBtn.setVisibility(View.GONE);
		moreNewsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is raised before the load; if page 3 comes back empty, the handler
				// lowers it back to 2 and shows a toast.
				page++;
				showDialog(0);
			}
		});
		lastNewsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(page > 1) {
					page--;
					// Going from page 2 to 1 hides the previous button again.
					if(page == 1) {
						lastNewsBtn.setVisibility(View.GONE);
					}
					showDialog(0);
				}
			}
		});

		replyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentEt.getText().toString();
				// Blank or whitespace-only text is rejected before any login check.
				if(content.trim().equals("")) {
					Toast.makeText(Evaluate.this, "请输入内容", Toast.LENGTH_SHORT).show();
				}
				else {
					// A UID of "0" is treated as not logged in.
					if("0".equals(Pub.UID)) {
						choseLoginDialog();
					}else{
						showDialog(1);
					}
				}
			}
		});
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
    	ProgressDialog dialog = new ProgressDialog(this);
    	dialog.setMessage("请稍候");
        return dialog;
    }
	
	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	switch (id) {
    	case 0:
    		// Set before the thread starts so a state save during the load records it.
    		loading = true;
    		new Thread(){
				public void run() {
					// Both messages come from this one thread to the same handler, so the info
					// record is handled before the comment page.
					List<Obj_SixStrPair> lssp = getData(getIntent().getStringExtra("id"));
					Message msg1 = handler.obtainMessage();
					msg1.what = 1;
					msg1.obj = lssp;
					msg1.sendToTarget();
					
					// page is read on the worker thread when the request is built.
					List<Obj_FourStrPair> lfsp = getTopicList(getIntent().getStringExtra("id"), page);
					Message msg2 = handler.obtainMessage();
					msg2.what = 0;
					msg2.obj = lfsp;
					msg2.sendToTarget();
				}
    		}.start();
    		break;
    	case 1:
    		new Thread(){
				public void run() {
					String url = "Pub/Info?actionType=addcarcomment&id=" + getIntent().getStringExtra("id");
					// The reply text is read on the worker thread from the edit box.
					String content = contentEt.getText().toString();
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("reply", content));
					Obj_SixStrPair ssp = Pub.SetObj(url, list, Obj_SixStrPair.class);
					// Only the first field is used; the handler treats "0" as failure.
					String ret = ssp.getFirst();
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.obj = ret;
					msg.sendToTarget();
				}
    		}.start();
			break;
    	default:
    		break;
    	}
    }
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				loading = false;
				removeDialog(0);
				List<Obj_FourStrPair> lfsp = (List<Obj_FourStrPair>) msg.obj;
				// An empty or null page on page 1 leaves the list unchanged; on a later page it
				// undoes the page increment.
				if(lfsp == null || lfsp.size() == 0) {
					if(page > 1) {
						page--;
						Toast.makeText(Evaluate.this, "没有更多评论", Toast.LENGTH_SHORT).show();
					}
				}else{
					showTopicList(lfsp);
				}
				break;
			case 1:
				List<Obj_SixStrPair> lssp = (List<Obj_SixStrPair>) msg.obj;
				// Only the first record is used; its fifth and sixth fields fill the two text
				// views.
				if(lssp != null && lssp.size() > 0) {
					Obj_SixStrPair serialInfo = lssp.get(0);
					String serialVirtue = serialInfo.getFive();
					String serialDefect = serialInfo.getSix();
					virtueTv.setText(serialVirtue);
					defectTv.setText(serialDefect);
				}
				break;
			case 2:
				removeDialog(1);
				// Any status other than "0" counts as success.
				if(((String)msg.obj).equals("0")) {
					Toast.makeText(Evaluate.this, "评论发表失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(Evaluate.this, "评论发表成功", Toast.LENGTH_SHORT).show();
					contentEt.setText("");
					// Resetting to page 1 and clearing the rows before reloading makes the list
					// show from the first page again.
					page = 1;
					listItems.clear();
					showDialog(0);
				}
				break;
			}
		}
	};
	
	private List<Obj_SixStrPair> getData(String id) {
		List<Obj_SixStrPair> lssp = null;
		try {
			String url = "Pub/Info?actionType=SerialInfoAndModelList&id=" + id + "&w=200&h=0";
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		} catch (Exception e) {}
		return lssp;
	}
	
	private List<Obj_FourStrPair> getTopicList(String id, int page) {
		List<Obj_FourStrPair> lfsp = null;
		try {
			// Ten comments per page.
			String url = "Pub/Info?actionType=carcomment&id=" + id + "&page=" + page + "&pagesize=10";
			lfsp = Pub.GetObjList(url, Obj_FourStrPair.class);
		} catch (Exception e) {}
		return lfsp;
	}
	
	private void showTopicList(List<Obj_FourStrPair> lfsp) {
		for (int i = 0; i < lfsp.size(); i++) {
			map = new HashMap<String, Object>();
			Obj_FourStrPair fsp = lfsp.get(i);
			map.put("name", fsp.getFirst());
			map.put("imageURL", fsp.getSecond());
			map.put("content", fsp.getThird());
			map.put("date", fsp.getFour());
			listItems.add(map);
			// One download task per row; only the URL parameter is used by doInBackground.
			new ImageTask().execute(fsp.getSecond(), ""+i);
		}
		// A new adapter is set after each page, over the same listItems list.
		adapter = new EvaluateListAdapter(this, listItems);
		evaluateList.setAdapter(adapter);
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
			// On a successful download the list is redrawn, so getView can find the avatar through
			// Pub.getLocalDrawable.
			if(result) {
				synchronized (Evaluate.this) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	//未登录时，提示用户选择登录或匿名发表
	private void choseLoginDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("您尚未登录");
		// Choice 0 opens the login screen and posts when it returns RESULT_OK; choice 1 posts at
		// once without logging in.
		dialog.setItems(new String[]{"登录并发表","匿名发表"}, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(Evaluate.this, LoginActivity.class);
					startActivityForResult(intent, TOLOGIN);
					break;
				case 1:
					showDialog(1);
					break;
				}
			}
		});
		dialog.show();
	}
	//登录结束后要调用的方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the comment unsent in the box.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case TOLOGIN:
				showDialog(1);
				break;
			}
		}
	}
}
