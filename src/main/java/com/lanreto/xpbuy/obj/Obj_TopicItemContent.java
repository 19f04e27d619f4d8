/*
 * Serializable piece of content: an int type and the content string it goes with.
 */
package com.lanreto.xpbuy.obj;

import java.io.Serializable;

public class Obj_TopicItemContent implements Serializable {
	private int type;
	private String content;

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
