package com.lanreto.xpbuy;

import android.os.Bundle;
import android.view.View;

/**
 * "关于小胖": the page about the 小胖 car-viewing group, opened from the group-buy menus.
 */
public class XiaoPang extends BaseActivity {

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xiaopang);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return super._onCreate(savedInstanceState);
	}
}
