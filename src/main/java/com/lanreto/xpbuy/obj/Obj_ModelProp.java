/*
 * Groups a propTypeName with a list of Obj_Prop entries.
 */
package com.lanreto.xpbuy.obj;

import java.util.ArrayList;
import java.util.List;

public class Obj_ModelProp {
	/**
	 * Defaults to an empty string rather than null.
	 */
	private String propTypeName="";
	private List<Obj_Prop> proplist;
	/**
	 * Creates an empty ArrayList, so getProplist is non-null until setProplist replaces it,
	 * possibly with null.
	 */
	public Obj_ModelProp(){
		proplist=new ArrayList<Obj_Prop>();
	}
	public String getPropTypeName() {
		return propTypeName;
	}
	public void setPropTypeName(String propTypeName) {
		this.propTypeName = propTypeName;
	}
	public List<Obj_Prop> getProplist() {
		return proplist;
	}
	public void setProplist(List<Obj_Prop> proplist) {
		this.proplist = proplist;
	}
	
	
}
