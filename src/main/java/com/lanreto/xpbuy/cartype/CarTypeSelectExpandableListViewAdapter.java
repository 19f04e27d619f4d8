/*
 * Adapter for an expandable list where each group is a brand, with name and logo, and each child
 * is one of its car series. A series row shows a picture, a name, a model count and a price range
 * in units of ten thousand. Rows are built from row layouts and reused through view holders stored
 * as view tags. Prices are formatted by getPrice.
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
import com.lanreto.xpbuy.obj.Obj_BaoJiaBrand;

import java.util.List;

public class CarTypeSelectExpandableListViewAdapter extends
		BaseExpandableListAdapter {

	private List<Obj_BaoJiaBrand> proList;
	private Context context;
	/**
	 * activityType is kept from the constructor, but the view methods shown never read it.
	 */
	private int activityType = -1;

	public CarTypeSelectExpandableListViewAdapter(Context context, List<Obj_BaoJiaBrand> proList,int activityType) {
		this.context = context;
		this.proList = proList;
		this.activityType = activityType;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildrenView view;
		// A recycled row already carries its ChildrenView in its tag, so findViewById only runs
		// when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_type_select_child_item, null);
			view = new ChildrenView();
			view.chlidImage = (ImageView) convertView
					.findViewById(R.id.chlidImage);
			view.chlidName = (TextView) convertView.findViewById(R.id.chlidName);
			view.carTypeNum = (TextView) convertView
					.findViewById(R.id.carTypeNum);
			view.carPrice = (TextView) convertView.findViewById(R.id.carPrice);
			view.detailbtn = (ImageView) convertView
					.findViewById(R.id.detailbtn);
			convertView.setTag(view);
		} else {
			view = (ChildrenView) convertView.getTag();
		}
		// The child count equals the size of this list, so child rows exist only when it is
		// non-empty; childPosition is always within it.
		if (proList.get(groupPosition).getSerialPrice().size() > 0) {
			SimpleImageLoader.display(view.chlidImage, 
					proList.get(groupPosition).getSerialPrice().get(childPosition).get车系图片(), R.drawable.detail_picture_default);
			String typeName = proList.get(groupPosition).getSerialPrice().get(childPosition).get车系名称();
			view.chlidName.setText(typeName);
			view.carTypeNum.setText("车型:共有"+proList.get(groupPosition).getSerialPrice().get(childPosition).get车型款数()+"种");
			// Both bounds go through getPrice, for example 123456 and 150000 give
			// "价格:12.34-15.00万".
			view.carPrice.setText("价格:"+
					getPrice(Long.valueOf(proList.get(groupPosition).getSerialPrice().get(childPosition).get最低报价()))
					+"-"+getPrice(Long.valueOf(proList.get(groupPosition).getSerialPrice().get(childPosition).get最高报价()))+"万");
		}
		
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// A group index past the end of the list yields 0 children, not an index error.
		return groupPosition >= proList.size() ? 0 : proList.get(groupPosition)
				.getSerialPrice().size();
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public int getGroupCount() {
		return proList.size();
	}

	public long getGroupId(int groupPosition) {
		// Group and child ids are always 0 and hasStableIds is false, so the list cannot rely on
		// ids to track rows.
		return 0;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupView view;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_type_select_group_item, null);
			view = new GroupView();
			view.groupName = (TextView) convertView.findViewById(R.id.groupName);
			view.groupImage = (ImageView) convertView.findViewById(R.id.groupImage);
			convertView.setTag(view);
		} else {
			view = (GroupView) convertView.getTag();
		}
		String brandName = proList.get(groupPosition).getBrandName();
		SimpleImageLoader
				.display(view.groupImage, proList.get(groupPosition).getBrandLogo(), R.drawable.detail_picture_default);
		view.groupName.setText(brandName);
		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final class GroupView {
		public TextView groupName;
		public ImageView groupImage;
	}

	public final class ChildrenView {
		public ImageView chlidImage;
		public TextView chlidName;
		public TextView carTypeNum;
		public TextView carPrice;
		public ImageView detailbtn;
	}
	
	/**
	 * 根据长数值，计算具体价格（单位：万）
	 */
	private String getPrice(Long priceValue){
		// For a value that is not positive, or a null that fails unboxing and is caught below, the
		// method returns this single space.
		String result=" ";
		
		//取整数部分和两位小数
		try{
			if(priceValue>0){
				// The whole part is the value divided by 10000; the two decimals are the remainder
				// divided by 100. For example, 120500 gives 12 and 5, padded to "12.05".
				int inter=(int)(priceValue/10000);
				int dinter=((int)(priceValue%10000))/100; 
				result=inter+"."+(dinter<10 ? "0"+dinter : ""+dinter);
					
			}
		}catch(Exception ex){
			
		}
		
		return result;
	}
}
