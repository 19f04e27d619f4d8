/*
 * Bean of three int counts, each defaulting to 0 and read or written through a getter and setter.
 */
package com.lanreto.xpbuy.obj;

public class Obj_LastData {
    private int lastOrderCount=0;
    /**
     * Its accessors are getLastShijiaCout and setLastShijiaCout, so renaming the field or
     * accessors changes the bean property name that any name-based mapping sees.
     */
    private int LastShijiaCout=0;
    private int yuyuerCount=0;
	public int getLastOrderCount() {
		return lastOrderCount;
	}
	public void setLastOrderCount(int lastOrderCount) {
		this.lastOrderCount = lastOrderCount;
	}
	public int getLastShijiaCout() {
		return LastShijiaCout;
	}
	public void setLastShijiaCout(int lastShijiaCout) {
		LastShijiaCout = lastShijiaCout;
	}
	public int getYuyuerCount() {
		return yuyuerCount;
	}
	public void setYuyuerCount(int yuyuerCount) {
		this.yuyuerCount = yuyuerCount;
	}
    
    
}
