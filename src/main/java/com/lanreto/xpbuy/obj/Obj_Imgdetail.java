/*
 * Holds one picture string, readable only through getPic.
 */
package com.lanreto.xpbuy.obj;

public class Obj_Imgdetail {
	private String pic;

	public String getPic() {
		return pic;
	}
}
