package com.lanreto.xpbuy.bbs;

/**
 * 发表类型标识符<br>
 * 操作：按类别，说明<br>
 */
public class PostType {
	/**
	 * These values double as dialog ids in PostTopic, which handles only ADD_TOPIC and ADD_REPLY.
	 */
	public static final int ADD_TOPIC = 0;//添加主帖<br>
	public static final int EDIT_TOPIC = 1;//修改主帖<br>
	public static final int ADD_REPLY = 2;//添加回复<br>
	public static final int EDIT_REPLY = 3;//修改回复<br>
}
