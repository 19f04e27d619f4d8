/*
 * Holds one property name, readable only through getPropName.
 */
package com.lanreto.xpbuy.obj;

public class Obj_Prop {
	private String propName;

	public String getPropName() {
		return propName;
	}
}
