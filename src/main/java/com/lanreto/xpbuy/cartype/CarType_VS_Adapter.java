/*
 * Drives an expandable table that compares two car models property by property. Each header shows
 * its map's "groupProp", and each child row shows a property name with car 1's and car 2's values
 * side by side. groupList and childrenList are parallel, so childrenList needs an entry for every
 * group. Headers and rows are recycled through GroupView and ChildrenView holders kept in each
 * view's tag. getChild, getGroup and the ids return null or 0, so callers must read the lists
 * directly.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

import java.util.List;
import java.util.Map;

/**
 * Comparison of two models: groups keyed "groupProp"; rows keyed "name", "first" (car 1) and
 * "Second" (car 2). childrenList.get(g) holds group g's rows.
 */
public class CarType_VS_Adapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * childrenList.get(g).get(c) is row c of group g, and its size gives getChildrenCount.
	 */
	private List<List<Map<String, String>>> childrenList;
	/**
	 * Only "groupProp" is read from each header map.
	 */
	private List<Map<String, String>> groupList;

	public CarType_VS_Adapter(Context context, List<List<Map<String, String>>> childrenList, List<Map<String, String>> groupList) {
		this.context = context;
		this.childrenList = childrenList;
		this.groupList = groupList;
	}

	/**
	 * Holds the three columns of a row: property name, car 1's value and car 2's value.
	 */
	public final class ChildrenView {
		public TextView nameTv;
		public TextView firstTv;
		public TextView secondTv;
	}

	public final class GroupView {
		public TextView groupTv;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildrenView childrenView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.prop_item_vs, null);
			childrenView = new ChildrenView();
			childrenView.nameTv = (TextView) convertView.findViewById(R.id.propName);
			childrenView.firstTv = (TextView) convertView.findViewById(R.id.firstCarPro);
			childrenView.secondTv = (TextView) convertView.findViewById(R.id.SecondCarPro);
			convertView.setTag(childrenView);
		} else {
			childrenView = (ChildrenView) convertView.getTag();
		}
		// Row c of group g; an index out of range throws.
		Map<String, String> map = childrenList.get(groupPosition).get(childPosition);
		childrenView.nameTv.setText(map.get("name"));
		childrenView.firstTv.setText(map.get("first"));
		// The key is "Second" with a capital S, unlike "first"; a map filled with "second" would
		// not match here.
		childrenView.secondTv.setText(map.get("Second"));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if childrenList has fewer entries than groupList.
		return childrenList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupView groupView = null;
		if (convertView == null) {
			// Headers use prop_child and rows use prop_item_vs, so each keeps its own holder type.
			convertView = LayoutInflater.from(context).inflate(R.layout.prop_child, null);
			groupView = new GroupView();
			groupView.groupTv = (TextView) convertView.findViewById(R.id.groupTv);
			convertView.setTag(groupView);
		} else {
			groupView = (GroupView) convertView.getTag();
		}
		groupView.groupTv.setText(groupList.get(groupPosition).get("groupProp"));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// False makes the comparison rows read-only.
		return false;
	}

}
