/*
 * Public-field record whose success check depends only on userid.
 */
package com.lanreto.xpbuy.obj;

public class Obj_BBsUser extends Object{
	public int userid=0;
	public int eid=0;
	public int adminlevel=0;
	public String username="";
	public String token="";
	/**
	 * True for any nonzero userid, negative ones included.
	 */
	public boolean getIsSuc(){
		return userid!=0;
	}
}
