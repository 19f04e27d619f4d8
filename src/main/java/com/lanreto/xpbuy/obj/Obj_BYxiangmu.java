/*
 * Bean with a Xianmu string, an int price and an int BType, each exposed through a getter and
 * setter.
 */
package com.lanreto.xpbuy.obj;

public class Obj_BYxiangmu {
	private String Xianmu;
	private int price;
	/**
	 * BType and price default to 0 and Xianmu to null. The setters check no range.
	 */
	private int BType;
	public int getBType() {
		return BType;
	}
	public void setBType(int bType) {
		BType = bType;
	}
	public String getXianmu() {
		return Xianmu;
	}
	public void setXianmu(String xianmu) {
		Xianmu = xianmu;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	
	
}
