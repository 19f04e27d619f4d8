/*
 * Binds car search results to rows that each show a logo, a name and a brand, read from a map
 * under the keys name, logoURL and brand. Rows reuse a holder stored in the view's tag, and the
 * logo URL goes to SimpleImageLoader together with the default image resource.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.SimpleImageLoader;

import java.util.List;
import java.util.Map;

public class CarBrandSearchAdapter extends BaseAdapter {
	
	/**
	 * The inflater is taken once from the context and reused for every new row.
	 */
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;

	public CarBrandSearchAdapter(Context context, List<Map<String, Object>> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public final class ListItemView {
		public ImageView imageView; // logo
		public TextView textView; // type
		public TextView carBrand;
	}

	@Override
	public int getCount() {
		// The row count comes straight from listItems, and each position indexes it in getView.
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
			convertView = listContainer.inflate(R.layout.car_search_items, null);
			listItemView.imageView = (ImageView) convertView.findViewById(R.id.newsClssifyImage);
			listItemView.textView = (TextView) convertView.findViewById(R.id.newsClssifyText);
			listItemView.carBrand = (TextView) convertView.findViewById(R.id.carBrand);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Values are cast to String. A missing key gives null, which the "" + prefix below prints
		// as the text "null".
		String name = (String) listItems.get(position).get("name");
		String url = (String) listItems.get(position).get("logoURL");
		String brand = (String) listItems.get(position).get("brand");
		// The recycled ImageView, the logo URL and R.drawable.default_image are passed together on
		// every bind.
		SimpleImageLoader.display(listItemView.imageView, url, R.drawable.default_image);
		listItemView.textView.setText("" + name);
		listItemView.carBrand.setText("" + brand);
		return convertView;
	}

}
