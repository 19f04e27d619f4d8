/*
 * Read-only id and name; the getters are spelled getid and getname.
 */
package com.lanreto.xpbuy.obj;

public class Obj_CarCatalog {
	private int id;
	private String name;

	public int getid() {
		return id;
	}

	public String getname() {
		return name;
	}
}
