/*
 * Container with a list of Obj_BYinfo items, a HaveData flag and a ShortDesc string.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_BaoYang {
	private List<Obj_BYinfo> BItem;
	/**
	 * HaveData is set on its own and is not derived from BItem, so it can be false while BItem
	 * holds items, or true while BItem is null.
	 */
	private boolean HaveData;
	private String ShortDesc;
	
	public List<Obj_BYinfo> getBItem() {
		return BItem;
	}
	public void setBItem(List<Obj_BYinfo> bItem) {
		BItem = bItem;
	}
	public boolean isHaveData() {
		return HaveData;
	}
	public void setHaveData(boolean haveData) {
		HaveData = haveData;
	}
	public String getShortDesc() {
		return ShortDesc;
	}
	public void setShortDesc(String shortDesc) {
		ShortDesc = shortDesc;
	}
	
	
}
