/*
 * Wraps a single public list of Obj_CarCatalog with no accessors; HList stays null until assigned
 * directly.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_CarCatalogList {
	public List<Obj_CarCatalog> HList;
}
