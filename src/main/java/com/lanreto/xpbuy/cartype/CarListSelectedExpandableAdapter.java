/*
 * Renders a two-level list of selected car models: each group row shows a brand and series with a
 * model count, a picture and an expand arrow, and each child row shows one model's name and price.
 * Group rows read groupList by position, and child rows read childrenList at that same group
 * index, so the two lists must be kept in parallel order with one inner list per group. Both row
 * kinds reuse convertView and keep their looked-up views in a holder stored as the row's tag.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.SimpleImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 已选车型展开列表自定义适配器
 */
public class CarListSelectedExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Map<String, Object>> groupList;
	private List<List<Map<String, Object>>> childrenList;
	
	private boolean clicked=false;
	
	public CarListSelectedExpandableAdapter(Context context,List<Map<String, Object>> groupList,List<List<Map<String, Object>>>childrenList){
		this.context=context;
		this.groupList=groupList;
		this.childrenList=childrenList;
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
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A holder is created only with a freshly inflated row; a reused row brings its own holder
		// back through getTag, which saves repeating the findViewById lookups.
		ChildrenView childrenView = null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.car_selected_child_item, null);
			childrenView=new ChildrenView();
			childrenView.typeTv=(TextView)convertView.findViewById(R.id.childTv);
			childrenView.priceTv=(TextView)convertView.findViewById(R.id.priceTv);
			convertView.setTag(childrenView);
		}else{
			childrenView=(ChildrenView)convertView.getTag();
		}
		
		// Each child map is expected to hold String values under "name" and "price".
		String typeName=(String)childrenList.get(groupPosition).get(childPosition).get("name");
		String price=(String)childrenList.get(groupPosition).get(childPosition).get("price");
		
		childrenView.typeTv.setText(typeName);
		
		// The strings "-1" and "0.00" show a dash; any other value gets the 万 unit, so "12.58"
		// becomes "12.58万".
		if(price.equals("-1")||price.equals("0.00")){
			childrenView.priceTv.setText("-");
		}else{
			childrenView.priceTv.setText(price+"万");
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the inner list at the same index as the group, so childrenList needs an entry for
		// every group position.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupView groupView=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.car_selected_group_item, null);
			groupView=new GroupView();
			groupView.groupTv=(TextView)convertView.findViewById(R.id.groupTv);
			groupView.groupImg=(ImageView)convertView.findViewById(R.id.groupImg);
			groupView.groupArrow=(ImageView)convertView.findViewById(R.id.groupArrow);
			convertView.setTag(groupView);
		}else{
			groupView=(GroupView)convertView.getTag();
		}
		
		String brandName=(String)groupList.get(groupPosition).get("brandname");
		String serialname=(String)groupList.get(groupPosition).get("serialname");
		// "modelCount" must be stored as an Integer, because the cast unboxes it.
		int modelCount=(Integer)groupList.get(groupPosition).get("modelCount");
		String url=(String)groupList.get(groupPosition).get("serialpic");
		
		// With brandname "A", serialname "B" and modelCount 3, the label reads "A-B(3款)".
		groupView.groupTv.setText(brandName+"-"+serialname+"("+modelCount+"款)");
		// Loads the serialpic URL into the group image and passes defult_catelog_img as its
		// default drawable.
		SimpleImageLoader.display(groupView.groupImg, url, R.drawable.defult_catelog_img);
		// The arrow is set on every bind because rows are reused: an expanded group shows
		// car_select_close and a collapsed one shows car_select_open.
		if(isExpanded){
			groupView.groupArrow.setBackgroundResource(R.drawable.car_select_close);
		}else{
			groupView.groupArrow.setBackgroundResource(R.drawable.car_select_open);
		}
		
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

	/**
	 * Holder kept as the tag of a group row.
	 */
	public final class GroupView{
		public ImageView groupImg;
		public TextView groupTv;
		public ImageView groupArrow;
	}
	/**
	 * Holder kept as the tag of a child row.
	 */
	public final class ChildrenView{
		public TextView priceTv;
		public TextView typeTv;
	}
}
