/*
 * Adapts a list of Obj_Employee to rows showing a logo, name, duty and phone, plus dial and SMS
 * buttons. The list is held by reference, so changes made by its owner appear after
 * notifyDataSetChanged. getView reuses rows through a ListItemView stored as the view's tag and
 * binds a fresh MyOnClickListener on each call. When a button is tapped, that listener looks up
 * the row's mobile number and starts a dial or SMS intent.
 */
package com.lanreto.xpbuy.contactus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.SimpleImageLoader;
import com.lanreto.xpbuy.obj.Obj_Employee;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class EmpListAdapter extends BaseAdapter {
	private List<Obj_Employee> listItems;
	private Context context;

	public EmpListAdapter(Context ctx, List<Obj_Employee> items) {
		this.context = ctx;
		listItems = items;
	}

	@Override
	public int getCount() {
		// The row count follows the shared list's current size.
		return listItems.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// Only a new row is inflated and has its child views looked up; a recycled row takes the
		// cached holder from its tag.
		if (convertView == null) {
			Log.d("创建listview ITEM：" + position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.employee_list_item, null);
			listItemView = new ListItemView();
			listItemView.empLogo = (ImageView) convertView
					.findViewById(R.id.emp_logo);
			listItemView.empName = (TextView) convertView
					.findViewById(R.id.employee_name);
			listItemView.empDuty = (TextView) convertView
					.findViewById(R.id.employee_duty);
			listItemView.empPhone = (TextView) convertView
					.findViewById(R.id.employee_phone);
			listItemView.btnDial = (LinearLayout) convertView
					.findViewById(R.id.btn_dial);
			listItemView.btnSMS = (Button) convertView
					.findViewById(R.id.btn_sms);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.empName.setText(listItems.get(position).Name);
		listItemView.empDuty.setText(listItems.get(position).Duty);
		// Phone and Mobile are joined with no separator, so Phone 123 and Mobile 456 show as
		// 123456.
		listItemView.empPhone.setText(String.valueOf(listItems.get(position).Phone)
				+ listItems.get(position).Mobile);

		// 显示图片
		SimpleImageLoader.display(listItemView.empLogo,
				listItems.get(position).Pic, R.drawable.default_img);

		// A new listener on each bind replaces the one a recycled row had, so taps act on the
		// row's current position.
		MyOnClickListener listener = new MyOnClickListener(position);
		listItemView.btnDial.setOnClickListener(listener);
		listItemView.btnSMS.setOnClickListener(listener);
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public ImageView empLogo;
		public TextView empName;
		public TextView empDuty;
		public TextView empPhone;
		public LinearLayout btnDial;
		public Button btnSMS;
	}

	public final class MyCacheDrawable {
		public Drawable drawable;
		public int position;
	}

	/**
	 * Both buttons of a row share one instance; the clicked view's id decides which intent is
	 * built.
	 */
	class MyOnClickListener implements View.OnClickListener {
		public int pos = 0;

		public MyOnClickListener(int pos) {
			Log.d("Listener created. pos=" + pos);
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			Log.d("position:" + pos);
			Intent intent = null;
			// Both actions use only Mobile, trimmed, so a blank or whitespace-only value shows the
			// toast and starts nothing.
			String phone = listItems.get(pos).Mobile.trim();
			if (phone.equals("")) {
				Toast.makeText(context, "输入的电话格式不符", Toast.LENGTH_LONG).show();
			} else {
				// ACTION_DIAL opens the dialer with the number without calling; the smsto URI
				// opens a message composer addressed to it.
				switch (v.getId()) {
				case R.id.btn_dial:
					intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone));
					break;
				case R.id.btn_sms:
					intent = new Intent(Intent.ACTION_SENDTO, Uri
							.parse("smsto:" + phone));
					break;
				}

				// A click from any other view id leaves intent null, so nothing is started.
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		}
	}
}
