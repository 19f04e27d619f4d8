/*
 * Read-only profile of eleven strings: username and realname, phone, admintype, the brand, serial
 * and model ids with the serial and model names, carnumber and buydate.
 */
package com.lanreto.xpbuy.obj;

public class Obj_Yonghuxinxi {
	private String username;
	private String realname;
	private String phone;
	private String admintype;
	/**
	 * The ids are strings too, so comparing them with int ids needs parsing first.
	 */
	private String brandid;
	private String serialid;
	private String serialname;
	private String modelid;
	private String modelname;
	private String carnumber;
	private String buydate;

	public String getUsername() {
		return username;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhone() {
		return phone;
	}

	public String getAdmintype() {
		return admintype;
	}

	public String getBrandid() {
		return brandid;
	}

	public String getSerialid() {
		return serialid;
	}

	public String getSerialname() {
		return serialname;
	}

	public String getModelid() {
		return modelid;
	}

	public String getModelname() {
		return modelname;
	}

	public String getCarnumber() {
		return carnumber;
	}

	public String getBuydate() {
		return buydate;
	}
}
