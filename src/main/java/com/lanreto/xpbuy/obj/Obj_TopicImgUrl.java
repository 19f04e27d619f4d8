/*
 * Holds one String field named Strings, which stays null until setStrings is called.
 */
package com.lanreto.xpbuy.obj;

public class Obj_TopicImgUrl {
	private String Strings;

	public String getStrings() {
		return Strings;
	}

	public void setStrings(String strings) {
		Strings = strings;
	}
	
}
