/*
 * Read-only record of an int id, a msg string and its adddate as text.
 */
package com.lanreto.xpbuy.obj;

public class Obj_Qustion {
	private int id;
	private String msg;
	private String adddate;

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public String getAdddate() {
		return adddate;
	}
}
