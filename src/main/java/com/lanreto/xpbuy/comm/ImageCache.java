/*
 * Caches images at two levels: soft-referenced drawable states in memory, keyed by URL, and files
 * written by Pub.saveImage whose paths the local store keeps under the URL's MD5 hash. getDrawable
 * tries memory, then the stored file, and moves a file hit into memory. downloadDrawableByUrl
 * fetches over HTTP only when getDrawable misses, then fills both levels. One shared instance
 * comes from getInstance, and memory access is synchronized.
 */
package com.lanreto.xpbuy.comm;

import android.graphics.drawable.Drawable;

import com.lanreto.xpbuy.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Images by URL: kept in memory, and saved by Pub.saveImage with the local cache mapping the URL's
 * MD5 to the file, for CACHE_TIME minutes.
 */
public class ImageCache {

	/**
	 * In minutes: 60 * 24 = 1440, one day, given to both the entry and SaveToLocal.
	 */
	private static final int CACHE_TIME = 60 * 24;

	private static ImageCache instance = null;

	/**
	 * Soft references let the system reclaim images when memory runs short; a cleared reference
	 * reads as a miss, and the image is then read from its file.
	 */
	private Map<String, SoftReference<Drawable.ConstantState>> m_memory = new HashMap<String, SoftReference<Drawable.ConstantState>>();

	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	/**
	 * A new drawable of the cached image, or null when it is not cached.
	 */
	public Drawable getDrawable(String url) {
		if (url == null || url.length() == 0)
			return null;
		Drawable.ConstantState state = fromMemory(url);
		if (state == null) {
			ImageCacheObj obj = Pub.GetLocalData(Pub.strToMD5Hash(url), ImageCacheObj.class);
			if (obj == null)
				return null;
			// A stored path whose file can no longer be decoded counts as a miss.
			Drawable d = Drawable.createFromPath(obj.FileName);
			if (d == null)
				return null;
			state = d.getConstantState();
			toMemory(url, state);
		}
		// Each caller gets its own Drawable built from the shared state, so bounds set on one do
		// not move another.
		return state.newDrawable();
	}

	/**
	 * Downloads the image unless it is cached; true when it is cached afterwards.
	 */
	public boolean downloadDrawableByUrl(String url) {
		if (url == null || url.length() == 0)
			return false;
		// On a cache hit it returns true without using the network.
		if (getDrawable(url) != null)
			return true;
		byte[] data = download(url);
		if (data == null)
			return false;
		// Decoding comes before saving, so bytes that are not an image are neither kept in memory
		// nor written to disk.
		Drawable d = Drawable.createFromStream(new ByteArrayInputStream(data), url);
		if (d == null)
			return false;
		toMemory(url, d.getConstantState());
		String path = Pub.saveImage(new ByteArrayInputStream(data));
		// When saveImage gives an empty path, no store entry is written; the image stays in memory
		// only, and true is still returned.
		if (path.length() > 0)
			Pub.SaveToLocal(Pub.strToMD5Hash(url), new ImageCacheObj(path, CACHE_TIME), CACHE_TIME);
		return true;
	}

	private synchronized Drawable.ConstantState fromMemory(String url) {
		SoftReference<Drawable.ConstantState> ref = m_memory.get(url);
		return ref == null ? null : ref.get();
	}

	private synchronized void toMemory(String url, Drawable.ConstantState state) {
		m_memory.put(url, new SoftReference<Drawable.ConstantState>(state));
	}

	private byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			// Only spaces are escaped, as %20; other characters pass unchanged.
			conn = (HttpURLConnection) new URL(url.replaceAll(" ", "%20")).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 counts as a failed download.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			return bos.toByteArray();
		} catch (Exception e) {
			// Timeouts, malformed URLs and IO errors all end here and return null.
			Log.e("ImageCache", url + ": " + e);
			return null;
		} finally {
			// Disconnect runs on every path, including the early non-200 return.
			if (conn != null)
				conn.disconnect();
		}
	}
}
