/*
 * Builds one cell per Obj_YueYueGongWeis entry for a seven-column date grid, reusing recycled
 * views through a ListItemView holder stored in the view's tag. Each cell is sized from the stored
 * screen width and shows the day number from the entry's yyyy-MM-dd date, greyed when the date is
 * not ahead or gwId is 0. The label then comes from a Boolean kept in local storage under that
 * date string, which ActivitySubmitFixingAppointment writes after a successful booking. If no such
 * flag is set, the entry's state picks between a full notice, a discount and a blank label.
 */
package com.lanreto.xpbuy.appointment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_YueYueGongWeis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityFixingAppointmentGridviewlstAdapter extends BaseAdapter {
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private Context context;
	private List<Obj_YueYueGongWeis> dataList;
	private int screenWidth;

	public ActivityFixingAppointmentGridviewlstAdapter(Context context, List<Obj_YueYueGongWeis> list, int screenWidth) {
		super();
com.lanreto.xpbuy.util.Log.d("----------------進入Adapter---------------------");
		this.context = context;
		this.dataList = list;
		// Ten pixels are taken off once here, so the cell sizes in getView come from the reduced
		// width.
		this.screenWidth = screenWidth - 10;
	}

	/**
	 * Caches the three child views of one inflated cell so recycled cells skip the findViewById
	 * lookups.
	 */
	public final class ListItemView {
		public LinearLayout bgLayout;
		public TextView date;
		public TextView discountInfo;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// Only a fresh view is inflated and tagged, so a recycled one must get every text and
		// color set again below, or it would keep the values of the date it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_fixingappointment_gridview_item, null);
			listItemView = new ListItemView();
			listItemView.bgLayout = (LinearLayout) convertView.findViewById(R.id.bgLayout);
			listItemView.date = (TextView) convertView.findViewById(R.id.date);
			listItemView.discountInfo = (TextView) convertView.findViewById(R.id.discountInfo);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}// 转换缓存机制，减少系统内存的耗费,提高效率

		if (this.dataList != null) {
			// For a screen width of 1080 the stored width is 1070, giving cells 152 px wide and
			// 229 px high after integer division.
			int width = screenWidth / 7;// 每个item的宽
			int height = screenWidth * 3 / 14;// 每个item的高
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listItemView.bgLayout.getLayoutParams(); // 取控件bgLayout当前的布局参数
			linearParams.width = width;
			linearParams.height = height;
			listItemView.bgLayout.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件bgLayout

com.lanreto.xpbuy.util.Log.d("Date-----------------=" + FunctionHelper.DateToStr(new Date()));
com.lanreto.xpbuy.util.Log.d("getBydate-----------------=" + this.dataList.get(position).getBydate());

			if (!this.dataList.get(position).getBydate().equals("")) {

				// The characters from index 8 of yyyy-MM-dd text are the day, so a day part of 07
				// parses to 7.
				int dateNum = Integer.parseInt(this.dataList.get(position).getBydate().substring(8));
				listItemView.date.setText(dateNum + "");
				// The current time is compared against midnight of the entry's date, so today's
				// entry falls into the grey branch.
				if (new Date().before(FunctionHelper.StrToDate(this.dataList.get(position).getBydate()))) {
					// A still-ahead entry whose gwId is 0 is greyed like a past one.
					if (this.dataList.get(position).getGwId() == 0) {
						listItemView.date.setTextColor(Color.rgb(163, 163, 163));
						listItemView.discountInfo.setTextColor(Color.rgb(163, 163, 163));
					} else {
						listItemView.date.setTextColor(Color.rgb(0, 0, 0));
						listItemView.discountInfo.setTextColor(Color.rgb(255, 0, 0));
					}
				} else {
					listItemView.date.setTextColor(Color.rgb(163, 163, 163));
					listItemView.discountInfo.setTextColor(Color.rgb(163, 163, 163));
				}

			} else {
				listItemView.date.setTextColor(Color.rgb(163, 163, 163));
				listItemView.discountInfo.setTextColor(Color.rgb(163, 163, 163));
				listItemView.date.setText("");
				listItemView.discountInfo.setText("");
			}

			sdf.format(new Date()).equals(this.dataList.get(position).getBydate());

			// 如果当天预约过，直接显示"已预约"
			Boolean addState=Pub.GetLocalData(dataList.get(position).getBydate(), Boolean.class);
			if (addState==null){
				addState=false;
			}
			
			// The booked label overrides the state switch but leaves the day-number color chosen
			// above unchanged.
			if (addState) {
				listItemView.discountInfo.setText("已预约");
				listItemView.discountInfo.setTextColor(Color.rgb(163, 163, 163));
				
			} else {
				// State 1 greys the whole cell, state 2 shows the discount in the color picked
				// above, and any other state clears the label.
				switch (this.dataList.get(position).getState()) {
				case 1:// 已满
					listItemView.discountInfo.setText("已满");
					listItemView.date.setTextColor(Color.rgb(163, 163, 163));
					listItemView.discountInfo.setTextColor(Color.rgb(163, 163, 163));
					break;
				case 2:// 未约
					if (this.dataList.get(position).getZhekou().equals("无折扣"))
						listItemView.discountInfo.setText("");
					else if (!this.dataList.get(position).getZhekou().equals(""))
						listItemView.discountInfo.setText(this.dataList.get(position).getZhekou() + "折");
					else
						listItemView.discountInfo.setText(this.dataList.get(position).getZhekou());
					break;
				default:
					listItemView.discountInfo.setText("");
					break;

				}
			}

		}

		return convertView;
	}
}
