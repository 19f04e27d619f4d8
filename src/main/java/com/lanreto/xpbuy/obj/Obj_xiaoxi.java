/*
 * Bean of five fields: the strings id, msg and startdate, and the ints reid and itype.
 */
package com.lanreto.xpbuy.obj;

public class Obj_xiaoxi {
	/**
	 * id is a String while reid is an int, so comparing the two needs a conversion.
	 */
	private String id;
	private String msg;
	private int reid;
	/**
	 * Kept as text with no parsing, so its format is whatever the setter is given.
	 */
	private String startdate;
	private int itype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getReid() {
		return reid;
	}

	public void setReid(int reid) {
		this.reid = reid;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

}
