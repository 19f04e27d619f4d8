/*
 * A SimpleAdapter whose ViewBinder lets an ImageView take an Integer resource id, a Drawable, a
 * Bitmap or a String URL. A String URL is loaded through SimpleImageLoader, which is also passed
 * R.drawable.default_img.
 */
package com.lanreto.xpbuy.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.SimpleImageLoader;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter {
	public MySimpleAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		iniSet();
	}
	private void iniSet(){
		setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Returning true tells SimpleAdapter the view is bound. Returning false leaves it
				// to SimpleAdapter's default binding, which is what happens for any other data
				// type on an ImageView.
				boolean ret = false;
				if (view instanceof ImageView) {
					if (data instanceof Integer) {
						((ImageView) view).setImageResource((Integer) data);
						ret = true;
					} else if (data instanceof Drawable) {
						((ImageView) view).setImageDrawable((Drawable) data);
						ret = true;
					} else if(data instanceof Bitmap){
						((ImageView) view).setImageBitmap((Bitmap) data);
						ret = true;
					}else{
						// The String case is handled here, so SimpleAdapter does not apply its
						// own binding to the same view. Non-image views always get the default
						// binding.
						if(data instanceof String){
							SimpleImageLoader.display((ImageView) view,(String) data,R.drawable.default_img);
							ret = true;
						}
					}
				}
				return ret;
			}
		});
	}
}
