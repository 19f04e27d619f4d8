/*
 * Shows a list of help phone numbers fetched from the server, plus a drop-down menu that leads to
 * related screens. On start, showDialog(GETDATA) creates a progress dialog, and onPrepareDialog
 * starts a thread that fetches the list. The thread posts the result to the handler, which fills
 * the list or simply closes the progress dialog. The menu dialog is opened at start and from the
 * menu button. Each menu entry carries a code that ChoseNewsClick maps to a target activity, and
 * most entries finish this screen after starting the next one.
 */
package com.lanreto.xpbuy.yongche;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityFixingAppointment;
import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_helpPhone;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class YijianjiuyuanActivity extends BaseActivity {

	/**
	 * Codes for the menu entries; each is given to a ChoseNewsClick and chosen in its switch.
	 */
	private static final int TV = 0;// 选择周边
	private static final int TV1 = 1;// 一键救援（当前页）

	private static final int TV2 = 2;// 专家在线
	private static final int TV3 = 3;// 车辆维修
	private static final int TV4 = 4;// 我要养车

	private static final int TV5 = 5;// 求助
	private static final int TV6 = 6;// 二手车
	private static final int TV7 = 7;// 新车

	private Button back_btn,morebtn;
	private ListView listView;
	private YijianjiuyuanActivityListItemAdapter adapter;

	/**
	 * Holds the most recent menu dialog; each choseNewsDialog call replaces it, and ChoseNewsClick
	 * dismisses whatever it holds at click time.
	 */
	private Dialog dialog;
	/**
	 * Serves both as the managed dialog id for the progress dialog and as Message.what for the
	 * fetch result, so the switches in onPrepareDialog and the handler match on the same value.
	 */
	private final int GETDATA = 0;
	private int position = 0;
	/**
	 * From the "isHomeBg" extra (0 when absent). A value of 1 gives the home-style back button and
	 * shows the menu button; any other value gives the plain back button and hides the menu
	 * button.
	 */
	private int isHomeBg = 0;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.yijianjiuyuan_activity);
		isHomeBg=getIntent().getIntExtra("isHomeBg", 0);
		init();
		// Opens the progress dialog, which through onPrepareDialog also starts the fetch.
		showDialog(GETDATA);

		// The menu dialog pops up over the list as soon as the screen opens.
		choseNewsDialog(1);

		return true;
	}

	private void init() {
		back_btn = ((Button) findViewById(R.id.back_btn));
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		morebtn = ((Button) findViewById(R.id.morebtn));
		morebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choseNewsDialog(1);
			}
		});
		
		listView = (ListView) findViewById(R.id.listView);
		if(isHomeBg==1){
			back_btn.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					choseNewsDialog(1);
				}
			});
		}else{
			back_btn.setBackgroundResource(R.drawable.blue_back_btn_selector);
			morebtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交请求...");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case GETDATA:
			new Thread() {
				public void run() {
					// The network request runs here, off the UI thread; the list, which may be
					// null, goes to the handler.
					List<Obj_helpPhone> result = getData();

					Message msg = handler.obtainMessage();
					msg.what = GETDATA;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();

			break;
		}
	}

	private List<Obj_helpPhone> getData() {
		String url = "Pub/dealer?action=u_jiuyuan";
		List<Obj_helpPhone> proList = Pub.GetObjList(url, Obj_helpPhone.class);
		return proList;
	}

	/**
	 * Created on the UI thread when the activity is constructed, so handleMessage runs there and
	 * may touch the list view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case GETDATA:
				List<Obj_helpPhone> proList = ((List<Obj_helpPhone>) msg.obj);
				// A null or empty result leaves the list as it was and only closes the progress
				// dialog.
				if (proList != null && proList.size() > 0)
					showList(proList);
				else {
					// removeDialog discards the managed dialog, so a later showDialog(GETDATA)
					// goes through onCreateDialog again.
					removeDialog(GETDATA);
				}
				break;
			}
		}

	};

	private void showList(List<Obj_helpPhone> proList) {
		// The adapter is built once, with the first list; on later calls only a refresh is
		// signalled to the existing adapter.
		if (adapter == null) {
			adapter = new YijianjiuyuanActivityListItemAdapter(this, proList);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

		removeDialog(GETDATA);
	}
	
	private void choseNewsDialog(int SEETYPE) {
		// A new dialog is built on every call, and the field is pointed at it.
		dialog = new Dialog(this, R.style.KADialog);
		dialog.setContentView(R.layout.dialogp);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP); // / 此处可以设置dialog显示的位置
		 android.view.WindowManager.LayoutParams params =
		 window.getAttributes();
		 // The menu is two fifths of the screen wide.
		 params.width =Pub.getScreenWidth(this)*2/5;
		 
		 Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		 Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		 Log.d("width", "高度："+params.width);
		 Log.d("height", "宽度："+params.height);
		 
		 // Places the menu's left edge at half the screen minus half its width, less 2 pixels: on
		 // a 1080-pixel screen the width is 432 and x is 540 - 216 - 2 = 322.
		 params.x = Pub.getScreenWidth(this)/2- params.width/2-2;
		 window.setAttributes(params);
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(TV));

		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(TV1));
		ImageView tv1img = (ImageView) dialog.findViewById(R.id.tv1img);
		// The entry for this page is marked with its highlighted image and text colour.
		tv1img.setBackgroundResource(R.drawable.yijianjiuyuan_btn_bg2);
		TextView tv1txt = (TextView) dialog.findViewById(R.id.tv1txt);
		tv1txt.setTextColor(Color.rgb(0xea, 0xad, 0x04));
		

		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(TV2));
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		// The repair entry is hidden in this menu.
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

		dialog.show();
	}
	/**
	 * Maps a menu code to its action. Entries that open another screen pass isHomeBg=1, dismiss
	 * the menu and finish this activity, so it does not stay underneath.
	 */
	class ChoseNewsClick implements OnClickListener {
		private int what;

		public ChoseNewsClick(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {

			case TV:// 选择周边
				dialog.dismiss();
				break;
			// The current page: breaks out to the dismiss after the switch without starting
			// anything.
			case TV1:// 一键救援（当前页）
				break;
			case TV2: {// 专家在线
				// Admin users get a separate screen for this entry; the repair entry below splits
				// the same way.
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(),
							ZhuanjiazaixianAdminActivity.class);
					intent.putExtra("isHomeBg", 1);
					startActivity(intent);
					dialog.dismiss();
					finish();
					return;
				}
				intent.setClass(getApplication(),
						ZhuanjiazaixianActivity.class);
				intent.putExtra("isHomeBg", 1);
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			case TV3: {// 车辆维修
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(),
							ActivityFixingAppointment4S.class);
					intent.putExtra("isHomeBg", 1);
					startActivity(intent);
					dialog.dismiss();
					finish();
					return;
				}
				intent.setClass(getApplication(),
						ActivityFixingAppointment.class);
				intent.putExtra("isHomeBg", 1);
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			case TV4: {// 我要养车
				// This entry and the three after it all open FourInOneActivity and differ only in
				// the type extra: 4, 2, 1 and 3.
				intent.setClass(getApplication(),
						FourInOneActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("isHomeBg", 1);
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			case TV5: {// 我要求助
				intent.setClass(getApplication(),
						FourInOneActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("isHomeBg", 1);
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			case TV6: {// 二手车
				intent.setClass(getApplication(),
						FourInOneActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("isHomeBg", 1);
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			case TV7: {// 新车报价
				intent.setClass(getApplication(),
						FourInOneActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("isHomeBg", 1);
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			default:
				startActivity(intent);
				dialog.dismiss();
				finish();
				return;
			}
			dialog.dismiss();
		}

	}

}
