/*
 * Wraps a list of Obj_AreaCatalog; the FList accessors read and write the field named AList.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_AreaCatalogList {
	/**
	 * Null until setFList is called or it is assigned directly.
	 */
	public List<Obj_AreaCatalog> AList;

	public void setFList(List<Obj_AreaCatalog> fList) {
		AList = fList;
	}

	public List<Obj_AreaCatalog> getFList() {
		return AList;
	}
}
