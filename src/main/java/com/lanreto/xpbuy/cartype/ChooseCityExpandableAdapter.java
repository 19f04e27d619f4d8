package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

import java.util.List;

/**
 * Provinces as groups, their cities as children; childArray.get(g) holds province g's cities.
 */
public class ChooseCityExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupArray;
	private List<List<String>> childArray;

	public ChooseCityExpandableAdapter(Context context, List<String> groupArray, List<List<String>> childArray) {
		this.context = context;
		this.groupArray = groupArray;
		this.childArray = childArray;
	}

	public final class ItemView {
		public TextView textView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bbs_expandable_child, null);
			itemView = new ItemView();
			itemView.textView = (TextView) convertView.findViewById(R.id.expand_child_text);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		itemView.textView.setText(childArray.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bbs_expandable_group, null);
			itemView = new ItemView();
			itemView.textView = (TextView) convertView.findViewById(R.id.expand_group_text);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		itemView.textView.setText(groupArray.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
