/*
 * Shows model pictures in a grid from a list of image URLs, sizing each cell so that two fit
 * across at a 4:3 ratio. Pictures come only from the local cache through Pub.getLocalDrawable; a
 * URL that is not cached yet shows the default detail picture.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

import java.util.List;

/**
 * Grid cells over a list of image URLs, two to a row at 4:3. An entry with no local drawable
 * shows a default picture.
 */
public class ModelsPicGridViewAdapter extends BaseAdapter {
	private Context context;
	private int itemWidth;
	private int itemHeight;
	private List<String> draList;

	public ModelsPicGridViewAdapter(Context context, List<String> draList, int widthPixels) {
		this.context = context;
		this.draList = draList;
		// 30 px comes off the width before halving: 720 px wide gives (720-30)/2 = 345 wide and
		// 345*3/4 = 258 tall, with integer division.
		itemWidth = (widthPixels - 30) / 2;
		itemHeight = itemWidth * 3 / 4;
	}

	@Override
	public int getCount() {
		return draList.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.models_pic_gridview_item, null);
			listItemView = new ListItemView();
			listItemView.image = (ImageView) convertView.findViewById(R.id.img_id);
			// The cast assumes the image's parent in the item layout is a LinearLayout; any other
			// parent throws ClassCastException.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listItemView.image.getLayoutParams();
			// Set only when a cell is inflated; recycled cells keep their size.
			linearParams.width = itemWidth;
			linearParams.height = itemHeight;
			listItemView.image.setLayoutParams(linearParams);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		Drawable d = Pub.getLocalDrawable(draList.get(position));
		if (d == null) {
			// Without this default, a recycled cell would keep the previous picture.
			listItemView.image.setImageResource(R.drawable.detail_picture_default);
		} else {
			listItemView.image.setImageDrawable(d);
		}
		return convertView;
	}

	public final class ListItemView {
		public ImageView image;
	}
}
