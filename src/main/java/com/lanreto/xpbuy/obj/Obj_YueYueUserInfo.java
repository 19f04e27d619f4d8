/*
 * Read-only realname, phone and carcard strings, the same three names Obj_YueYueUser carries.
 */
package com.lanreto.xpbuy.obj;

public class Obj_YueYueUserInfo {
	private String realname;
	private String phone;
	private String carcard;

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getCarcard() {
		return carcard;
	}
}
