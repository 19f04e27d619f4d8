/*
 * Pairs a Letter string, empty by default, with a list of Obj_FourStrPair entries.
 */
package com.lanreto.xpbuy.obj;

import java.util.ArrayList;
import java.util.List;

public class Obj_CheBbs {
	private String Letter = "";
	/**
	 * Starts as an empty ArrayList, so getFList is non-null by default, but setFList can replace
	 * it with null.
	 */
	private List<Obj_FourStrPair> FList = new ArrayList<Obj_FourStrPair>();

	public void setLetter(String letter) {
		Letter = letter;
	}

	public String getLetter() {
		return Letter;
	}

	public void setFList(List<Obj_FourStrPair> fList) {
		FList = fList;
	}

	public List<Obj_FourStrPair> getFList() {
		return FList;
	}
}
