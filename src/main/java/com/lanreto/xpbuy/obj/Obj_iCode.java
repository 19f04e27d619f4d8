/*
 * Wraps one int iCode, which defaults to 0, behind getiCode and setiCode.
 */
package com.lanreto.xpbuy.obj;

public class Obj_iCode {
    private int iCode;

	public int getiCode() {
		return iCode;
	}

	public void setiCode(int iCode) {
		this.iCode = iCode;
	}
    
    
}
