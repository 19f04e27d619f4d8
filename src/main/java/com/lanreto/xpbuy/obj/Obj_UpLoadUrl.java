/*
 * Holds a list of strings in a field named Strings, behind a getter and setter.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_UpLoadUrl {
	/**
	 * Null until set; the setter keeps the caller's list reference.
	 */
	private List<String> Strings;

	public List<String> getStrings() {
		return Strings;
	}

	public void setStrings(List<String> strings) {
		Strings = strings;
	}
	
}
