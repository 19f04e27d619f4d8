/*
 * Public-field record of fourteen string fields.
 */
package com.lanreto.xpbuy.obj;

public class Obj_BaseInfo {
	public String EId;
	public String EAddress;
	public String EArrive;
	public String EBrandLogo;
	/**
	 * EH_lat and EH_lng are strings, so any numeric use has to parse them first.
	 */
	public String EH_lat;
	public String EH_lng;
	public String ELevel;
	public String EMail;
	public String EName;
	public String EPhone;
	public String ESalePhone;
	public String EShortName;
	public String EZipCode;
	public String EMBrand;
	/**
	 * Sets every field to an empty string, so a fresh instance holds no nulls until a caller
	 * assigns one.
	 */
	public Obj_BaseInfo(){
		EId="";
		EAddress="";
		EArrive="";
		EBrandLogo="";
		EH_lat="";
		EH_lng="";
		ELevel="";
		EMail="";
		EName="";
		EPhone="";
		ESalePhone="";
		EShortName="";
		EZipCode="";
		EMBrand="";
	}
}
