/*
 * Turns the result intents of camera and gallery picks into image path strings for the caller. A
 * gallery URI is resolved to a path, and the camera's bitmap is saved through Pub.saveImage.
 * TOCAMERA and TOGALLERY are request codes for the caller's startActivityForResult.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanreto.xpbuy.comm.Pub;

public class CameraUtil {
	public final static int TOCAMERA=0;
	public final static int TOGALLERY=1;
	
	public static String getImgFromGallery(Activity activity,Intent data){
		String path="";
		Uri uri = data.getData();
		// No URI in the result gives an empty path.
		if (uri != null)
			path = UriToPath(activity, uri);
		return path;
	}
	
	public static String getImgFromCamera(Intent data){
		String res="";
		// The camera capture intent returns its bitmap in the "data" extra.
		Bitmap bm = (Bitmap) data.getExtras().get("data");
		res=Pub.saveImage(bm);
		return res;
	}
	
	public static String UriToPath(Activity activity,Uri uri) {
		String path = "";
		// Content URIs are resolved through the MediaStore DATA column, and file URIs lose their
		// prefix; any other scheme gives an empty path.
		String scheme = uri.getScheme().toString();
		if (scheme.equals("content")) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row of the query is read.
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} else if (scheme.equals("file")) {
			path = uri.toString();
			path = path.replace("file://", "");
		}
		return path;
	}
}
