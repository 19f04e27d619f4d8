package com.lanreto.xpbuy.cartype;

/** A brand or model shown in a spinner by its name. */
public class TypeItem {
	public int typeId;
	private String name;

	public TypeItem(int typeId, String name) {
		this.typeId = typeId;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
