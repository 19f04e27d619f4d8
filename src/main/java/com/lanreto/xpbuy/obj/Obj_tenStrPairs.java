/*
 * Eight private strings, Second through nine, readable only through getters; nothing here assigns
 * them, and the last two getters are spelled geteight and getnine.
 */
package com.lanreto.xpbuy.obj;

public class Obj_tenStrPairs {
	private String Second;
	private String Third;
	private String Four;
	private String Five;
	private String Six;
	private String Seven;
	private String eight;
	private String nine;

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

	public String getSeven() {
		return Seven;
	}

	public String geteight() {
		return eight;
	}

	public String getnine() {
		return nine;
	}
}
