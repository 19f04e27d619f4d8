/*
 * Binds the topic maps built by TopicList to rows showing the HTML title, the author name and the
 * avatar. It reads the caller's list live, so its count follows every append or clear made there.
 * Rows are reused through a holder kept in each view's tag.
 */
package com.lanreto.xpbuy.bbs;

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

public class TopicListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> listItems;

	public TopicListAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	/**
	 * Size of the shared list at call time, so it changes as TopicList appends or clears.
	 */
	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItems listViewitem = null;
		// Child views are inflated and looked up only for a new row; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_list_item, null);

			listViewitem = new ListViewItems();
			listViewitem.contentView = (TextView) convertView.findViewById(R.id.topicTitle);
			listViewitem.authorView = (TextView) convertView.findViewById(R.id.authorName);
			listViewitem.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			convertView.setTag(listViewitem);

		} else {
			listViewitem = (ListViewItems) convertView.getTag();
		}

		// title_html is rendered as HTML markup, not as plain text.
		listViewitem.contentView.setText(Html.fromHtml((String) listItems.get(position).get("title_html")));
		
		listViewitem.authorView.setText((String) listItems.get(position).get("name"));

		Drawable d = Pub.getLocalDrawable((String) listItems.get(position).get("imageURL"));

		// Without a local image the default picture is shown; TopicList's GETIMAGE redraw calls
		// this again after each successful download.
		if (d != null) {
			listViewitem.headImage.setImageDrawable(d);
		} else {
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
