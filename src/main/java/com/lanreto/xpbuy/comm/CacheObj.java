/*
 * Serializable cache entry pairing an object with an ID, a cache duration and its time of
 * creation.
 */
package com.lanreto.xpbuy.comm;

import java.io.Serializable;
import java.util.Date;

/**
 * 用于存放Cache数据的辅助类
 * 
 */
public class CacheObj implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String ID = "";
	public int CacheTime = 0;
	public Date AddDate = new Date();
	public Object obj = null;

	public CacheObj() {
	}

	public CacheObj(Object _obj, int _CacheTime) {

		this.obj = _obj;
		this.CacheTime = _CacheTime;

	}

}
