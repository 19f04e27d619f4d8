/*
 * Binds the comment rows built by Evaluate, each a map with "name", "imageURL", "content" and
 * "date" keys, to evaluate_list_item views. Row views are recycled through a ListViewItems holder
 * kept as the view tag, so findViewById runs only when a new view is inflated. Avatars come from
 * Pub.getLocalDrawable, with default_image used when it returns null.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

public class EvaluateListAdapter extends BaseAdapter {

	/**
	 * Keeps the caller's list itself, so rows added to it show after notifyDataSetChanged or when
	 * a new adapter is set.
	 */
	private List<Map<String, Object>> listItems;
	private Context context;
	
	public EvaluateListAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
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
		
		ListViewItems listViewitem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_list_item, null);
			listViewitem = new ListViewItems();
			listViewitem.contentView = (TextView) convertView.findViewById(R.id.topicTitle);
			listViewitem.authorView = (TextView) convertView.findViewById(R.id.authorName);
			listViewitem.timeView = (TextView) convertView.findViewById(R.id.dateTv);
			listViewitem.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			convertView.setTag(listViewitem);
		} else {
			listViewitem = (ListViewItems) convertView.getTag();
		}
		// Comment text is parsed as HTML before display.
		listViewitem.contentView.setText(Html.fromHtml((String) listItems.get(position).get("content")));
		listViewitem.authorView.setText((String) listItems.get(position).get("name"));
		listViewitem.timeView.setText((String) listItems.get(position).get("date"));
		Drawable drawable = Pub.getLocalDrawable((String) listItems.get(position).get("imageURL"));
		if(drawable != null) {
			listViewitem.headImage.setImageDrawable(drawable);
		}else{
			// The default is set explicitly so a recycled view does not keep an earlier row's
			// avatar.
			listViewitem.headImage.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}

	public final class ListViewItems {
		public TextView contentView;
		public TextView authorView;
		public TextView timeView;
		public ImageView headImage;
	}
	
}
