/*
 * Shows the activity_main layout when created and does nothing else.
 */
package com.lanreto.xpbuy;

import android.os.Bundle;

public class ActivityQuotation extends BaseActivity
{
	@Override
	public boolean _onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_main);
		return true;
	}
}
