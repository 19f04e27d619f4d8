/*
 * An activity that adds nothing to BaseActivity: its _onCreate defers to the parent and returns
 * its result.
 */
package com.lanreto.xpbuy.bbs;

import android.os.Bundle;

import com.lanreto.xpbuy.BaseActivity;

public class BBSTopic extends BaseActivity{

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		return super._onCreate(savedInstanceState);
	}

	
}
