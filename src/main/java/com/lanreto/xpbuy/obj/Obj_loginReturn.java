/*
 * Public-field record whose getIsSuc returns true for any nonzero userid.
 */
package com.lanreto.xpbuy.obj;

public class Obj_loginReturn {
	public int userid;	
	public String username;
	public int adminlevel;
	public String token="";	
	public int eid=0;	
	public boolean getIsSuc(){
	 return userid!=0;
	}
}
