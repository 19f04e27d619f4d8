/*
 * Process-wide login state kept in static fields and read or changed through static methods;
 * resetUserInfo restores the numeric defaults.
 */
package com.lanreto.xpbuy.obj;

public class UserInfo {

	public static String Token;
	public static int UserId = 0;
	public static int EID = 0;	
	public static String UserName;
	public static String getUserName(){
		return UserName;
	}
	
	public static int getUserId() {
		return UserInfo.UserId;
	}

	public static void setUserId(int userId) {
		UserInfo.UserId = userId;
	}
	/**
	 * Returns true for any nonzero EID; for example, EID 7 gives true and EID 0 gives false.
	 */
	public static boolean isAdmin(){
		return EID==0?false:true;
	}
	/**
	 * Sets Token and UserName to empty strings, not null, so after a reset they differ from their
	 * initial null values.
	 */
	public static void resetUserInfo(){
		UserId=0;
		Token="";
		UserName="";
		EID=0;
	} 
		
	
}
