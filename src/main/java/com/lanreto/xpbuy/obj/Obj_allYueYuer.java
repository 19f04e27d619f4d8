/*
 * Wraps a list of Obj_YueYueUser that stays null until filled.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_allYueYuer {
	private List<Obj_YueYueUser> YueYueUserList;

	public List<Obj_YueYueUser> getYueYueUserList() {
		return YueYueUserList;
	}
}
