package com.lanreto.xpbuy.cartype;

/** A province or city shown in a spinner by its name. */
public class AreaItem_SGG {
	public int id;
	public String name;

	public AreaItem_SGG(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
