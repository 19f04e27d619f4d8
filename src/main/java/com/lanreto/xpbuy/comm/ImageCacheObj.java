/*
 * Serializable record of a cached image's file name and cache duration, stamped with its creation
 * time on construction.
 */
package com.lanreto.xpbuy.comm;

import java.io.Serializable;
import java.util.Date;

class ImageCacheObj implements Serializable {

	private static final long serialVersionUID = -1156096161502570515L;
	public String FileName;
	public int CacheTime;
	public Date CreateTime;
	
	public ImageCacheObj(String fileName, int cacheTime){
		
		FileName = fileName;
		CacheTime = cacheTime;
		CreateTime = new Date();
		
	}
}
