/*
 * Constants for QQ login: app id, app key, requested permission scope and auth callback URI.
 */
package com.lanreto.xpbuy.login;

public class QQLogin {
	public static final String APPID = "YOUR_QQ_APP_ID";
	public static final String KEY = "YOUR_QQ_APP_KEY";
    public static final String SCOPE = "get_info,get_simple_userinfo";
    public static final String CALLBACK = "auth://tauth.qq.com/";
}
