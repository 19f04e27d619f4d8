/*
 * Bean with gwid, bydate and zhekou, two int counts (placecount and yuyueCount) and an int
 * undealstate.
 */
package com.lanreto.xpbuy.obj;

public class Obj_YueYueinfo {
	/**
	 * These names use lowercase gwid and placecount, unlike gwId and placesCount in the
	 * YueYueGongWei classes, so their accessor names differ too.
	 */
	private int gwid;
	private String bydate;
	private String zhekou;
	/**
	 * placecount and yuyueCount are independent. Nothing compares them, so yuyueCount can exceed
	 * placecount, for example 5 against 3.
	 */
	private int placecount;
	private int yuyueCount;
	/**
	 * Set explicitly to 0, which is also the default value for an int field.
	 */
	private int undealstate=0;
	
	public int getGwid() {
		return gwid;
	}
	public void setGwid(int gwid) {
		this.gwid = gwid;
	}
	public String getBydate() {
		return bydate;
	}
	public void setBydate(String bydate) {
		this.bydate = bydate;
	}
	public String getZhekou() {
		return zhekou;
	}
	public void setZhekou(String zhekou) {
		this.zhekou = zhekou;
	}
	public int getYuyueCount() {
		return yuyueCount;
	}
	public void setYuyueCount(int yuyueCount) {
		this.yuyueCount = yuyueCount;
	}
	public int getPlacecount() {
		return placecount;
	}
	public void setPlacecount(int placecount) {
		this.placecount = placecount;
	}
	public int getUndealstate() {
		return undealstate;
	}
	public void setUndealstate(int undealstate) {
		this.undealstate = undealstate;
	}
}
