/*
 * Three private strings with getters only, named by position rather than meaning.
 */
package com.lanreto.xpbuy.obj;

public class Obj_ThreeStrPair {
	private String First;
	private String Second;
	private String Third;

	public String getFirst() {
		return First;
	}

	public String getSecond() {
		return Second;
	}

	public String getThird() {
		return Third;
	}
}
