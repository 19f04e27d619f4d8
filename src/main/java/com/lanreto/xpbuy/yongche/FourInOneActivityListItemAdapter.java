/*
 * Adapts a list of maps to rows inflated from fourinone_activity_list_item; each map must hold
 * String values under "title" and "date" and a Boolean under "isRead", read by position at draw
 * time.
 */
package com.lanreto.xpbuy.yongche;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

import java.util.List;
import java.util.Map;

/**
 * Car-use news rows: "title" and "date", the title grey when "isRead".
 */
public class FourInOneActivityListItemAdapter extends BaseAdapter {
	private List<Map<String, Object>> listItems;
	private Context context = null;

	public FourInOneActivityListItemAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		listItems = items;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; row data is reachable only through the list given to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so a grey title
		// from one position never carries over to another.
		View v = LayoutInflater.from(context).inflate(R.layout.fourinone_activity_list_item, null);
		TextView titleTv = (TextView) v.findViewById(R.id.newsTitleTv);
		TextView dataTv = (TextView) v.findViewById(R.id.replyDataTv);
		titleTv.setText((String) listItems.get(position).get("title"));
		dataTv.setText((String) listItems.get(position).get("date"));
		// Unboxing throws a NullPointerException when a map has no "isRead" entry; unread rows
		// keep the layout's own title colour, since the view is new each time.
		if ((Boolean) listItems.get(position).get("isRead")) {
			titleTv.setTextColor(Color.rgb(153, 153, 153));
		}
		return v;
	}

}
