/*
 * Shows one forum's topics page by page and opens either a topic or the new-topic screen. Each
 * load goes through the dialog machinery: showDialog(GETTOPIC) makes onPrepareDialog start a
 * worker thread, which fetches the page named by the page field. The handler then removes the
 * dialog and passes the result to showTopicList. showTopicList turns each record into a map,
 * appends it to listItems (the same list the adapter reads), and starts one thread per avatar URL;
 * each of those threads sends a GETIMAGE message that redraws the list. The page field is advanced
 * before a load and stepped back when a later page comes back empty.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicList extends Activity {

	private ImageButton backBtn;
	private Button moreBtn;
	private ListView topicList;
	private TextView topicListTv;
	private TopicListAdapter adapter;
	private TextView moreNewsBtn;
	private Map<String, Object> map;

	/**
	 * page is the 1-based server page of the latest request; listCount is the adapter's row count
	 * after the last batch, used as the row offset for the next batch's image messages.
	 */
	private int page = 1, listCount = 0;
	/**
	 * Message codes for handler; GETTOPIC is also the dialog id.
	 */
	private final int GETTOPIC = 0, GETIMAGE = 1;

	/**
	 * Backing rows shared by reference with TopicListAdapter, so appending here and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	/**
	 * True from the start of a load thread until its result reaches the handler; saved in
	 * onSaveInstanceState.
	 */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_list);
		initializeView();

		// 获取传过来的参数
		Intent intent = getIntent();
		String title = intent.getStringExtra("bbsName");

		// Requires the bbsName extra; without it trim throws.
		title = title.trim();
		topicListTv.setText(title);

		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			// Showing the dialog is what starts the first page load, through onPrepareDialog.
			showDialog(GETTOPIC);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	private void initializeView() {
		backBtn = (ImageButton) findViewById(R.id.backNewsBtn);
		moreBtn = (Button) findViewById(R.id.moreTopicBtn);
		topicList = (ListView) findViewById(R.id.topicList);
		topicListTv = (TextView) findViewById(R.id.topicListTv);

		View footView = LayoutInflater.from(this)
				.inflate(R.layout.list_foot_more, null);

		moreNewsBtn = (TextView) footView.findViewById(R.id.moreBtn);
		topicList.addFooterView(footView);
		// 加载更多 显示dialog
		moreNewsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The page is advanced before the load; the handler steps it back if that page
				// turns out empty.
				page++;
				showDialog(GETTOPIC);
			}
		});

		topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

				// Positions index listItems directly, since the list has no header view.
				Map<String, Object> map = listItems.get(position);
				String id = (String) map.get("id");
				String title = (String) map.get("title_html");
				String replyCount = (String) map.get("replyCount");

				// 启动子activity
				Intent intent = new Intent(TopicList.this, TopicReply_Frame.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("replyCount", replyCount);

				startActivity(intent);
			}
		});

		moreBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 启动子activity
				Intent intent = new Intent(TopicList.this, NewTopic.class);
				
				Intent intentt1 = getIntent();
				// fellowid defaults to 0 when the caller passed none and is forwarded unchanged to
				// NewTopic.
				int fellowid = intentt1.getIntExtra("fellowid", 0);
				intent.putExtra("fellowid", fellowid);
				
				
				// A RESULT_OK reply triggers a full reload in onActivityResult.
				startActivityForResult(intent, 1);
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("发表完毕，刷新");
		// Only the result code is checked, so any child returning RESULT_OK reloads from page 1;
		// the list is cleared and redrawn empty before the new load starts.
		if (resultCode == RESULT_OK) {
			page = 1;
			listItems.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			showDialog(GETTOPIC);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only GETTOPIC builds a dialog; any other id returns null.
		ProgressDialog dialog = null;
		switch (id) {
		case GETTOPIC:
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("请稍候");
			dialog.setMessage("正在获取数据");
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case GETTOPIC:
			// onPrepareDialog runs on every showDialog, so each display starts a new fetch, using
			// the page value read when the thread runs.
			loading = true;
			new Thread() {
				public void run() {

					Intent intent = getIntent();
					int fellowid = intent.getIntExtra("fellowid", 0);

					// Runs off the main thread; the list, possibly null, travels to handler in
					// msg.obj.
					List<Obj_SixStrPair> lssp = getTopicList(fellowid, page);

					Message msg = handler.obtainMessage();
					msg.what = GETTOPIC;
					msg.obj = lssp;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}

	private List<Obj_SixStrPair> getTopicList(int fellowid, int page) {
		List<Obj_SixStrPair> lssp = null;
		try {
			String url = "Pub/Info?id=" + fellowid + "&page=" + page + "&actiontype=forumtopic";
			// Any exception leaves lssp null, which the handler treats the same as an empty page.
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		} catch (Exception err) {

		}

		return lssp;
	}

	// Handler，以便于主Activity处理
	Handler handler = new Handler() {
		// handler is created on the main thread, so this runs there and may touch views and the
		// adapter.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case GETTOPIC:
				loading = false;
				// removeDialog dismisses the dialog and discards it, so the next showDialog builds
				// a fresh one.
				removeDialog(GETTOPIC);

				List<Obj_SixStrPair> lssp = (List<Obj_SixStrPair>) msg.obj;
				// An empty first page shows nothing. An empty later page undoes the increment: if
				// page 3 returns nothing, page goes back to 2, so the next tap asks for 3 again.
				if (lssp == null || lssp.size() == 0) {
					// 没有更多主题帖
					if (page > 1) {
						page--;
						Toast.makeText(TopicList.this, "没有更多主题帖", Toast.LENGTH_SHORT).show();
					}

				} else {
					// 显示主题列表
					showTopicList(lssp);
				}

				break;
			case GETIMAGE:
				// Only a successful download redraws; the adapter then rereads every avatar
				// through Pub.getLocalDrawable.
				boolean ret = (Boolean) msg.obj;
				if (ret) {
					adapter.notifyDataSetChanged();
				}
				break;
			}

		}

	};

	private void showTopicList(List<Obj_SixStrPair> lssp) {

		List<String> urlList = new ArrayList<String>();

		for (int i = 0; i < lssp.size(); i++) {
			map = new HashMap<String, Object>();
			Obj_SixStrPair ssp = lssp.get(i);
			map.put("id", ssp.getFirst());
			map.put("name", ssp.getSecond());
			map.put("imageURL", ssp.getThird());
			map.put("title_html", ssp.getFour());
			map.put("replyCount", ssp.getFive());
			listItems.add(map);

			urlList.add(ssp.getThird());
		}

		// Page 1 binds a new adapter to listItems; later pages only notify, because the adapter
		// already holds the same list.
		if (page == 1) {
			adapter = new TopicListAdapter(this, listItems);
			topicList.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}

		for (int i = 0; i < urlList.size(); i++) {
			final String imageUrl = urlList.get(i);
			// Absolute row of this image: with 20 rows already shown, the third URL of the new
			// batch is row 22.
			final int location = listCount + i;

			new Thread() {
				public void run() {

					boolean ret = Pub.downloadDrawableByUrl(imageUrl);
					Message msg = handler.obtainMessage();
					msg.what = GETIMAGE;
					msg.arg1 = location;
					msg.obj = ret;
					msg.sendToTarget();
				}
			}.start();

		}
		// Stored after the batch so the next page's offsets start past these rows.
		listCount = adapter.getCount();
		Log.d("listCount:" + listCount);
	}
}
