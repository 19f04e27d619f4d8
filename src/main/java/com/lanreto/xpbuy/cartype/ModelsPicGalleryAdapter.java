/*
 * Adapter for the gallery, one image view per entry of a string list it shares with the activity,
 * sized to the screen width less 10 pixels. getView looks up a stored drawable by the entry. When
 * none is found it shows a default picture in a 4:3 box; otherwise height follows the picture's
 * aspect ratio. Views are recycled through a holder kept in each view's tag.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

import java.util.List;

public class ModelsPicGalleryAdapter extends BaseAdapter {
	private Context context;
	private int widthPixels;
	/** 缓存列表子项的控件 */
	private ListItemView listItemView = null;
	private List<String> draList;

	/** 构造函数 */
	public ModelsPicGalleryAdapter(Context context,List<String> draList,int _widthPixels) {
		this.context = context;
		this.draList = draList;
		// E.g. a 1080-pixel screen gives items 1070 pixels wide.
		widthPixels = _widthPixels - 10;
	}
	
	@Override
	public int getCount() {
		// The list is shared with the activity, so its entries change without a new adapter.
		return draList.size();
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
		// A new view gets a holder stored as its tag; a recycled view reuses its tag, so
		// findViewById runs once per view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.models_pic_gallery_item, null);
			listItemView = new ListItemView();
			// 获取子项中每个节点的句柄
			listItemView.image = (ImageView) convertView.findViewById(R.id.galleryPicView);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		Drawable d = Pub.getLocalDrawable(draList.get(position));
		if(d == null)
		{
			// Integer math for the 4:3 box: 1070 * 3 / 4 = 802.
			int height = widthPixels * 3/4;
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)listItemView.image.getLayoutParams();
			linearParams.width = widthPixels;
			linearParams.height = height;
			listItemView.image.setLayoutParams(linearParams);
			
			listItemView.image.setImageResource(R.drawable.detail_picture_default);
		}
		else
		{
			// Multiplying before dividing keeps integer precision: an 800x600 picture at width
			// 1070 gives 1070 * 600 / 800 = 802.
			int height = widthPixels * d.getIntrinsicHeight()/d.getIntrinsicWidth();
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)listItemView.image.getLayoutParams();
			linearParams.width = widthPixels;
			linearParams.height = height;
			listItemView.image.setLayoutParams(linearParams);
			
			listItemView.image.setImageDrawable(d);
		}
		return convertView;
	}

	/** 子项具体控件类 */
	public final class ListItemView {
		public ImageView image;
	}
}
