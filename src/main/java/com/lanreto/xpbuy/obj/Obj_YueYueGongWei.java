/*
 * Bean with an int gwId, a zhekou string, a java.sql.Date bydate and an int placesCount.
 */
package com.lanreto.xpbuy.obj;

import java.sql.Date;

public class Obj_YueYueGongWei {
	private int gwId = 0;
	private String zhekou = "";
    /**
     * Typed as java.sql.Date, whereas Obj_YueYueGongWeis and Obj_YueYueinfo keep bydate as a
     * String, so values moving between them need converting. Null until set.
     */
    private Date bydate;
	private int placesCount = 0;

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

	public Date getBydate() {
		return bydate;
	}

	public void setBydate(Date bydate) {
		this.bydate = bydate;
	}

}
