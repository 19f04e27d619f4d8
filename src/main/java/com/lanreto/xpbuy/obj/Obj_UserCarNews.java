/*
 * Read-only record of an int id, a newtitle string and an adddate string.
 */
package com.lanreto.xpbuy.obj;

public class Obj_UserCarNews {
	private int id;
	private String newtitle;
	private String adddate;

	public int getId() {
		return id;
	}

	public String getNewtitle() {
		return newtitle;
	}

	public String getAdddate() {
		return adddate;
	}
}
