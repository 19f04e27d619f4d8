/*
 * Public-field record of five strings.
 */
package com.lanreto.xpbuy.obj;

public class Obj_Employee {
	public String Duty;
	public String Mobile;
	public String Name;
	public String Phone;
	public String Pic;
	/**
	 * Sets all five fields to empty strings so that none starts as null.
	 */
	public Obj_Employee(){
		Duty="";
		Mobile="";
		Name="";
		Phone="";
		Pic="";
	}
}
