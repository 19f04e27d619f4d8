/*
 * Read-only news entry; the date and the comment count are kept as strings, so no parsing happens
 * here.
 */
package com.lanreto.xpbuy.obj;

public class Obj_ENews {
	private String id;
	private String title;
	private String addDate;
	private String commentCount;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddDate() {
		return addDate;
	}

	public String getCommentCount() {
		return commentCount;
	}
}
