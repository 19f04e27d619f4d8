/*
 * Read-only pair of a name string and a phone string.
 */
package com.lanreto.xpbuy.obj;

public class Obj_helpPhone {
	private String name;
	private String phone;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
