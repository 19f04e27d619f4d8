/*
 * Feeds an expandable list of brands with their car models: a group row shows a brand name, and a
 * child row shows a model's name, class, guide price and picture. The data arrives as two parallel
 * lists: groupList is indexed by group, and childrenList is indexed first by group, then by child.
 * Both hold String values under fixed keys. Views are recycled through small holder classes kept
 * in each view's tag, so every bind must set each field again.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

import java.util.List;
import java.util.Map;

public class BrandExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Map<String, Object>> groupList;
	/**
	 * childrenList.get(g) must exist for every group index g in groupList, because child counts
	 * and child views index it directly.
	 */
	private List<List<Map<String, Object>>> childrenList;

	public BrandExpandableAdapter(Context context, List<Map<String, Object>> groupList, List<List<Map<String, Object>>> childrenList) {
		this.context = context;
		this.groupList = groupList;
		this.childrenList = childrenList;
	}

	public final class ChildrenView {
		public TextView typeTv;
		public TextView levelTv;
		public TextView priceTv;
		public ImageView carImg;
	}

	public final class GroupView {
		public TextView groupTv;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child and group lookups return null and every id is 0, so callers have to read row data
		// from the lists themselves.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_child_item, null); // 注意此处的第2个参数不能为parent，否则会报错
			childrenView = new ChildrenView();
			childrenView.typeTv = (TextView) convertView.findViewById(R.id.childTv);
			childrenView.levelTv = (TextView) convertView.findViewById(R.id.levelTv);
			childrenView.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
			childrenView.carImg = (ImageView) convertView.findViewById(R.id.carImage);
			convertView.setTag(childrenView);
		} else {
			childrenView = (ChildrenView) convertView.getTag();
		}
		// Each child map is read under typeName, level, price and url; the values are cast to
		// String, so any other type stored under these keys throws ClassCastException.
		String typeName = (String)childrenList.get(groupPosition).get(childPosition).get("typeName");
		String level = (String)childrenList.get(groupPosition).get(childPosition).get("level");
		String price = (String)childrenList.get(groupPosition).get(childPosition).get("price");
		// The picture comes only from Pub.getLocalDrawable for the stored url; a null result falls
		// back to the default image.
		Drawable bitmap = Pub.getLocalDrawable((String)childrenList.get(groupPosition).get(childPosition).get("url"));  
		if(bitmap!=null){
			childrenView.carImg.setImageDrawable(bitmap);
		}else{
			// Setting the default explicitly also replaces a picture left behind on a recycled
			// row.
			childrenView.carImg.setImageResource(R.drawable.default_image);
		}
		childrenView.typeTv.setText(typeName);
		// Class and price are shown after their labels, e.g. a level of "SUV" reads "级别：SUV".
		childrenView.levelTv.setText("级别：" + level);
		childrenView.priceTv.setText("指导价：" + price);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.brand_group_item, null); // 注意此处的第2个参数不能为parent，否则会报错
			groupView = new GroupView();
			groupView.groupTv = (TextView) convertView.findViewById(R.id.groupTv);
			convertView.setTag(groupView);
		} else {
			groupView = (GroupView) convertView.getTag();
		}
		// The group text is the String stored under brandName for this group's map.
		String brandName = (String)groupList.get(groupPosition).get("brandName");
		groupView.groupTv.setText(brandName);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable, since every id is 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
