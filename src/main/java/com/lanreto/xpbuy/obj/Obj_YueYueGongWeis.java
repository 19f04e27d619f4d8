/*
 * Same fields as Obj_YueYueGongWei, except that bydate is a String, plus an extra int state.
 */
package com.lanreto.xpbuy.obj;

public class Obj_YueYueGongWeis {
	private int gwId = 0;
	private String zhekou = "";
    /**
     * Kept as text with no parsing, so its format is whatever the setter receives.
     */
    private String bydate;
	private int placesCount = 0;
    /**
     * No initializer, so state defaults to 0 like the other int fields.
     */
    private int state;
	public int getGwId() {
		return gwId;
	}

	public void setGwId(int gwId) {
		this.gwId = gwId;
	}

	public String getZhekou() {
		return zhekou;
	}

	public void setZhekou(String zhekou) {
		this.zhekou = zhekou;
	}

	public int getPlacesCount() {
		return placesCount;
	}

	public void setPlacesCount(int placesCount) {
		this.placesCount = placesCount;
	}

	public String getBydate() {
		return bydate;
	}

	public void setBydate(String bydate) {
		this.bydate = bydate;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
