/*
 * Holds a list of Obj_CarCollect behind a getter and setter.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_CarCollect_List {
	/**
	 * Starts as null. The setter keeps the given reference, so later changes to that list show
	 * through here.
	 */
	private List<Obj_CarCollect> collectList;

	public List<Obj_CarCollect> getCollectList() {
		return collectList;
	}

	public void setCollectList(List<Obj_CarCollect> collectList) {
		this.collectList = collectList;
	}
	
}
