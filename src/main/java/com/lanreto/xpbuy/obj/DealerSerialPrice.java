/*
 * Mutable bean for one record: an int 车系ID, two strings, two long values and an int 车型款数, each
 * read and written through plain getters and setters.
 */
package com.lanreto.xpbuy.obj;

public class DealerSerialPrice {
	private int 车系ID=0;
	/**
	 * 车系名称 and 车系图片 have no initializer, so they read as null until set.
	 */
	private String 车系名称;
	private String 车系图片;
	/**
	 * The long fields start at 0. The setters keep no order between 最低报价 and 最高报价.
	 */
	private long 最低报价=0l;
	private long 最高报价=0l;
	private int 车型款数=0;
	public int get车系ID() {
		return 车系ID;
	}
	public void set车系ID(int 车系id) {
		车系ID = 车系id;
	}
	public String get车系名称() {
		return 车系名称;
	}
	public void set车系名称(String 车系名称) {
		this.车系名称 = 车系名称;
	}
	public long get最低报价() {
		return 最低报价;
	}
	public void set最低报价(long 最低报价) {
		this.最低报价 = 最低报价;
	}
	public long get最高报价() {
		return 最高报价;
	}
	public void set最高报价(long 最高报价) {
		this.最高报价 = 最高报价;
	}
	public int get车型款数() {
		return 车型款数;
	}
	public void set车型款数(int 车型款数) {
		this.车型款数 = 车型款数;
	}
	public String get车系图片() {
		return 车系图片;
	}
	public void set车系图片(String 车系图片) {
		this.车系图片 = 车系图片;
	}
	
}
