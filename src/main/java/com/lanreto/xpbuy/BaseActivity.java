/*
 * A base activity that hides the window title after super.onCreate, then calls the _onCreate hook,
 * which returns true here and which subclasses can override.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.lanreto.xpbuy.util.Log;

public class BaseActivity extends Activity {
	protected boolean _onCreate(Bundle savedInstanceState) {

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏android自带标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.d("BaseActivity was created.");

		if (!_onCreate(savedInstanceState)) {
			return;
		}
	}

}
