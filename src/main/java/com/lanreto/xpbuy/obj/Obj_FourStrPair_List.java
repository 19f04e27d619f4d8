/*
 * Holds a list of Obj_FourStrPair entries behind a getter and setter.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_FourStrPair_List {
	/**
	 * Null until set; unlike the list in Obj_CheBbs, it gets no default ArrayList.
	 */
	private List<Obj_FourStrPair> Obj_FourStrPairs;

	public List<Obj_FourStrPair> getObj_FourStrPairs() {
		return Obj_FourStrPairs;
	}

	public void setObj_FourStrPairs(List<Obj_FourStrPair> obj_FourStrPairs) {
		Obj_FourStrPairs = obj_FourStrPairs;
	}
	
}
