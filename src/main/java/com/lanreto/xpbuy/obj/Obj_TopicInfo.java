/*
 * Describes one topic: a list of Obj_TopicItemInfo items together with page, reply and view counts
 * and a title.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_TopicInfo {
	/**
	 * Null until setObj_bbsList is called; its size is not tied to pagecount or replyCount.
	 */
	private List<Obj_TopicItemInfo> Obj_bbsList;
	/**
	 * The three int counts default to 0, and because the setters do no checks they accept any int,
	 * negatives included.
	 */
	private int pagecount;
	private int replyCount;
	private int viewcount;
	private String title;
	public List<Obj_TopicItemInfo> getObj_bbsList() {
		return Obj_bbsList;
	}
	public void setObj_bbsList(List<Obj_TopicItemInfo> obj_bbsList) {
		Obj_bbsList = obj_bbsList;
	}
	public int getPagecount() {
		return pagecount;
	}
	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public int getViewcount() {
		return viewcount;
	}
	public void setViewcount(int viewcount) {
		this.viewcount = viewcount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
