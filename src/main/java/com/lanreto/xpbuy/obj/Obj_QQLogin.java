/*
 * Holds one openid string, readable only through getOpenid.
 */
package com.lanreto.xpbuy.obj;

public class Obj_QQLogin {
	private String openid;

	public String getOpenid() {
		return openid;
	}
}
