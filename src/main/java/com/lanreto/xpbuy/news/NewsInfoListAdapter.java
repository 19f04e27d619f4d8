/*
 * Feeds Obj_FourStrPair entries into a list view, showing each entry's Third text in
 * bbs_info_listitem rows. Rows are recycled through convertView, with a ListItemView holder stored
 * as the tag, so findViewById runs only for newly inflated rows. Entries whose Second is "isTitle"
 * print flush; all others are indented with eight spaces.
 */
package com.lanreto.xpbuy.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class NewsInfoListAdapter extends BaseAdapter {
	private Context context = null;
	private List<Obj_FourStrPair> listItems;

	public NewsInfoListAdapter(Context context, List<Obj_FourStrPair> items) {
		Log.d("进入我自定义的Adapter中");
		this.context = context;
		this.listItems = items;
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
		int checkedPosition = position;
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bbs_info_listitem, null);
			listItemView = new ListItemView();
			listItemView.bbsInfo = (TextView) convertView
					.findViewById(R.id.bbs_info_list_item);
			listItemView.bbs_info_list_item_0 = (TextView) convertView
					.findViewById(R.id.bbs_info_list_item_0);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if (listItems != null) {
			// Second must be non-null here. For example, Third "国内" with Second "isTitle" shows
			// "国内", while any other Second shows "        国内".
			if (listItems.get(checkedPosition).Second.equals("isTitle")) {
				listItemView.bbsInfo.setText(listItems.get(checkedPosition).Third);
			} else {
				listItemView.bbsInfo.setText("        "
						+ listItems.get(checkedPosition).Third);
			}
		}
		return convertView;
	}

	/**
	 * Holder cached on each row; only bbsInfo is written by getView.
	 */
	public final class ListItemView {
		public TextView bbsInfo;
		public TextView bbs_info_list_item_0;
	}

}
