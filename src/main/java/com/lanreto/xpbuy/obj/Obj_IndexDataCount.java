/*
 * Public-field record of five int counters and IDs, each starting at 0, plus an uppricedate string
 * that starts empty.
 */
package com.lanreto.xpbuy.obj;

public class Obj_IndexDataCount {
	public int bbsCount=0;
	public int maxbbsId=0;
	public int newsCount=0;
	public int maxnewsId=0;
	public int priceCount=0;
	public String uppricedate="";
}
