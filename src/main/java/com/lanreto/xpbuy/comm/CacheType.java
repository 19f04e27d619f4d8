/*
 * Kinds of cached data: user data, or an unknown kind.
 */
package com.lanreto.xpbuy.comm;

public enum CacheType {

	user,
	// 未知类型
	unknown
}
