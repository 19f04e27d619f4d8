/*
 * Shows a month-by-month calendar grid of service slots and lets the user open a booking screen
 * for a future date. A background thread started from onPrepareDialog fetches the slot list.
 * dealData turns that list into allList, which holds one 7-column cell list per month, padded with
 * blank filler cells. A Handler on the main thread then removes the progress dialog and calls
 * showList, which copies the month at index into dataList, the single list the grid adapter holds.
 * A returning OK result clears all of this and reloads, and a top-anchored menu dialog links to
 * sibling screens.
 */
package com.lanreto.xpbuy;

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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.appointment.ActivityFixingAppointmentGridviewlstAdapter;
import com.lanreto.xpbuy.appointment.ActivitySubmitFixingAppointment;
import com.lanreto.xpbuy.appointment.FunctionHelper;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_YueYueGongWeis;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.yongche.FourInOneActivity;
import com.lanreto.xpbuy.yongche.YijianjiuyuanActivity;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianActivity;
import com.lanreto.xpbuy.yongche.ZhuanjiazaixianAdminActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 维修预约
 * @类名称           ActivityFixingAppointment.java
 */
public class ActivityFixingAppointment extends Activity
{

	/**
	 * Dialog id for the progress dialog; the same value tags the Handler message that ends the
	 * load.
	 */
	private final int GETDATA = 0;
	private Button back, morebtn, lstbtn, nextbtn;
	private TextView txtdate;
	private GridView gridviewlst;
	/**
	 * One list of grid cells per month, oldest month first; only dealData fills it and it appends,
	 * so it must be cleared before any reload.
	 */
	private List<List<Obj_YueYueGongWeis>> allList = new ArrayList<List<Obj_YueYueGongWeis>>();
	/**
	 * Always the same list object handed to the adapter; showList refills it with the month at
	 * index.
	 */
	private List<Obj_YueYueGongWeis> dataList = new ArrayList<Obj_YueYueGongWeis>();
	/**
	 * page is the last valid month index (months shown = page + 1), and index is the month on
	 * screen, kept between 0 and page by the arrow buttons.
	 */
	private int page = 0, index = 0;
	private ActivityFixingAppointmentGridviewlstAdapter adapter;
	/**
	 * Launch extra; 1 shows the home-style back button and the more menu, and any other value
	 * hides the menu.
	 */
	private int isHomeBg = 0;
	/**
	 * True from the start of a load until its Handler message arrives; it is saved so that a
	 * recreated activity does not start a second load.
	 */
	private boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixingappointment);
		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);
		init();
		// Loading starts in onPrepareDialog, which runs on every showDialog call.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading"))
		{
			showDialog(GETDATA);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// Paging and old months are reset because dealData appends to allList and recomputes
			// page from the new data.
			page = 0;
			index = 0;
			allList.clear();
			dataList.clear();
			showDialog(GETDATA);
		}
	}

	/** 初始化事件
	 */
	private void init()
	{
		gridviewlst = (GridView) findViewById(R.id.gridviewlst);
		gridviewlst.setOnItemClickListener(new OnItemClickListener()
		{

			// arg2 is the grid position, and it indexes the current month in allList the same way
			// because dataList is a copy of that list.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Log.d("arg2=" + arg2);
				Log.d("getState=" + allList.get(index).get(arg2).getState());
				// Filler cells before the 1st and after the last day carry an empty date, so
				// tapping them does nothing.
				if (allList.get(index).get(arg2).getBydate().equals(""))
				{
					return;
				}
				Date curDate = new Date();
				// Only dates later than the current moment are bookable.
				if (curDate.before(FunctionHelper.StrToDate(allList.get(index).get(arg2).getBydate())))
				{
					switch (allList.get(index).get(arg2).getState())
					{
					case 2:// 预约
							// 判断是否已经预约过（本地记录）
						Boolean addState = Pub.GetLocalData(allList.get(index).get(arg2).getBydate(), Boolean.class);
						if (addState != null && addState)
						{
							// 已经预约过，不做处理
						}
						else
						{
							Intent intent = new Intent();
							intent.setClass(ActivityFixingAppointment.this, ActivitySubmitFixingAppointment.class);
							intent.putExtra("GwId", allList.get(index).get(arg2).getGwId());
							intent.putExtra("Bydate", allList.get(index).get(arg2).getBydate());
							// Request code 0; onActivityResult reloads the whole calendar when
							// this screen returns RESULT_OK.
							startActivityForResult(intent, 0);
						}
						break;
					default:
						break;
					}
				}
			}
		});
		gridviewlst.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Highlights the selected cell in blue (13, 123, 207).
				view.setBackgroundColor(Color.rgb(13, 123, 207));
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				finish();
			}
		});
		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// 更多
				choseNewsDialog(1);
			}
		});
		lstbtn = (Button) findViewById(R.id.lstbtn);
		lstbtn.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// 上一月
				if (index > 0)
				{
					index--;
					showList();
				}
			}
		});
		nextbtn = (Button) findViewById(R.id.nextbtn);
		nextbtn.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// 下一月
				if (index >= 0 && index < page)
				{
					// index may reach page, the last month built by dealData.
					index++;
					showList();
				}
			}
		});
		txtdate = (TextView) findViewById(R.id.txtdate);
		if (isHomeBg == 1)
		{
			back.setBackgroundResource(R.drawable.yellow_home_btn);
			morebtn.setOnClickListener(new OnClickListener()
			{

				public void onClick(View v)
				{
					// 更多
					choseNewsDialog(1);
				}
			});
		}
		else
		{
			back.setBackgroundResource(R.drawable.yellow_back_btn);
			// Without the home style the more menu cannot be reached.
			morebtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		default:
		{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在加载数据...");
			// Not cancelable, so the user waits until the Handler removes it after loading.
			dialog.setCancelable(false);
			return dialog;
		}
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		switch (id)
		{
		case GETDATA:
			// Runs on each showDialog(GETDATA), so every show starts a fresh load in a new thread.
			loading = true;
			new Thread()
			{
				public void run()
				{
					// 加载数据
					getData();
					// getData ran on this worker thread; the message hands control back to the
					// main thread, where views may be touched.
					Message msg = handler.obtainMessage();
					msg.what = GETDATA;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}

	/**
	 * Created along with the activity, so it delivers messages on the main thread's looper.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case GETDATA:
				loading = false;
				// removeDialog rather than dismiss, so the next showDialog builds a new dialog and
				// onPrepareDialog again starts a load.
				removeDialog(GETDATA);
				showList();
				break;
			default:
				break;
			}
		}
	};

	/** 获取数据
	 */
	private void getData()
	{
		String url = "Pub/dealer?action=gongweilist";
		List<Obj_YueYueGongWeis> result = Pub.GetObjList(url, Obj_YueYueGongWeis.class);
		// Builds the month grids on the calling worker thread, not the main thread.
		dealData(result);
	}

	/** 处理数据
	 * @param result
	 */
	private void dealData(List<Obj_YueYueGongWeis> result)
	{
		Date first = new Date();
		Date second = new Date();
		// The first and last slots set the month range, so the result is expected in date order.
		if (result.size() > 0)
		{
			page = FunctionHelper.getMonthGap(FunctionHelper.StrToDate(result.get(0).getBydate()), FunctionHelper.StrToDate(result.get(result.size() - 1).getBydate()));
			Log.d("月份间隔=" + page);
			Log.d("最初" + result.get(0).getBydate());
			// Starts at day 1 of the first slot's month by keeping the first eight characters of
			// its date and appending 01.
			first = FunctionHelper.StrToDate(result.get(0).getBydate().toString().substring(0, 8) + "01");
		}
		else
		{
			// With no slots, the range runs from the 1st of the current month to 30 days later, so
			// it can end inside the same month or in the next one: in a 31-day month 1st + 30 days
			// is the 31st, and in a 30-day month it is the 1st of the next month.
			first = FunctionHelper.StrToDate(FunctionHelper.DateToStr(first).substring(0, 8) + "01");
			Calendar theCa = Calendar.getInstance();
			theCa.setTime(first);
			theCa.add(theCa.DATE, 30);
			Date date = theCa.getTime();
			second = date;
			page = FunctionHelper.getMonthGap(first, second);
			Log.d("月份间隔=" + page);
			Log.d("最初" + FunctionHelper.DateToStr(first));
			Log.d("第二" + FunctionHelper.DateToStr(second));
		}
		// 循环月份
		for (int i = 0; i <= page; i++)
		{
			List<Obj_YueYueGongWeis> item = new ArrayList<Obj_YueYueGongWeis>();
			if (i > 0)
			{
				// first is day 1 here, so adding a month never spills into the following month;
				// Date.setMonth also rolls month 12 over into January of the next year.
				first.setMonth(first.getMonth() + 1); // 月份加1
			}
			Log.d("变化后" + FunctionHelper.DateToStr(first));
			int monthdays = FunctionHelper.getMonthDays(first);// 月天数
			Log.d(FunctionHelper.DateToStr(first) + "月天数=" + monthdays);
			int weeks = FunctionHelper.getWeekOfDate(first);// 星期
			Log.d(FunctionHelper.DateToStr(first) + "星期=" + weeks);
			// 前面填充
			for (int j = 0; j < weeks - 1; j++)
			{
				// Leading blanks (weeks - 1 cells) place day 1 in its weekday column; for example,
				// there are none when weeks is 1.
				Obj_YueYueGongWeis it = new Obj_YueYueGongWeis();
				it.setBydate("");
				it.setGwId(0);
				it.setPlacesCount(0);
				it.setZhekou("");
				it.setState(-1);
				item.add(it);
			}
			Log.d("变化中" + FunctionHelper.DateToStr(first));
			// 排列日期
			for (int k = 1; k <= monthdays; k++)
			{
				boolean falg = false;
				// 时间
				Obj_YueYueGongWeis it = new Obj_YueYueGongWeis();
				// Builds the zero-padded date string for day k, e.g. the prefix plus 07 for k = 7,
				// so it matches slot dates exactly.
				String date = FunctionHelper.DateToStr(first).substring(0, 8);
				if (k < 10)
				{
					date = date + "0" + k;
				}
				else
				{
					date = date + k;
				}
				for (int m = 0; m < result.size(); m++)
				{
					if (result.get(m).getBydate().equals(date))
					{
						it = result.get(m);
						item.add(it);
						// The matched slot is removed so later days scan a shorter list; this also
						// changes the list passed in.
						result.remove(m);
						falg = true;
						break;
					}
				}
				// A day with no slot becomes a state -1 cell that keeps its date, so it is shown
				// but cannot be booked.
				if (!falg)
				{
					// 如果没有匹配上，就选假数据
					it.setBydate(date);
					it.setGwId(0);
					it.setPlacesCount(0);
					it.setZhekou("");
					it.setState(-1);
					item.add(it);
				}
				// After the loop, weeks holds the weekday of the last day, which sets how many
				// trailing blanks close the final row.
				weeks = FunctionHelper.getWeekOfDate(FunctionHelper.StrToDate(date));
			}
			Log.d(FunctionHelper.DateToStr(first) + "星期2=" + weeks);
			// 后面填充
			for (int j = 0; j < 7 - weeks; j++)
			{
				// 7 - weeks trailing blanks fill the last row out to seven cells.
				Obj_YueYueGongWeis it = new Obj_YueYueGongWeis();
				it.setBydate("");
				it.setGwId(0);
				it.setPlacesCount(0);
				it.setZhekou("");
				it.setState(-1);
				item.add(it);
			}
			// Each month is appended, then first is re-parsed as day 1 of the same month so the
			// next pass adds exactly one month.
			allList.add(item);
			// 下月初始化开始，一号
			first = FunctionHelper.StrToDate(FunctionHelper.DateToStr(first).substring(0, 8) + "01");
		}
	}

	/** 显示列表
	 */
	private void showList()
	{
		dataList.clear();
		dataList.addAll(allList.get(index));
		// The header is the first seven characters of the date eight cells from the end; that cell
		// lies before the trailing blanks (fewer than seven when weeks is at least 1), so it holds
		// a real date.
		txtdate.setText(dataList.get(dataList.size() - 8).getBydate().substring(0, 7));
		// Both arrows start on the _enable drawables and stay so when page is 0; otherwise only
		// next switches to the plain drawable at index 0, both switch in between, and only
		// previous switches at page.
		lstbtn.setBackgroundResource(R.drawable.arrow_left_enable);
		nextbtn.setBackgroundResource(R.drawable.arrow_right_enable);
		if (page > 0)
		{
			// 做上下月判断处理
			if (index == 0)
			{
				nextbtn.setBackgroundResource(R.drawable.arrow_right);
			}
			else if (index < page)
			{
				lstbtn.setBackgroundResource(R.drawable.arrow_left);
				nextbtn.setBackgroundResource(R.drawable.arrow_right);
			}
			else if (index == page)
			{
				lstbtn.setBackgroundResource(R.drawable.arrow_left);
			}
		}
		// The adapter is built once around dataList; later calls only refill that list and notify.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		else
		{
			adapter = new ActivityFixingAppointmentGridviewlstAdapter(this, dataList, Pub.getScreenWidth(this));
			gridviewlst.setAdapter(adapter);
		}
	}

	/**
	 * The menu dialog currently shown; each choseNewsDialog call replaces it, and ChoseNewsClick
	 * dismisses it.
	 */
	private Dialog dialog;

	/** 显示更多菜单
	 * @param SEETYPE    未使用
	 */
	private void choseNewsDialog(int SEETYPE)
	{
		dialog = new Dialog(this, R.style.KADialog);
		dialog.setContentView(R.layout.dialogp);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		// 显示在顶部
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		// Two fifths of the screen width; for a 1080 px screen, params.width is 432 and params.x
		// is 540 - 216 - 2 = 322.
		params.width = Pub.getScreenWidth(this) * 2 / 5;
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(this));
		Log.d("width", "高度：" + params.width);
		Log.d("height", "宽度：" + params.height);
		params.x = Pub.getScreenWidth(this) / 2 - params.width / 2 - 2;
		window.setAttributes(params);

		// 关闭菜单
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		// Eight items, tv to tv7, are tagged 0 to 7 for ChoseNewsClick.
		tv.setOnClickListener(new ChoseNewsClick(0));

		// 一键救援
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));

		// 专家在线
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));

		// 工位预约（当前页面，高亮显示）
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));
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

	class ChoseNewsClick implements OnClickListener
	{

		/**
		 * Menu item number from choseNewsDialog; 0 and 3 only close the menu.
		 */
		private int what;

		public ChoseNewsClick(int what)
		{
			this.what = what;
		}

		public void onClick(View v)
		{
			Intent intent = new Intent();
			// Items 4 to 7 all open FourInOneActivity and differ only in the type extra (4, 2, 1,
			// 3).
			switch (what)
			{
			case 0:
				// 关闭菜单
				dialog.dismiss();
				return;
			case 1:
				// 一键救援
				intent.setClass(getApplication(), YijianjiuyuanActivity.class);
				intent.putExtra("isHomeBg", 1);
				break;
			case 2:
				// 专家在线
				if (UserInfo.isAdmin())
				{
					intent.setClass(getApplication(), ZhuanjiazaixianAdminActivity.class);
					intent.putExtra("isHomeBg", 1);
				}
				else
				{
					intent.setClass(getApplication(), ZhuanjiazaixianActivity.class);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			case 3:
				// 当前页面，只关闭菜单
				dialog.dismiss();
				return;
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
			default:
				break;
			}
			// Other screens open with isHomeBg 1, and this activity finishes so it leaves the back
			// stack.
			startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}
}
