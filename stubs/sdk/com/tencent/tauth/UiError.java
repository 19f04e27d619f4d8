/*
 * Stand-in for the Tencent QQ connect SDK: the error a QQ call reports to its IUiListener.
 */
package com.tencent.tauth;

public class UiError {

	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
