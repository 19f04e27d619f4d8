/*
 * Holds a list of Obj_ENews behind a getter and setter; the list is null until setENewsList is
 * called.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_ENewsList {
	private List<Obj_ENews> ENewsList;

	public List<Obj_ENews> getENewsList() {
		return ENewsList;
	}

	public void setENewsList(List<Obj_ENews> eNewsList) {
		ENewsList = eNewsList;
	}
	
}
