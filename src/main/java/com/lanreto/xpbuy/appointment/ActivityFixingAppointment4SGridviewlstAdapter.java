/*
 * Builds one cell per Obj_YueYueinfo entry for a seven-column date grid. Each getView call
 * inflates a fresh item layout and sizes it from the stored screen width. It then shows the day
 * number cut from the entry's yyyy-MM-dd text, greys or colors it by whether that date is still
 * ahead and by gwid and undealstate, and fills in a discount label. StrToDate and DateToStr
 * convert between Date and that same text form.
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
import com.lanreto.xpbuy.obj.Obj_YueYueinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityFixingAppointment4SGridviewlstAdapter extends BaseAdapter {
	private Date date = new Date();
	private Context context;
	private List<Obj_YueYueinfo> dataList;
	private int screenWidth;

	public ActivityFixingAppointment4SGridviewlstAdapter(Context context, List<Obj_YueYueinfo> list, int screenWidth) {
		super();
com.lanreto.xpbuy.util.Log.d("----------------進入Adapter---------------------");
		this.context = context;
		this.dataList = list;
		// Ten pixels are taken off once here, so every cell size below is computed from the
		// reduced width.
		this.screenWidth = screenWidth - 10;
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
		// A new view is inflated on each call and convertView is ignored, so no state carries over
		// between cells.
		convertView = LayoutInflater.from(context).inflate(R.layout.activity_fixingappointment_gridview_item, null);

		LinearLayout bgLayout = (LinearLayout) convertView.findViewById(R.id.bgLayout);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		TextView discountInfo = (TextView) convertView.findViewById(R.id.discountInfo);

		if (this.dataList != null) {
			// For a screen width of 1080 the stored width is 1070, so a cell is 1070/7 = 152 px
			// wide and 3210/14 = 229 px high after integer division.
			int width = screenWidth / 7;// 每个item的宽
			int height = screenWidth * 3 / 14;// 每个item的高
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bgLayout.getLayoutParams(); // 取控件bgLayout当前的布局参数
			linearParams.width = width;
			linearParams.height = height;
			bgLayout.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件bgLayout

			if (!this.dataList.get(position).getBydate().equals("")) {
com.lanreto.xpbuy.util.Log.d("Date-----------------=" + DateToStr(new Date()));
com.lanreto.xpbuy.util.Log.d("getBydate-----------------=" + this.dataList.get(position).getBydate());
				// In yyyy-MM-dd text the characters from index 8 are the day, so a day part of 07
				// parses to 7 and loses its leading zero.
				int dateNum = Integer.parseInt(this.dataList.get(position).getBydate().substring(8));
				date.setText(dateNum + "");
				// The current time is compared against midnight of the entry's date, so an entry
				// for today counts as past and is greyed.
				if (new Date().before(StrToDate(this.dataList.get(position).getBydate()))) {
					// A still-ahead entry with gwid -1 is shown grey like a past one.
					if (this.dataList.get(position).getGwid() == -1) {
						date.setTextColor(Color.rgb(163, 163, 163));
						discountInfo.setTextColor(Color.rgb(163, 163, 163));
					} else {
						// A positive undealstate turns the day number red, otherwise it is black,
						// while the discount text is red either way.
						if (this.dataList.get(position).getUndealstate()>0) {
							date.setTextColor(Color.rgb(255, 0, 0));
						} else {
							date.setTextColor(Color.rgb(0, 0, 0));
						}
						
						discountInfo.setTextColor(Color.rgb(255, 0, 0));
					}
				} else {
					date.setTextColor(Color.rgb(163, 163, 163));
					discountInfo.setTextColor(Color.rgb(163, 163, 163));
				}

				// The no-discount marker clears the label, any other non-empty value gets 折
				// appended, and empty text stays empty.
				if (this.dataList.get(position).getZhekou().equals("无折扣")) {
					discountInfo.setText("");
				} else if (!this.dataList.get(position).getZhekou().equals("")) {
					discountInfo.setText(this.dataList.get(position).getZhekou() + "折");
				} else {
					discountInfo.setText(this.dataList.get(position).getZhekou());
				}

			} else {
				date.setTextColor(Color.rgb(163, 163, 163));
				discountInfo.setTextColor(Color.rgb(163, 163, 163));
				date.setText("");
				discountInfo.setText("");
			}
		}

		return convertView;
	}

	/**
	 * Returns null when the text does not match yyyy-MM-dd, after printing the stack trace.
	 */
	private Date StrToDate(String str) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatDate.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String DateToStr(Date date) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String str = formatDate.format(date);
		return str;
	}
}
