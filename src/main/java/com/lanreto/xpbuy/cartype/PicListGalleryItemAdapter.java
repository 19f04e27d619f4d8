/*
 * Gives the gallery one ImageView per Obj_Imgdetail, sized to the screen width less 10 pixels at a
 * 32:20 ratio. SimpleImageLoader fills each view, showing a default drawable until the picture
 * arrives. Views are recycled through a ListItemView stored in their tag.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.SimpleImageLoader;
import com.lanreto.xpbuy.obj.Obj_Imgdetail;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class PicListGalleryItemAdapter extends BaseAdapter{
	
	private Context context;
	private List<Obj_Imgdetail> imgList;
	private ListItemView listItemView = null;
	private int widthPixels;

	public PicListGalleryItemAdapter(Context context, List<Obj_Imgdetail> imgList,int _widthPixels){
		this.context = context;
		this.imgList = imgList;
		
		// The width is reduced by 10 pixels once, here; a 720-pixel screen gives 710.
		this.widthPixels = _widthPixels-10;		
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
		// A view is inflated only when the gallery offers none to recycle; the holder in its tag
		// avoids repeating findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pic_list_gallery_item, null);
			listItemView = new ListItemView();
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.galleryPicView);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		Log.d("widthPixels="+widthPixels);		
		// fixed 32:20 aspect ratio
		int height = widthPixels*20/32;
		Log.d("height="+height);
		LinearLayout.LayoutParams linearParams = 
			(LinearLayout.LayoutParams)listItemView.image.getLayoutParams(); 
		linearParams.width = widthPixels;
		linearParams.height = height;
		listItemView.image.setLayoutParams(linearParams);
		
		SimpleImageLoader.display(listItemView.image, 
				imgList.get(position).getPic(), 
				R.drawable.detail_picture_default);
		Log.d("utl========"+imgList.get(position).getPic());
		return convertView;	
	}

	public final class ListItemView {
		public ImageView image;
	}
}
