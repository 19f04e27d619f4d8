/*
 * Order entry: an int orderid, username, phone, carname and addtime strings, and an int dealstate,
 * the only field with a setter, so it can be updated in place.
 */
package com.lanreto.xpbuy.obj;

public class Obj_orderUser {
	private int orderid;
	private String username;
	private String phone;
	private String carname;
	private String addtime;
	private int dealstate;

	public int getOrderid() {
		return orderid;
	}

	public String getUsername() {
		return username;
	}

	public String getPhone() {
		return phone;
	}

	public String getCarname() {
		return carname;
	}

	public String getAddtime() {
		return addtime;
	}

	public int getDealstate() {
		return dealstate;
	}

	public void setDealstate(int dealstate) {
		this.dealstate = dealstate;
	}
}
