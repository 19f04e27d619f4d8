/*
 * Lists news categories fetched from the server and opens NewsList for the tapped one. onCreate
 * shows a progress dialog and starts a thread that fills lfsp with catalog entries, then posts a
 * message with what 0 to the handler. The handler runs on the main thread: when arg1 is 1 it
 * dismisses the dialog, copies entries into allList through getData and attaches a
 * NewsInfoListAdapter. An empty result sets arg1 to 0, so the dialog stays up and the list stays
 * empty.
 */
package com.lanreto.xpbuy.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.NewsList;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoActive extends Activity {

	private ListView bbsListView;
	private NewsInfoListAdapter adapter;
	private List<Obj_FourStrPair> lfsp;
	private List<Obj_FourStrPair> cfsp;
	/**
	 * Rows shown on screen; the click listener indexes this same list, so list positions and
	 * entries line up.
	 */
	private List<Obj_FourStrPair> allList = new ArrayList<Obj_FourStrPair>();
	private TextView topicName;
	private ImageButton btnBack;
	ProgressDialog progressDialog2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_info_list);
		progressDialog2 = new ProgressDialog(this);
		progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog2.setTitle("请稍候");
		progressDialog2.setMessage("正在获取数据...");
		progressDialog2.show();
		new Thread() {
			public void run() {
				String url = "Pub/Info?id=" + "0"
						+ "&actiontype=" + "newscatalog";
				lfsp = Pub.GetObjList(url, Obj_FourStrPair.class);
				Message msg = new Message();
				msg.what = 0;
				// arg1 tells the handler whether any catalog entry arrived.
				if (lfsp.size() > 0) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}
				handler.sendMessage(msg);
			};
		}.start();

		bbsListView = (ListView) findViewById(R.id.bbs_listview);
		bbsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				int fellowid = 0;
				int checkedPosition = position;
				// First must hold an integer category id, or parseInt throws; Third is the display
				// name sent on as itemName.
				fellowid = Integer.parseInt(allList.get(checkedPosition)
						.getFirst());
				String itemName=allList.get(checkedPosition)
						.getThird();
				intent.setClass(NewsInfoActive.this,
						NewsList.class);
				intent.putExtra("fellowid", fellowid);
				intent.putExtra("itemName", itemName);
				startActivity(intent);
			}
		});
		topicName = (TextView) findViewById(R.id.bbs_topic);//标题
		topicName.setText("更多新闻");
		Button add_attention = (Button) findViewById(R.id.bbs_add_attention);//添加关注按钮
		add_attention.setVisibility(android.view.View.GONE);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsInfoActive.this.finish();
			}
		});
	}

	/**
	 * Copies every entry except the one whose Third is "精彩视频" and marks each copy's Second as
	 * "isTitle", so the adapter prints it without indentation. It appends to allList, so each
	 * further call adds the rows again.
	 */
	public void getData() {
		if (lfsp.size() > 0) {
			for (int i = 0; i < lfsp.size(); i++) {
				if (!lfsp.get(i).Third.equals("精彩视频")) {
					Obj_FourStrPair fsp = new Obj_FourStrPair();
					fsp.First = lfsp.get(i).First;
					fsp.Second = "isTitle";
					fsp.Third = lfsp.get(i).Third;
					fsp.Four = lfsp.get(i).Four;
					allList.add(fsp);
				}
			}
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * can safely touch views posted from the loader thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (msg.arg1 == 1) {
					if (progressDialog2 != null) {
						progressDialog2.dismiss();
					}
					getData();
					adapter = new NewsInfoListAdapter(
							NewsInfoActive.this,
							allList);
					bbsListView.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
		}
	};
}
