/*
 * Exposes the dealer's base information as static getters and setters over one shared
 * Obj_BaseInfo. init fetches a fresh record from "Pub/dealer?action=baseinfo" through Pub.GetObj
 * and swaps it in; until then accessors read a default-constructed object. Only getInstance,
 * setObjBaseInfo and init are synchronized, so the field accessors read and write without holding
 * a lock across the whole access.
 */
package com.lanreto.xpbuy.comm;

import com.lanreto.xpbuy.obj.Obj_BaseInfo;

public class BaseInfo {

	private synchronized static Obj_BaseInfo getInstance() {
		return _obj_baseinfo;
	}

	public synchronized static void setObjBaseInfo(Obj_BaseInfo _obj) {
		_obj_baseinfo = _obj;
	}

	private static Obj_BaseInfo _obj_baseinfo = new Obj_BaseInfo(); 

	/**
	 * Becomes true only after init receives a non-null record; a failed fetch leaves both this
	 * flag and the previous record unchanged.
	 */
	private static boolean bInit = false;

	public static String getEId() {
		return getInstance().EId;
	}

	public static void setEId(String eId) {
		getInstance().EId = eId;
	}

	public static String getEAddress() {
		return getInstance().EAddress;
	}

	public static void setEAddress(String eAddress) {
		getInstance().EAddress = eAddress;
	}

	public static String getEArrive() {
		return getInstance().EArrive;
	}

	public static void setEArrive(String eArrive) {
		getInstance().EArrive = eArrive;
	}

	public static String getEBrandLogo() {
		return getInstance().EBrandLogo;
	}

	public static void setEBrandLogo(String eBrandLogo) {
		getInstance().EBrandLogo = eBrandLogo;
	}

	public static String getEH_lat() {
		return getInstance().EH_lat;
	}

	public static void setEH_lat(String eH_lat) {
		getInstance().EH_lat = eH_lat;
	}

	public static String getEH_lng() {
		return getInstance().EH_lng;
	}

	public static void setEH_lng(String eH_lng) {
		getInstance().EH_lng = eH_lng;
	}

	public static String getELevel() {
		return getInstance().ELevel;
	}

	public static void setELevel(String eLevel) {
		getInstance().ELevel = eLevel;
	}

	public static String getEMail() {
		return getInstance().EMail;
	}

	public static void setEMail(String eMail) {
		getInstance().EMail = eMail;
	}

	public static String getEName() {
		return getInstance().EName;
	}

	public static void setEName(String eName) {
		getInstance().EName = eName;
	}

	public static String getEPhone() {
		return getInstance().EPhone;
	}

	public static String getEFirstPhone() {
		// Returns the first space-separated entry, e.g. "111 222" gives "111"; a null phone gives
		// "".
		String phone = getInstance().EPhone;
		if(phone == null)
			return "";
		return phone.split(" ")[0];
	}
	
	public static void setEPhone(String ePhone) {
		getInstance().EPhone = ePhone;
	}

	public static String getESalePhone() {
		return getInstance().ESalePhone;
	}

	public static void setESalePhone(String eSalePhone) {
		getInstance().ESalePhone = eSalePhone;
	}

	public static String getEShortName() {
		return getInstance().EShortName;
	}

	public static void setEShortName(String eShortName) {
		getInstance().EShortName = eShortName;
	}

	public static String getEZipCode() {
		return getInstance().EZipCode;
	}

	public static void setEZipCode(String eZipCode) {
		getInstance().EZipCode = eZipCode;
	}

	public static String getEMBrand() {
		return getInstance().EMBrand;
	}

	/**
	 * This one-argument overload stores brand into EMBrand rather than reading it.
	 */
	public static void getEMBrand(String brand) {
		getInstance().EMBrand = brand;
	}

	public static boolean isInitialized() {
		return bInit;
	}

	public static synchronized void init() {
		String url = "Pub/dealer?action=baseinfo";
		Obj_BaseInfo _baseInfo = Pub.GetObj(url, Obj_BaseInfo.class);
		if (_baseInfo != null) {
			setObjBaseInfo(_baseInfo);
			bInit = true;
		}
	}
}
