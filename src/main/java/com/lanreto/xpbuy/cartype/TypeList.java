/*
 * Shows one car series (its name, level, picture and the models still on sale) from data fetched
 * on a background thread and delivered to the UI through the handler. onCreate shows the progress
 * dialog, and preparing that dialog starts the fetch. The handler closes the dialog, clears
 * loading and passes the rows to showData. showData fills the header, starts the picture download
 * and builds the model adapter. The collect button's count is shared with TypeListAdapter through
 * getCollectBtn and is refreshed when Vs_Collect returns.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.TopicList;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyListView;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 车型列表主类
 */

public class TypeList extends Activity {
	private MyListView typeList;
	private Button groupBtn;
	private Button bbsBtn;
	private Button collectBtn;
	private TextView nameTv, levelTv ,countTv;
	private TypeListAdapter adapter;
	private RelativeLayout layout1, layout2, layout3;
	private ImageView carImg;
	private List<Map<String, String>> typeListItems;
	/**
	 * Read once when the activity is built; only its size is used, for the collect button's
	 * starting count.
	 */
	private List<Obj_CarCollect> collectList = CarCollectHelper.getCollectList();

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and may
	 * touch views. Any message, image or data, clears loading and removes the GETDATA dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading = false;
			removeDialog(GETDATA);
			switch (msg.what) {
			case GETDATA:
				List<Obj_SixStrPair> lssp = (List<Obj_SixStrPair>) msg.obj;
				// A null list means the fetch failed, since getData swallows errors; the dialog
				// still closes but nothing is shown.
				if (lssp != null) {
					showData(lssp);
				}
				break;
			case GETIMAGE:
				Drawable d = (Drawable) msg.obj;
				// If the download fails, the default catalog image set in initializeView stays.
				if (d != null) {
					carImg.setImageDrawable(d);
				}
				break;
			}
		}
	};
	/**
	 * Final with constant initializers, so these are constant variables and can be case labels in
	 * handleMessage even though they are declared below it.
	 */
	private final int GETDATA = 0;
	private final int GETIMAGE = 1;

	/**
	 * Filled from the "carTypeId" extra, which is separate from the "id" extra used for the fetch
	 * and the news screens; only the picture click reads it.
	 */
	private String carTypeId = "";
	/**
	 * True from onPrepareDialog until the handler's next message, and saved across recreation so
	 * onCreate does not start a second load.
	 */
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_list);
		initializeView();
		// Showing the dialog calls onPrepareDialog, which starts the load. That load reads the
		// "id" extra, so carTypeId being set afterwards does not affect it.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			this.showDialog(GETDATA);
		}
		carTypeId = getIntent().getStringExtra("carTypeId");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	private void initializeView() {
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		carImg = (ImageView) findViewById(R.id.carImage);
		bbsBtn = (Button) findViewById(R.id.bbsBtn);
		groupBtn = (Button) findViewById(R.id.groupP);
		nameTv = (TextView) findViewById(R.id.nameTv);
		countTv=(TextView) findViewById(R.id.typeCount);
		levelTv = (TextView) findViewById(R.id.levelTv);
		typeList = (MyListView) findViewById(R.id.typeList);
		collectBtn = (Button) findViewById(R.id.car_collect_btn);
		// Count of saved comparison entries; TypeListAdapter and onActivityResult update this text
		// later.
		collectBtn.setText(collectList.size() + "");
		collectBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TypeList.this, Vs_Collect.class);
				// Request code 1; onActivityResult ignores codes and results and always refreshes.
				startActivityForResult(intent, 1);

			}
		});
		carImg.setImageDrawable(getResources().getDrawable(R.drawable.defult_catelog_img));
		carImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeList.this, PictureListItemPicGallery.class);
				intent.putExtra("fellowid", Integer.parseInt(carTypeId));
				startActivity(intent);
			}
		});
		typeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes typeListItems directly, because the adapter shows that same list in
				// the same order.
				if (typeListItems.size() != 0) {
					Intent intent = new Intent(TypeList.this, CarPara.class);
					intent.putExtra("id", typeListItems.get(arg2).get("id"));
					intent.putExtra("dapinpai", getIntent().getStringExtra("dapinpai"));
					intent.putExtra("chexi", getIntent().getStringExtra("chexi"));
					startActivity(intent);
				}
			}
		});
		groupBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeList.this, BuyCarGroupActive.class);
				intent.putExtra("dapinpai", getIntent().getStringExtra("dapinpai"));
				intent.putExtra("chexi", getIntent().getStringExtra("chexi"));
				startActivity(intent);
			}
		});
		// The three header areas open the same news screen for this series and differ only in
		// whichBtn (0, 1, 2).
		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeList.this, CarTypeNews.class);
				intent.putExtra("newsType", 3);
				intent.putExtra("cartypeid", getIntent().getStringExtra("id"));
				intent.putExtra("whichBtn", 0);
				startActivity(intent);
			}
		});
		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeList.this, CarTypeNews.class);
				intent.putExtra("newsType", 3);
				intent.putExtra("cartypeid", getIntent().getStringExtra("id"));
				intent.putExtra("whichBtn", 1);
				startActivity(intent);
			}
		});
		layout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeList.this, CarTypeNews.class);
				intent.putExtra("newsType", 3);
				intent.putExtra("cartypeid", getIntent().getStringExtra("id"));
				intent.putExtra("whichBtn", 2);
				startActivity(intent);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the same progress dialog for every id; only GETDATA is passed to showDialog.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("请稍候");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case GETDATA:
			loading = true;
			new Thread() {
				@Override
				public void run() {
					// Fetches by the "id" extra; the result, possibly null, goes to the handler as
					// a GETDATA message.
					List<Obj_SixStrPair> lssp = getData(getIntent().getStringExtra("id"));
					Message msg = handler.obtainMessage();
					msg.what = GETDATA;
					msg.obj = lssp;
					msg.sendToTarget();
				};
			}.start();
			break;
		}
	}

	/**
	 * Builds a relative request for the series info and its model list and parses the reply into
	 * Obj_SixStrPair rows; any exception yields null.
	 */
	private List<Obj_SixStrPair> getData(String id) {
		List<Obj_SixStrPair> lssp = null;
		try {
			String url = "Pub/Info?actionType=SerialInfoAndModelList&id=" + id + "&w=200&h=0";
			lssp = (List<Obj_SixStrPair>) Pub.GetObjList(url, Obj_SixStrPair.class);
		} catch (Exception e) {
		}
		return lssp;
	}

	private void showData(List<Obj_SixStrPair> lssp) {
		// An empty list leaves the screen as it is. Row 0 describes the series, and rows 1 onward
		// are models.
		if (lssp.size() != 0) {
			Obj_SixStrPair serialInfo = lssp.get(0);
			final String serialImgUrl = serialInfo.getFirst();
			// The second field packs the name and the forum id around the first '$': "Foo$25"
			// gives name "Foo" and forum "25", which the bbs button parses as an int.
			final String serialName = serialInfo.getSecond().substring(0, serialInfo.getSecond().indexOf("$"));
			final String serialBBS = serialInfo.getSecond().substring(serialInfo.getSecond().indexOf("$") + 1);
			String serialLevel = serialInfo.getThird();
			nameTv.setText(serialName);
			levelTv.setText("级别：" + serialLevel);
			// The picture download runs off the main thread; the drawable, or null on failure,
			// comes back as a GETIMAGE message.
			new Thread() {
				@Override
				public void run() {
					boolean b = Pub.downloadDrawableByUrl(serialImgUrl);
					Drawable d = null;
					if (b)
						d = Pub.getLocalDrawable(serialImgUrl);
					Message msg = handler.obtainMessage();
					msg.what = GETIMAGE;
					msg.obj = d;
					msg.sendToTarget();
				}
			}.start();
			bbsBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TypeList.this, TopicList.class);
					intent.putExtra("fellowid", Integer.parseInt(serialBBS));
					intent.putExtra("bbsName", serialName);
					startActivity(intent);
				}
			});
			// Rebuilt on each call; the item click handler and the adapter both read this list.
			typeListItems = new ArrayList<Map<String, String>>();
			int typeCount = 0;
			for (int i = 1; i < lssp.size(); i++) {
				Obj_SixStrPair typeInfo = lssp.get(i);
				// Models whose trimmed status is "停售" are left out, and typeCount counts only the
				// kept rows. Six rows (the series plus 5 models) with one such model gives 4.
				if (!typeInfo.getThird().trim().equals("停售")) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", typeInfo.getFirst());
					map.put("name", typeInfo.getSecond());
					map.put("isSell", typeInfo.getThird());
					map.put("imgUrl", serialImgUrl);
					// A blank price becomes 0.00. The prefix "指导价：" is four characters, which
					// TypeListAdapter colors as the span from 0 to 4.
					String price = "0.00";
					if (!typeInfo.getFour().trim().equals(""))
						price = typeInfo.getFour();
					map.put("price", "指导价：" + price + "万");
					typeListItems.add(map);
					typeCount++;
				}
			}
			adapter = new TypeListAdapter(this, typeListItems);
			typeList.setAdapter(adapter);
			countTv.setText(" 共有"+typeCount+"个车型");
		}
	}

	/**
	 * Lets TypeListAdapter update the count right after a save.
	 */
	public Button getCollectBtn() {
		return collectBtn;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the collection, which Vs_Collect may have changed, and resets the adapter so
		// every row redraws its collected state.
		collectBtn.setText(CarCollectHelper.getCollectList().size() + "");
		typeList.setAdapter(adapter);
	}

}
