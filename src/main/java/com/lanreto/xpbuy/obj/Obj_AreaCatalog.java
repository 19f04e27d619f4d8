/*
 * Pairs an int id with a byname string, both readable and settable.
 */
package com.lanreto.xpbuy.obj;

public class Obj_AreaCatalog {
	private int id;
	private String byname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getByname() {
		return byname;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}
}
