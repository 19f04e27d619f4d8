/*
 * Fills brand rows from maps: each row shows the map's "name" and the image already cached for its
 * "logoURL", or a default picture. Nothing is downloaded here; a row shows its logo only after the
 * cache holds it and the list is redrawn. getItem and getItemId return null and 0, so callers read
 * listItems by position.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

import java.util.List;
import java.util.Map;

/**
 * Brand rows built from maps keyed "name" (CharSequence) and "logoURL"; the logo comes from the
 * local image cache, which the activity fills.
 */
public class CarBrandAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	/**
	 * Kept by reference; getCount follows its size directly.
	 */
	private List<Map<String, Object>> listItems;

	public CarBrandAdapter(Context context, List<Map<String, Object>> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public final class ListItemView {
		public ImageView imageView;
		public TextView textView;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.car_list_items, null);
			listItemView.imageView = (ImageView) convertView.findViewById(R.id.carImage);
			listItemView.textView = (TextView) convertView.findViewById(R.id.newsClssifyText);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The value is cast to String, so a "logoURL" of any other type throws ClassCastException.
		Drawable d = Pub.getLocalDrawable((String) listItems.get(position).get("logoURL"));
		if (d != null) {
			listItemView.imageView.setImageDrawable(d);
		} else {
			// Without this default, a recycled row would keep the previous brand's logo.
			listItemView.imageView.setImageResource(R.drawable.default_image);
		}
		// The cast needs "name" to hold a CharSequence.
		listItemView.textView.setText((CharSequence) listItems.get(position).get("name"));
		return convertView;
	}

}
