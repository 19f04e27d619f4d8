/*
 * Gallery adapter that shows each image from the "img" entries of the list. It scales each image
 * to the largest size with a 480:800 width-to-height ratio that fits the given screen size,
 * centring it sideways when the height is the limit. Item lookup returns null and ids are all 0.
 * The "tiyanbtn" button is left as the item layout defines it.
 */
package com.lanreto.xpbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanreto.xpbuy.util.Log;

import java.util.List;
import java.util.Map;

public class ForNewUsers2Adapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> imgList;
	/**
	 * One holder shared across calls, reassigned on each getView from the new view or from the
	 * recycled view's tag.
	 */
	private ListItemView listItemView = null;
	private int screenHeight;
	private int screenWidth;

	public ForNewUsers2Adapter(Context context, List<Map<String, Object>> listItems,int height,int width) {
		super();
		this.context = context;
		this.imgList = listItems;
		this.screenHeight=height;
		this.screenWidth=width;
	}

	@Override
	public int getCount() {
		return imgList.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fornewusersitem, null);
			listItemView = new ListItemView();
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.imageView);
			listItemView.tiyanbtn = (Button) convertView.findViewById(R.id.tiyanbtn);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
			// Each map must hold an Integer resource id under "img", or the cast fails.
			listItemView.image.setBackgroundResource((Integer) imgList
				.get(position).get("img"));
		
			Log.d("-----------screenHeight------------------=" + screenHeight);
			Log.d("-----------screenWidth------------------=" + screenWidth);
		
			// The cast needs the image's parent in fornewusersitem to be a RelativeLayout.
			RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) listItemView.image.getLayoutParams();
			// Example: width 720, height 1280 gives 1280*480/800 = 768 > 720, so the image is 720
			// by 720*800/480 = 1200. With width 800, 768 is not greater, so the image is 768 by
			// 1280 with margins of (800-768)/2 = 16 on each side. Integer division truncates the
			// results.
			if(screenHeight * 480 / 800 >screenWidth){
				linearParams.width=screenWidth;
				linearParams.height=screenWidth*800/480;
			}else{
				linearParams.width=screenHeight*480/800;
				linearParams.height=screenHeight;
				linearParams.leftMargin=(screenWidth-linearParams.width)/2;
				linearParams.rightMargin=(screenWidth-linearParams.width)/2;
			}
			listItemView.image.setLayoutParams(linearParams);
			
			Log.d("-----------linearParams.width------------------=" + linearParams.width);
			Log.d("-----------linearParams.height------------------=" + linearParams.height);
			
		return convertView;
	}

	public final class ListItemView {
		public ImageView image;
		public Button tiyanbtn;
	}
}
