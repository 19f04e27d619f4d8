/*
 * Widget built from one of two header-style constants and a context, which the constructor casts
 * to Activity before branching on the style.
 */
package com.lanreto.xpbuy.module;

import android.app.Activity;
import android.content.Context;

public class TopBar implements Widget {
	public static final int HEADER_STYLE_MAIN = 1;
	public static final int HEADER_STYLE_SEARCH = 2;

	/**
	 * Any Context that is not an Activity makes the cast throw ClassCastException.
	 */
	public TopBar(int style, Context context) {
		initHeader(style, (Activity) context);
	}

	private void initHeader(int style, Activity ctx) {
		switch (style) {
		case HEADER_STYLE_MAIN:

			break;

		case HEADER_STYLE_SEARCH:

			break;
		}
	}

	@Override
	public Context getContext() {
		return null;
	}
}
