/*
 * Read-only record of a bmid, a name, a phone and a dealstate, all held as strings.
 */
package com.lanreto.xpbuy.obj;

public class Obj_BaoMing {
	private String bmid;
	private String name;
	private String phone;
	private String dealstate;

	public String getBmid() {
		return bmid;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getDealstate() {
		return dealstate;
	}
}
