/*
 * Mutable, Serializable record of an id, a name and an image url, plus a selected flag; being
 * Serializable it can be put whole into an Intent extra or a Bundle.
 */
package com.lanreto.xpbuy.obj;

import java.io.Serializable;

public class Obj_CarCollect implements Serializable {
	private String id;
	private String name;
	private String imgUrl;
	/**
	 * Starts false on every new object and changes only through setSelected.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
