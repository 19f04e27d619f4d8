/*
 * Keeps one shared loader instance and declares a callback that receives the bitmap loaded for a
 * URL.
 */
package com.lanreto.xpbuy.comm;

import android.graphics.Bitmap;

public class AsyncNewsLoader {

    private static AsyncNewsLoader _instance = new AsyncNewsLoader();

    public synchronized AsyncNewsLoader getInstance() {
        return _instance;
    }

    public interface ImageLoaderCallback {
        public void refresh(String url, Bitmap bitmap);
    }

}
