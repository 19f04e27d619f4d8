/*
 * Record of one user entry: an int gwuserid, realname, phone, carcard, adddate and dealmessage
 * strings, and an int state, the only field that has a setter and so can change in place.
 */
package com.lanreto.xpbuy.obj;

public class Obj_YueYueUser {
	private int gwuserid;
	private String realname;
	private String phone;
	private String carcard;
	private int state;
	private String adddate;
	private String dealmessage;

	public int getGwuserid() {
		return gwuserid;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getCarcard() {
		return carcard;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getAdddate() {
		return adddate;
	}

	public String getDealmessage() {
		return dealmessage;
	}
}
