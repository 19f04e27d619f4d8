/*
 * Stand-in for the Tencent QQ connect SDK: the outcome of a QQ call such as Tencent.login.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
