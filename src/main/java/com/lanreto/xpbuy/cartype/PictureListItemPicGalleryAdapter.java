/*
 * Adapter over draList, the list it shares with PictureListItemPicGallery, where each entry is an
 * empty placeholder or the URL of a downloaded image. getView sets the same caption on every item
 * and asks Pub.getLocalDrawable for the picture. With no drawable it shows the default picture at
 * 4:3; with one it keeps the image's own aspect ratio at full screen width. Because the list is
 * shared, the activity only calls notifyDataSetChanged after changing entries.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

import java.util.List;

public class PictureListItemPicGalleryAdapter extends BaseAdapter {
	
	private Context context;	
	private List<String> draList;
	private ListItemView listItemView = null;
	private int widthPixels;
	private String content;

	public PictureListItemPicGalleryAdapter(Context context, List<String> draList,int widthPixels,String content){
		this.context = context;
		// The list is held by reference, so entries the activity adds or replaces appear after a
		// refresh.
		this.draList=draList;		
		this.widthPixels=widthPixels;
		this.content=content;
	}
	
	@Override
	public int getCount() {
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.picture_list_gallery_item, null);
			
			listItemView = new ListItemView();
			listItemView.image = (ImageView)convertView.findViewById(R.id.galleryPicView);
			listItemView.newsContent = (TextView)convertView.findViewById(R.id.newsContent);
			
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		listItemView.newsContent.setText(content);
		Drawable d=Pub.getLocalDrawable(draList.get(position));
		if(d==null){
			// not downloaded yet: show the default picture at 4:3
			int height=widthPixels*3/4;	
			RelativeLayout.LayoutParams linearParams = 
				(RelativeLayout.LayoutParams)listItemView.image.getLayoutParams(); 
			linearParams.width = widthPixels;
			linearParams.height = height;
			listItemView.image.setLayoutParams(linearParams);						
			listItemView.image.setImageResource(R.drawable.detail_picture_default);			
		}else{
			// Scales the intrinsic size to the screen width: a 1024x768 image on a 720-pixel
			// screen gives 720*768/1024 = 540. Multiplying before dividing keeps the result exact
			// up to truncation.
			int height=widthPixels*d.getIntrinsicHeight()/d.getIntrinsicWidth();
			RelativeLayout.LayoutParams linearParams =
				(RelativeLayout.LayoutParams)listItemView.image.getLayoutParams(); 
			linearParams.width = widthPixels;
			linearParams.height = height;
			listItemView.image.setLayoutParams(linearParams);	
			listItemView.image.setImageDrawable(d);
		}
		return convertView;	
	}
	
	public final class ListItemView {
		public ImageView image;
		public TextView newsContent;
	}
}
