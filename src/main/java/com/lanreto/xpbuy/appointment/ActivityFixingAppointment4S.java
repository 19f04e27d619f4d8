/*
 * Shows a month-by-month calendar grid of bookable slots fetched from the dealer endpoint, and
 * lets the user open add, modify or view screens for a day. Showing managed dialog GETDATA starts
 * a background load in onPrepareDialog. getData fetches the records, and dealData turns them into
 * one padded, Monday-first list of cells per month in allList. The handler then removes the
 * progress dialog and calls showList on the UI thread. index selects the month on display and
 * position the tapped cell; the dialog click handlers read both later, and a RESULT_OK from any
 * launched screen clears everything and reloads.
 */
package com.lanreto.xpbuy.appointment;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_YueYueinfo;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.yongche.FourInOneActivity;
import com.lanreto.xpbuy.yongche.YijianjiuyuanActivity;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianActivity;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianAdminActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityFixingAppointment4S extends Activity {
	private Button back, morebtn, seeAllbtn, lstbtn, nextbtn;
	private GridView gridviewlst;
	private TextView txtdate;

	private Dialog dialog, dialog2; // 弹出窗口
	/**
	 * Action codes for the day dialog; they are also the request codes passed to
	 * startActivityForResult.
	 */
	private static final int ADDBTN = 0, MODIFYBTN = 1, SEEBTN = 2,
			CANCELBTN = 3;
	private static final int TV = 0, TV1 = 1, TV2 = 2, TV3 = 3, TV4 = 4,
			TV5 = 5, TV6 = 6, TV7 = 7;

	/**
	 * Created on the first showList and bound to dataList, then only refreshed.
	 */
	private ActivityFixingAppointment4SGridviewlstAdapter adapter;

	private final int GETDATA = 0;

	/**
	 * page is the highest month index (allList holds page + 1 months), index is the month on
	 * display and position the tapped cell within that month.
	 */
	private int page = 0, index = 0, position = 0, isHomeBg = 0;

	/**
	 * One cell list per month, built by dealData; dataList is the current month's copy that the
	 * adapter reads, so it must stay the same list object.
	 */
	private List<List<Obj_YueYueinfo>> allList = new ArrayList<List<Obj_YueYueinfo>>();
	private List<Obj_YueYueinfo> dataList = new ArrayList<Obj_YueYueinfo>();
	/**
	 * True from the start of the load thread until the handler message arrives.
	 */
	private boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixingappointment);

		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);

		init();
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(GETDATA);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate tell whether the restored progress dialog will restart the load itself.
		outState.putBoolean("loading", loading);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// dealData appends to allList, so the state is cleared before reloading, or months would
		// be duplicated; requestCode is not checked, so any returning screen with RESULT_OK
		// triggers a reload.
		if (resultCode == RESULT_OK) {
			page = 0;
			index = 0;
			position = 0;
			allList.clear();
			dataList.clear();
			showDialog(GETDATA);
		}
	}

	private void init() {
		gridviewlst = (GridView) findViewById(R.id.gridviewlst);
		// 网格单击时出现弹出窗口选择下一步操作  
		gridviewlst.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 Log.d("arg2="+arg2); 
				position = arg2;
				 Log.d("position="+position);
				 Log.d("index="+index);
				 Log.d("getGwid="+allList.get(index).get(arg2).getGwid());
				// Only dated cells with gwid other than -1 and a day later than now open a dialog;
				// StrToDate gives midnight, so today's own cell already fails the before check.
				// The else pairs with the inner if: gwid above 0 shows the modify/see dialog, gwid
				// 0 the add dialog.
				if (!allList.get(index).get(arg2).getBydate().equals("") && allList.get(index).get(arg2).getGwid()!=-1 && new Date().before(StrToDate(allList.get(index).get(arg2).getBydate())))
					if (allList.get(index).get(arg2).getGwid() > 0) {
					choseNewsDialog2(SEEBTN);
				} else {
					choseNewsDialog2(MODIFYBTN);
				}
			}

		});
		// 返回按钮
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点更多出现弹出窗口
		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choseNewsDialog(1);
			}
		});
		seeAllbtn = (Button) findViewById(R.id.seeAllbtn);
		seeAllbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityFixingAppointment4S.this, SeeAppointmentActivity.class));
			}
		});
		lstbtn = (Button) findViewById(R.id.lstbtn);
		lstbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the earliest month.
				if (index > 0) {
					index = index - 1;
					showList();
				}
			}
		});
		nextbtn = (Button) findViewById(R.id.nextbtn);
		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// index may reach page, the last list in allList.
				if (index >= 0 && index < page) {
					index = index + 1;
					showList();
				}
			}
		});
		txtdate = (TextView) findViewById(R.id.txtdate);
		// With isHomeBg 1 the back button gets the home drawable and the more menu stays
		// available; otherwise the more button is hidden.
		if (isHomeBg == 1) {
			back.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					choseNewsDialog(1);
				}
			});
		} else {
			back.setBackgroundResource(R.drawable.blue_back_btn_selector);
			morebtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets the same non-cancelable progress dialog; only GETDATA is shown in this
		// class.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据...");
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// onPrepareDialog runs each time the managed dialog is shown, including when the system
		// restores it, so each show starts one load thread.
		switch (id) {
		case GETDATA:
			loading = true;
			new Thread() {
				@Override
				public void run() {
					getData();
					// The handler was created on the UI thread, so this message moves result
					// handling back there.
					Message msg = handler.obtainMessage();
					msg.what = GETDATA;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}

	private void getData() {
		final String url = "Pub/dealer?action=getyuyueplace";
		// The returned list goes to dealData, which removes matched entries from it.
		List<Obj_YueYueinfo> result = Pub.GetObjList(url, Obj_YueYueinfo.class);

		dealData(result);

	}

	/**
	 * Builds page + 1 month lists in allList; the first and last records give the month span, and
	 * a record is placed only if its bydate equals a built yyyy-MM-dd string.
	 */
	private void dealData(List<Obj_YueYueinfo> result) {
		Date first = new Date();
		Date today = new Date();
		Calendar Cader = Calendar.getInstance();
		Cader.setTime(today);
		// today ends up two months after now; empty days after it get gwid -1, earlier empty days
		// gwid 0.
		Cader.add(Calendar.MONTH, 2);
		today = Cader.getTime();
		Log.d("today=======" + DateToStr(today));
		boolean isDisplay = false;
		if (result.size() > 0) {
			isDisplay = true;
			// Example: first record in November and last in February of the next year give 1*12 +
			// (1 - 10) = 3, so four months are built.
			page = getMonthGap(StrToDate(result.get(0).getBydate()),
					StrToDate(result.get(result.size() - 1).getBydate()));
			// Starts from day 01 of the first record's month.
			first = StrToDate(result.get(0).getBydate().toString()
					.substring(0, 8)
					+ "01");
		} else {
			// Without records the span runs from the current month's first day to 30 days later, a
			// gap of 0 or 1, which the clamp below raises.
			first = StrToDate(DateToStr(first).substring(0, 8) + "01");

			Calendar theCa = Calendar.getInstance();
			theCa.setTime(first);
			theCa.add(Calendar.DATE, 30);
			Date date = theCa.getTime();
			page = getMonthGap(first, date);
			Log.d("月份间隔=" + page);
			Log.d("最初" + DateToStr(first));
			Log.d("第二" + DateToStr(date));
		}
		// At least three month lists (indexes 0 to 2) are built.
		if (page < 2) {
			page = 2;
		}
		for (int i = 0; i <= page; i++) {
			List<Obj_YueYueinfo> item = new ArrayList<Obj_YueYueinfo>();
			Log.d("变化---=" + DateToStr(first));
			// first is always day 01 here, so adding a month cannot spill into the month after.
			if (i>0){
				first.setMonth(first.getMonth()+1);  
			}  
			int monthdays = getMonthDays(first);
			Log.d(DateToStr(first) + "月天数=" + monthdays);
			// weeks is 1 for Monday through 7 for Sunday, so a month starting on Wednesday (3)
			// gets two blank leading cells.
			int weeks = getWeekOfDate(first);
			Log.d(DateToStr(first) + "星期=" + weeks);
			for (int j = 0; j < weeks - 1; j++) {
				Obj_YueYueinfo it = new Obj_YueYueinfo();
				it.setBydate("");
				it.setGwid(0);
				it.setPlacecount(0);
				it.setYuyueCount(0);
				it.setZhekou("");
				item.add(it);
			}

			for (int k = 1; k <= monthdays; k++) {
				boolean falg = false;
				Obj_YueYueinfo it = new Obj_YueYueinfo();
				String date = DateToStr(first).substring(0, 8);
				if (k < 10) {
					date += "0" + k;
				} else {
					date += k;
				}

				// Matched records are removed from result so later scans are shorter; a record
				// whose date matches no built day is never placed.
				for (int m = 0; m < result.size(); m++) {
					// 已有
					if (result.get(m).getBydate().equals(date)) {
						it = result.get(m);
						item.add(it);
						result.remove(m);
						falg = true;
						break;
					}
				}
				// 没有，需要造数据,预约名额设置为0
				if (!falg) {
					Log.d("isDisplay-------------------------------------------------------="
							+ isDisplay);
					it.setBydate(date);
					// With no records at all, every empty day is marked -1, so none of them can be
					// tapped.
					if (!isDisplay || today.before(StrToDate(date))) {
						Log.d("date-------------------------------------------------------="
								+ date);
						it.setGwid(-1);
						Log.d("===================================================");
					} else {
						it.setGwid(0);
					}
					it.setPlacecount(0);
					it.setYuyueCount(0);
					it.setZhekou("");
					item.add(it);
				}
				// Left holding the weekday of the month's last day for the trailing padding.
				weeks = getWeekOfDate(StrToDate(date));
			}
			Log.d(DateToStr(first) + "星期2=" + weeks);

			// A month ending on Friday (5) gets two blank cells and one ending on Sunday none, so
			// each month list is a multiple of seven cells.
			for (int j = 0; j < 7 - weeks; j++) {
				Obj_YueYueinfo it = new Obj_YueYueinfo();
				it.setBydate("");
				it.setGwid(0);
				it.setPlacecount(0);
				it.setYuyueCount(0);
				it.setZhekou("");
				item.add(it);
			}

			allList.add(item);
			// Keeps first at day 01 for the next month step.
			first = StrToDate(DateToStr(first).substring(0, 8) + "01");

		}
	}

	/**
	 * Refills dataList in place, so the adapter built on it only needs notifyDataSetChanged.
	 */
	private void showList() {
		dataList.clear();
		dataList.addAll(allList.get(index));
		// size - 8 is the last cell of the next-to-last row; that Sunday falls at or after the
		// first day and before the last, so it always holds a dated cell, and substring(0, 7)
		// yields yyyy-MM for the header.
		Log.d("----------=" + dataList.get(dataList.size() - 8).getBydate());
		txtdate.setText(dataList.get(dataList.size() - 8).getBydate()
				.substring(0, 7));
		// Both arrows start on the _enable drawables; each side that can still move switches to
		// the plain drawable.
		lstbtn.setBackgroundResource(R.drawable.arrow_left_enable);
		nextbtn.setBackgroundResource(R.drawable.arrow_right_enable);
		if (page > 0) {
			if (index == 0) {
				nextbtn.setBackgroundResource(R.drawable.arrow_right);
			} else if (index < page) {
				lstbtn.setBackgroundResource(R.drawable.arrow_left);
				nextbtn.setBackgroundResource(R.drawable.arrow_right);
			} else if (index == page) {
				lstbtn.setBackgroundResource(R.drawable.arrow_left);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ActivityFixingAppointment4SGridviewlstAdapter(this,
					dataList, Pub.getScreenWidth(this));
			gridviewlst.setAdapter(adapter);
		}
	}

	// 计算两个日期的月份间隔
	private static int getMonthGap(Date startDate, Date endDate) {

		int monthday;
		// Counts month boundaries only, ignoring the day of month; getYear and getMonth are years
		// since 1900 and months 0-11, and those offsets cancel in the differences.
		Log.d("startDate" + DateToStr(startDate));
		Log.d("endDate" + DateToStr(endDate));
		monthday = (endDate.getYear() - startDate.getYear()) * 12
				+ (endDate.getMonth() - startDate.getMonth());
		return monthday;
	}

	// 判断某天是星期几
	public static int getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the table remaps this to 1 for
		// Monday through 7 for Sunday.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		int[] weekDays = { 7, 1, 2, 3, 4, 5, 6 };
		return weekDays[intWeek];
	}

	// 判断某个月总天数
	public static int getMonthDays(Date date) {
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(date);
		// Gives 28 to 31 for the date's month.
		return rightNow.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static String DateToStr(Date date) {

		// DateToStr and StrToDate share yyyy-MM-dd, so substring(0, 8) of a formatted date is the
		// yyyy-MM- prefix.
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String str = formatDate.format(date);
		return str;
	}

	public static Date StrToDate(String str) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// Returns null after printing the stack trace when str does not parse.
			date = formatDate.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Handles the day dialog buttons, using the shared index and position set by the last grid
	 * tap.
	 */
	class ChoseNewsClick2 implements OnClickListener {
		private int what;

		public ChoseNewsClick2(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			 Log.d("--传入getYuyueCount------="+allList.get(index).get(position).getYuyueCount()); 
			 Log.d("position="+position);
			 Log.d("index="+index);
			 Log.d("getGwid="+allList.get(index).get(position).getGwid());
			switch (what) {
			// 添加预约
			case ADDBTN:
				// type 0 opens AddAppointmentActivity in add mode and type 1 below in modify mode;
				// both pass the cell's gwid, date, place count and discount.
				Intent intent = new Intent();
				intent.setClass(ActivityFixingAppointment4S.this,
						AddAppointmentActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("gwid", allList.get(index).get(position)
						.getGwid());
				intent.putExtra("date", allList.get(index).get(position)
						.getBydate());
				intent.putExtra("stationNum", allList.get(index).get(position)
						.getPlacecount());
				intent.putExtra("discount", allList.get(index).get(position)
						.getZhekou());
				startActivityForResult(intent, ADDBTN);
				break;
			// 修改预约
			case MODIFYBTN:
				Intent intent1 = new Intent();
				intent1.setClass(ActivityFixingAppointment4S.this,
						AddAppointmentActivity.class);
				intent1.putExtra("type", 1);
				intent1.putExtra("gwid", allList.get(index).get(position)
						.getGwid());
				intent1.putExtra("date", allList.get(index).get(position)
						.getBydate());
				intent1.putExtra("stationNum", allList.get(index).get(position)
						.getPlacecount());
				intent1.putExtra("discount",allList.get(index).get(position)
						.getZhekou());
				startActivityForResult(intent1, MODIFYBTN);
				break;
			// 查看当天预约
			case SEEBTN:
				// Viewing the day passes only the cell's gwid.
				Intent intent2 = new Intent();
				intent2.setClass(ActivityFixingAppointment4S.this,
						SeeDayAppointmentActivity.class);
				intent2.putExtra("gwid", allList.get(index).get(position)
						.getGwid());
				startActivityForResult(intent2, SEEBTN);
				break;
			// 取消
			case CANCELBTN:
				break;
			}
			// Every branch, cancel included, closes the day dialog.
			dialog2.dismiss();
		}
	}

	/**
	 * Handles the more-menu entries; entries 0 and 3 only close the menu, and each other entry
	 * opens its screen with isHomeBg 1 and finishes this activity.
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
			case 0:
				dialog.dismiss();
				return;
			// 一键救援
			case 1:
				intent.setClass(getApplication(),
						YijianjiuyuanActivity.class);
				intent.putExtra("isHomeBg", 1);
				break;
			// 专家在线
			case 2:
				// Admins get a different expert screen from other users.
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(),
							ZhuanjiazaixianAdminActivity.class);
					intent.putExtra("isHomeBg", 1);
				} else {
					intent.setClass(getApplication(),
							ZhuanjiazaixianActivity.class);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			// 当前页面，只关闭窗口
			case 3:
				dialog.dismiss();
				return;
			// Entries 4 to 7 all open FourInOneActivity and differ only in the type extra (4, 2,
			// 1, 3).
			case 4:
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("isHomeBg", 1);
				break;
			case 5:
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("isHomeBg", 1);
				break;
			case 6:
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("isHomeBg", 1);
				break;
			case 7:
				intent.setClass(getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("isHomeBg", 1);
				break;
			}
			startActivity(intent);
			finish();
			dialog.dismiss();
		}
	}

	// 添加、修改、查看预约的弹出窗口
	@SuppressWarnings("deprecation")
	private void choseNewsDialog2(int SEETYPE) {
		// A new dialog is built on each tap and kept in dialog2 so the click handler can dismiss
		// it.
		dialog2 = new Dialog(this, R.style.KDialog);
		dialog2.setContentView(R.layout.dialog);
		dialog2.setCanceledOnTouchOutside(true);

		Window window = dialog2.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		/* 设置宽度 */
		params.width = Pub.getScreenWidth(this) * 3 / 5;
		window.setAttributes(params);

		Button btn1 = (Button) dialog2.findViewById(R.id.add);
		Button btn2 = (Button) dialog2.findViewById(R.id.modify);
		Button btn3 = (Button) dialog2.findViewById(R.id.see);
		Button btn4 = (Button) dialog2.findViewById(R.id.cancel);
		// MODIFYBTN (gwid 0) sets add and cancel visible, and SEEBTN (gwid above 0) sets modify,
		// see and cancel visible; listeners go on all four either way.
		switch (SEETYPE) {
		case MODIFYBTN:
			btn1.setVisibility(View.VISIBLE);
			btn4.setVisibility(View.VISIBLE);
			break;
		case SEEBTN:
			btn2.setVisibility(View.VISIBLE);
			btn3.setVisibility(View.VISIBLE);
			btn4.setVisibility(View.VISIBLE);
			break;
		}
		btn1.setOnClickListener(new ChoseNewsClick2(ADDBTN));
		btn2.setOnClickListener(new ChoseNewsClick2(MODIFYBTN));
		btn3.setOnClickListener(new ChoseNewsClick2(SEEBTN));
		btn4.setOnClickListener(new ChoseNewsClick2(CANCELBTN));
		dialog2.show();
	}

	// 更多菜单的跳转窗口
	@SuppressWarnings("deprecation")
	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog);
		dialog.setContentView(R.layout.dialogp);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		/* 设置宽度 */
		params.width = Pub.getScreenWidth(this) * 2 / 5;
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(this));

		Log.d("width", "高度：" + params.width);
		Log.d("height", "宽度：" + params.height);

		// x is half the screen minus half the menu width minus 2: a 1080-pixel screen gives width
		// 432 and x = 540 - 216 - 2 = 322.
		params.x = Pub.getScreenWidth(this) / 2 - params.width / 2 - 2;
		window.setAttributes(params);

		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(0));

		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));

		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));

		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));

		// The tv3 entry, which only closes the menu, gets its own image and text colour.
		ImageView tv3img = (ImageView) dialog.findViewById(R.id.tv3img);
		tv3img.setBackgroundResource(R.drawable.gongweiyuyue_btn_bg2);
		TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);
		tv3txt.setTextColor(Color.rgb(234, 173, 4));

		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(4));

		LinearLayout tv5 = (LinearLayout) dialog.findViewById(R.id.tv5);
		tv5.setVisibility(View.VISIBLE);
		tv5.setOnClickListener(new ChoseNewsClick(5));

		LinearLayout tv6 = (LinearLayout) dialog.findViewById(R.id.tv6);
		tv6.setVisibility(View.VISIBLE);
		tv6.setOnClickListener(new ChoseNewsClick(6));

		LinearLayout tv7 = (LinearLayout) dialog.findViewById(R.id.tv7);
		tv7.setVisibility(View.VISIBLE);
		tv7.setOnClickListener(new ChoseNewsClick(7));

		dialog.show();
	}

	/**
	 * Built on the UI thread with the activity, so handleMessage runs there; it clears loading,
	 * removes the managed progress dialog so it is not restored later, and shows the current
	 * month.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETDATA:
				loading = false;
				removeDialog(GETDATA);
				showList();
				break;
			}
		};
	};
}
