/*
 * Shows the user's message list and opens the screen that matches each message's type when it is
 * tapped. The list is fetched on a background thread through getXiaoxi, and the result is handed
 * to showXiaoxi on the UI thread. showXiaoxi fills listItems, and the item-click handler reads the
 * type and reid values back from it by row position. The list view's refresh callback re-runs the
 * same fetch.
 */
package com.lanreto.xpbuy.geren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;

import com.lanreto.xpbuy.ActivityDealPriceRequest;
import com.lanreto.xpbuy.ActivityNews;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.bbs.BBSTopicContent;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_xiaoxi;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianAdminActivity;
import com.lanreto.xpbuy.youhui.BaoMingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgActicity extends Activity
{
	private Button backBtn;
	private PullListView listView;
	/**
	 * One map per message, with the keys type, content, date and reid. Only content and date are
	 * bound to the row layout; type and reid are kept for the click handler.
	 */
	private List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_layout);
		backBtn = (Button) findViewById(R.id.back_btn);
		listView = (PullListView) findViewById(R.id.listView);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// A refresh calls run() directly instead of starting a new Thread, so the fetch runs on
		// whatever thread delivers the refresh callback.
		listView.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void refresh()
			{
				getXiaoxiRun.run();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The list position is shifted by one against listItems, so tapping position 1
				// reads listItems index 0.
				int type = Integer.parseInt(listItems.get(position - 1).get("type"));
				int reid = Integer.parseInt(listItems.get(position - 1).get("reid"));
				Intent intent = new Intent();

				// Types 1 to 7 each open one screen. Any other value starts nothing, because the
				// Intent is only launched inside a case.
				switch (type)
				{
				case 1:
					intent.setClass(MsgActicity.this, ActivityNews.class);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(MsgActicity.this, BBSTopicContent.class);
					// Only types 2 and 7 pass reid on as the "id" extra; the other cases ignore
					// it.
					intent.putExtra("id", reid);
					intent.putExtra("isComment", false);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(MsgActicity.this, ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 1);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(MsgActicity.this, ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 2);
					startActivity(intent);
					break;
				case 5:
					intent.setClass(MsgActicity.this, ActivityFixingAppointment4S.class);
					startActivity(intent);
					break;
				case 6:
					intent.setClass(MsgActicity.this, ZhuanjiazaixianAdminActivity.class);
					startActivity(intent);
					break;
				case 7:
					intent.setClass(MsgActicity.this, BaoMingActivity.class);
					intent.putExtra("id", (int) reid);
					startActivity(intent);
					break;
				}
			}
		});
		// This first load runs off the UI thread, and getXiaoxiRun posts the result back with
		// runOnUiThread.
		new Thread(getXiaoxiRun).start();
	}

	Runnable getXiaoxiRun = new Runnable()
	{
		@Override
		public void run()
		{
			final List<Obj_xiaoxi> lxiaoxi = getXiaoxi();
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// A null list means the request failed, and then the rows already shown stay
					// as they are.
					if (lxiaoxi != null)
						showXiaoxi(lxiaoxi);
				}
			});
		}
	};

	@SuppressWarnings("deprecation")
	private void showXiaoxi(List<Obj_xiaoxi> lxiaoxi)
	{
		// Clearing first means a refresh replaces the rows instead of appending duplicates.
		listItems.clear();
		for (int i = 0; i < lxiaoxi.size(); i++)
		{
			Obj_xiaoxi xiaoxi = lxiaoxi.get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", xiaoxi.getItype() + "");
			map.put("content", xiaoxi.getMsg());
			map.put("date", xiaoxi.getStartdate());
			map.put("reid", xiaoxi.getReid() + "");
			listItems.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, listItems, R.layout.xiaoxi_item, new String[] { "content", "date" }, new int[] {
				R.id.msgContentTv, R.id.msgDateTv });
		listView.setAdapter(adapter);
		// Writes to the same local key that getXiaoxi reads into the maxid parameter of the next
		// request.
		Pub.SaveToLocal("maxListMsgId", String.class, 0);
	}

	/**
	 * Builds the request from Pub.UID, BaseInfo.getEId() and the stored maxListMsgId. Any
	 * exception is swallowed and the method returns null.
	 */
	private List<Obj_xiaoxi> getXiaoxi()
	{
		List<Obj_xiaoxi> lxiaoxi = null;
		try
		{
			String url = "Pub/dealer?action=z_xiaoxiliebiaobysrv&uid=" + Pub.UID + "&eid=" + BaseInfo.getEId() + "&maxid="
					+ Pub.GetLocalData("maxListMsgId", String.class);
			lxiaoxi = Pub.GetObjList(url, Obj_xiaoxi.class);
		}
		catch (Exception e)
		{

		}
		return lxiaoxi;
	}
}
