/*
 * Shows a remote image in an ImageView through AsyncImageLoader: a drawable already available is
 * set at once, otherwise a placeholder is shown. The view's tag holds its current URL, so a late
 * callback only updates a view that still shows that URL.
 */
package com.lanreto.xpbuy.comm;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SimpleImageLoader {
	/**
	 * Passing this leaves the view's current image unchanged on a miss.
	 */
	public final static int DEFAULT_IMG = -1;
	synchronized public static void display(ImageView imageView, String imageUrl,
			int defaultImg) {
		imageView.setTag(imageUrl);
		
		Drawable drawable = AsyncImageLoader.getInstance().get(imageUrl, createImageViewCallback(imageView, imageUrl));
		if(drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			if(defaultImg != DEFAULT_IMG) {
				imageView.setImageResource(defaultImg);
			}
		}
    }
	
	public static AsyncImageLoader.ImageLoaderCallback createImageViewCallback(final ImageView imageView, final String imageUrl) {
		return new AsyncImageLoader.ImageLoaderCallback() {
			@Override
			public void refresh(String url, Drawable drawable) {
				if(url.equals(imageView.getTag())) {
					imageView.setImageDrawable(drawable);
				}
			}
		};
	}
}
