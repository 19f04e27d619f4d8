/*
 * Fills model rows with each map's "carName", reusing the brand row layout with its image hidden.
 * Rows are recycled through a holder in the view's tag. getItem and getItemId return null and 0,
 * so callers index listItems themselves.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

import java.util.List;
import java.util.Map;

/**
 * Model name rows built from maps keyed "carName".
 */
public class CarListAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<Map<String, String>> listItems;

	public CarListAdapter(Context context, List<Map<String, String>> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public final class ListItemView {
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
			// Hidden once, at inflate time; a recycled row keeps GONE, so it is not repeated for
			// each row.
			convertView.findViewById(R.id.carImage).setVisibility(View.GONE);
			listItemView.textView = (TextView) convertView.findViewById(R.id.newsClssifyText);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Only "carName" is read; other keys in the map are ignored.
		listItemView.textView.setText(listItems.get(position).get("carName"));
		return convertView;
	}

}
