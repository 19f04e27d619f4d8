/*
 * Public-field record that ties a brand and a serial to a list of Obj_ThreeStrPair entries. Its
 * accessors are named with a lowercase tail, such as getbrandid. Because the fields are public,
 * callers can also read and write them without the accessors.
 */
package com.lanreto.xpbuy.obj;

import java.util.ArrayList;
import java.util.List;

public class Obj_SerialAndModel {

	public int brandid = 0;
	public String brandname = "";
	public int serialid = 0;
	public String serialname = "";
	public String serialpic = "";
	/**
	 * Stored separately and never computed from modelList.size(), so a record can hold modelCount
	 * 5 with an empty modelList.
	 */
	public int modelCount = 0;
	/**
	 * Starts as an empty ArrayList, so getmodelList is non-null until setmodelList replaces it.
	 */
	public List<Obj_ThreeStrPair> modelList = new ArrayList<Obj_ThreeStrPair>();;

	/**
	 * Does nothing; every default comes from the field initializers.
	 */
	public Obj_SerialAndModel() {

	}

	public void setbrandid(int brandid) {
		this.brandid = brandid;
	}

	public int getbrandid() {
		return this.brandid;
	}

	public void setbrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getbrandname() {
		return this.brandname;
	}

	public void setserialid(int serialid) {
		this.serialid = serialid;
	}

	public int getserialid() {
		return this.serialid;
	}

	public void setserialname(String serialname) {
		this.serialname = serialname;
	}

	public String getserialname() {
		return this.serialname;
	}

	public void setserialpic(String serialpic) {
		this.serialpic = serialpic;
	}

	public String getserialpic() {
		return this.serialpic;
	}

	public void setmodelCount(int modelCount) {
		this.modelCount = modelCount;
	}

	public int getmodelCount() {
		return this.modelCount;
	}

	/**
	 * Stores the given reference as is, so passing null replaces the default empty list with null.
	 */
	public void setmodelList(List<Obj_ThreeStrPair> modelList) {
		this.modelList = modelList;
	}

	public List<Obj_ThreeStrPair> getmodelList() {
		return this.modelList;
	}
}
