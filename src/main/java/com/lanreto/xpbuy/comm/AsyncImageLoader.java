package com.lanreto.xpbuy.comm;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads images through ImageCache on worker threads, newest request first, and hands each to its
 * callback on the UI thread.
 */
public class AsyncImageLoader {

	public interface ImageLoaderCallback {
		void refresh(String url, Drawable drawable);
	}

	private static AsyncImageLoader instance = null;

	private WorkQueue m_queue = new WorkQueue(3);
	private Handler m_handler = new Handler(Looper.getMainLooper());

	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null)
			instance = new AsyncImageLoader();
		return instance;
	}

	/**
	 * The cached drawable, or null; then the image is loaded and, if found, given to cb.
	 */
	public Drawable get(final String url, final ImageLoaderCallback cb) {
		Drawable cached = ImageCache.getInstance().getDrawable(url);
		if (cached != null)
			return cached;
		m_queue.push(new Runnable() {
			@Override
			public void run() {
				if (!ImageCache.getInstance().downloadDrawableByUrl(url))
					return;
				final Drawable drawable = ImageCache.getInstance().getDrawable(url);
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						cb.refresh(url, drawable);
					}
				});
			}
		});
		return null;
	}
}
