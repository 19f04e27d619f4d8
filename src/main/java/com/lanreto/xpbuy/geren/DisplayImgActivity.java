/*
 * Shows one chart image. The title reads 比费用 when extra "type" is 1, and 晒油耗 for any other value
 * or when it is absent. The image at extra "url" is loaded through SimpleImageLoader with its
 * default image. The back button closes the screen.
 */
package com.lanreto.xpbuy.geren;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.SimpleImageLoader;

/**
 * Shows the chart image at extra "url"; extra "type" is 0 for 晒油耗 and 1 for 比费用.
 */
public class DisplayImgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_img);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getIntExtra("type", 0) == 1 ? "比费用" : "晒油耗");
		ImageView img = (ImageView) findViewById(R.id.contentImg);
		SimpleImageLoader.display(img, getIntent().getStringExtra("url"), SimpleImageLoader.DEFAULT_IMG);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
