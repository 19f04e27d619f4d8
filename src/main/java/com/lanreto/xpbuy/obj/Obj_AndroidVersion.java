/*
 * Holds a version code, a download url and an apklength; apklength can be read but has no setter
 * here.
 */
package com.lanreto.xpbuy.obj;

public class Obj_AndroidVersion {
	private int versionCode;
	private String url;
	private int apklength;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getApklength() {
		return apklength;
	}
}
