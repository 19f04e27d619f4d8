/*
 * Process-wide mutable state kept in public static String fields, which every caller reads and
 * writes directly.
 */
package com.lanreto.xpbuy.obj;

public class Gerenziliao {

	public static String username="";
	public static String realname="";
	public static String serialname="";
	/**
	 * The ID-like fields default to the string "0" rather than empty, so they parse as 0 while
	 * unset.
	 */
	public static String brandid="0";
	public static String serialid="0";
	public static String modelid="0";
	public static String admintype="0";
	public static String modelname="";
	public static String phone="";
	public static String carnumber="";
	public static String buydate="";
}
