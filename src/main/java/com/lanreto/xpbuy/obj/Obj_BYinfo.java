/*
 * Holds one item made of an int TotalPrice, a Zhouqi string and a list of Obj_BYxiangmu entries.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_BYinfo {
	private int TotalPrice;  //总价
	private String Zhouqi;  //周期
	/**
	 * No initializer, so getBDetail returns null until setBDetail is called. The setter keeps the
	 * caller's list reference, not a copy.
	 */
	private List<Obj_BYxiangmu> BDetail;

	public String getZhouqi() {
		return Zhouqi;
	}

	public void setZhouqi(String zhouqi) {
		Zhouqi = zhouqi;
	}

	public int getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		TotalPrice = totalPrice;
	}

	public List<Obj_BYxiangmu> getBDetail() {
		return BDetail;
	}

	public void setBDetail(List<Obj_BYxiangmu> bDetail) {
		BDetail = bDetail;
	}
}
