/*
 * Binds a list of string-keyed maps to promotion rows, inflating a fresh prom_list_item row for
 * each position and filling its title, date and count fields from the map at that index. Every map
 * must hold "title", "date" and "rCount" as strings and "isRead" as a Boolean. getItem and
 * getItemId return placeholders, so callers must use the backing list.
 */
package com.lanreto.xpbuy.news;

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
 * 促销列表适配器
 */
public class SalePromotionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> listItems;
	private Context context = null;
	
	public SalePromotionAdapter(Context context,List<Map<String, Object>> items){
		this.context = context;
		listItems = items;
	}
	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so the grey title
		// colour from a read item never carries into another row.
		mInflater = LayoutInflater.from(context);
		View v = mInflater.inflate(R.layout.prom_list_item, null);
		TextView titleTv = (TextView)v.findViewById(R.id.newsTitleTv);
		TextView countTv = (TextView)v.findViewById(R.id.replyCountTv);
		TextView dataTv = (TextView)v.findViewById(R.id.replyDataTv);
		String title = (String)listItems.get(position).get("title");
		String date = (String)listItems.get(position).get("date");
		String rCount = (String)listItems.get(position).get("rCount");
		titleTv.setText(title);
		dataTv.setText(date);
		countTv.setText(rCount);
		// A missing "isRead" key gives null, and unboxing that null throws.
		boolean isRead = (Boolean)listItems.get(position).get("isRead");
		if(isRead){
			// Read promotions show a grey title; the rest keep the layout's colour.
			titleTv.setTextColor(Color.rgb(153, 153, 153));
		}
		return v;
	}

}
