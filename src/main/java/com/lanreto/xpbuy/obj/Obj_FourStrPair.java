/*
 * Four strings in public fields, so they can be assigned directly as well as read through the
 * getters.
 */
package com.lanreto.xpbuy.obj;

public class Obj_FourStrPair {
	public String First;
	public String Second;
	public String Third;
	public String Four;

	public String getFirst() {
		return First;
	}

	public String getSecond() {
		return Second;
	}

	public String getThird() {
		return Third;
	}

	public String getFour() {
		return Four;
	}
}
