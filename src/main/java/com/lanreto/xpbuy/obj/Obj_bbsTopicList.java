/*
 * Holds a list of Obj_bbsTopic behind a getter and setter; the field is declared last and stays
 * null until setBbsList is called.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_bbsTopicList {
	public List<Obj_bbsTopic> getBbsList() {
		return bbsList;
	}
	public void setBbsList(List<Obj_bbsTopic> bbsList) {
		this.bbsList = bbsList;
	}
	private List<Obj_bbsTopic> bbsList;
}
