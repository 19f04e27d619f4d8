/*
 * Private-field bean of thirteen string fields, each with a getter and setter. It carries the same
 * data as Obj_BaseInfo except that it has no EMBrand and uses EH_ln where that class has EH_lng.
 * Every field starts as an empty string, so each getter returns "" until its setter runs. The
 * setters store whatever they are given, null included.
 */
package com.lanreto.xpbuy.obj;

public class Obj_EBaseInfo {
	private String EId = "";
	private String EAddress = "";
	private String EArrive = "";
	private String EBrandLogo = "";
	/**
	 * EH_lat and EH_ln are strings, so no numeric range is checked; a value such as "abc" is
	 * stored without error.
	 */
	private String EH_lat = "";
	/**
	 * Its accessors are getEH_ln and setEH_ln, so this field does not share a name with EH_lng in
	 * Obj_BaseInfo.
	 */
	private String EH_ln = "";
	private String ELevel = "";
	private String EMail = "";
	private String EName = "";
	private String EPhone = "";
	private String ESalePhone = "";
	private String EShortName = "";
	private String EZipCode = "";

	public String getEId() {
		return EId;
	}

	/**
	 * Setters assign without trimming or validation, so an empty or null ID is accepted as is.
	 */
	public void setEId(String eId) {
		EId = eId;
	}

	public String getEAddress() {
		return EAddress;
	}

	public void setEAddress(String eAddress) {
		EAddress = eAddress;
	}

	public String getEArrive() {
		return EArrive;
	}

	public void setEArrive(String eArrive) {
		EArrive = eArrive;
	}

	public String getEBrandLogo() {
		return EBrandLogo;
	}

	public void setEBrandLogo(String eBrandLogo) {
		EBrandLogo = eBrandLogo;
	}

	public String getEH_lat() {
		return EH_lat;
	}

	public void setEH_lat(String eH_lat) {
		EH_lat = eH_lat;
	}

	public String getEH_ln() {
		return EH_ln;
	}

	public void setEH_ln(String eH_ln) {
		EH_ln = eH_ln;
	}

	public String getELevel() {
		return ELevel;
	}

	public void setELevel(String eLevel) {
		ELevel = eLevel;
	}

	public String getEMail() {
		return EMail;
	}

	public void setEMail(String eMail) {
		EMail = eMail;
	}

	public String getEName() {
		return EName;
	}

	public void setEName(String eName) {
		EName = eName;
	}

	public String getEPhone() {
		return EPhone;
	}

	public void setEPhone(String ePhone) {
		EPhone = ePhone;
	}

	public String getESalePhone() {
		return ESalePhone;
	}

	public void setESalePhone(String eSalePhone) {
		ESalePhone = eSalePhone;
	}

	public String getEShortName() {
		return EShortName;
	}

	public void setEShortName(String eShortName) {
		EShortName = eShortName;
	}

	/**
	 * Kept as text, so leading zeros survive; for example, "012345" comes back unchanged.
	 */
	public String getEZipCode() {
		return EZipCode;
	}

	public void setEZipCode(String eZipCode) {
		EZipCode = eZipCode;
	}

}
