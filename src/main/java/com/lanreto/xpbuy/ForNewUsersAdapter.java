/*
 * Gallery adapter for the first-run guide. It shows each "img" drawable as a background. On the
 * last page only, it shows a button that opens Start_animation and closes the hosting activity.
 * The sizes passed in are only logged. Item lookup returns null and ids are all 0.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.lanreto.xpbuy.util.Log;

import java.util.List;
import java.util.Map;

public class ForNewUsersAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> imgList;
	/**
	 * One holder shared across calls, reassigned on each getView from the new view or from the
	 * recycled view's tag.
	 */
	private ListItemView listItemView = null;
	private int screenHeight;
	private int screenWidth;

	public ForNewUsersAdapter(Context context, List<Map<String, Object>> listItems,int height,int width) {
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
		listItemView.image.setBackgroundResource((Integer) imgList
				.get(position).get("img"));
		
		Log.d("-----------screenHeight------------------=" + screenHeight);
		Log.d("-----------screenWidth------------------=" + screenWidth);
		// Views are recycled, so the button must be hidden again explicitly on other pages.
		// Otherwise a view reused from the last page would keep showing it.
		if (position == imgList.size() -1 ) {
			listItemView.tiyanbtn.setVisibility(View.VISIBLE);
			// A new listener is set each time the last page is bound, which replaces any earlier
			// one.
			listItemView.tiyanbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,Start_animation.class);
		    		// The context must be an Activity for the cast on the next line to work.
		    		context.startActivity(intent);
		    		((Activity) context).finish();
				}
			});
		} else {
			listItemView.tiyanbtn.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class ListItemView {
		public ImageView image;
		public Button tiyanbtn;
	}
}
