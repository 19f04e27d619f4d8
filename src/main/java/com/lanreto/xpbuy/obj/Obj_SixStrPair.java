/*
 * Six private strings with getters only; with no constructor or setter here, each getter returns
 * null until the fields are filled by other means.
 */
package com.lanreto.xpbuy.obj;

public class Obj_SixStrPair {
	private String First;
	private String Second;
	private String Third;
	private String Four;
	private String Five;
	private String Six;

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

	public String getFive() {
		return Five;
	}

	public String getSix() {
		return Six;
	}
}
