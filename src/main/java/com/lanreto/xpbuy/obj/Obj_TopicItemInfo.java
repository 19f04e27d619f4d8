/*
 * Read-only post record: the post id, the poster's name, id and image, the post time, the
 * yinyongcontent string and a list of Obj_TopicItemContent pieces.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_TopicItemInfo {
	private int id;
	private String poster;
	private int posterid;
	private String posterimg;
	private String posttime;
	private String yinyongcontent;
	/**
	 * No default list is created, so this stays null until it is filled.
	 */
	private List<Obj_TopicItemContent> content;

	public int getId() {
		return id;
	}

	public String getPoster() {
		return poster;
	}

	public int getPosterid() {
		return posterid;
	}

	public String getPosterimg() {
		return posterimg;
	}

	public String getPosttime() {
		return posttime;
	}

	public String getYinyongcontent() {
		return yinyongcontent;
	}

	public List<Obj_TopicItemContent> getContent() {
		return content;
	}
}
