/*
 * Holds an image count next to a list of Obj_Imgdetail entries.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_Img {
	/**
	 * Set on its own and not derived from imglist, so the two can disagree, for example a count of
	 * 3 with an empty list.
	 */
	private int ImgCount=0;
	public int getImgCount() {
		return ImgCount;
	}

	public void setImgCount(int imgCount) {
		ImgCount = imgCount;
	}

	public List<Obj_Imgdetail> getImglist() {
		return imglist;
	}

	public void setImglist(List<Obj_Imgdetail> imglist) {
		this.imglist = imglist;
	}

	/**
	 * Declared after its accessors; null until setImglist is called.
	 */
	private List<Obj_Imgdetail>imglist;
	
}
