/*
 * Shows a total passed in the "price_biyao" int extra and a tax figure derived from it; the back
 * button closes the screen.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

/**
 * 购车必要花费
 */
public class GouCheBiYaoHuaFei extends Activity {

	private Button back;							//返回按钮
	private TextView biyao_zhigoushui;				//购置税
	private TextView biyao_zongji;					//必要总计
	private int price_biyao = 0;					//必要总计
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gouche_biyaohuafei);
		findViews();
		init();
	}
	
	private void findViews() {
		this.back = (Button)findViewById(R.id.back);
		this.biyao_zhigoushui = (TextView)findViewById(R.id.biyao_zhigoushui);
		this.biyao_zongji = (TextView)findViewById(R.id.biyao_zongji);
		
		this.back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void init() {
		// A missing extra gives 0.
		price_biyao = this.getIntent().getIntExtra("price_biyao", 0);
		biyao_zongji.setText(price_biyao + "  " + "元");
		// The tax shown is the total less 500, 480 and 950, that is total minus 1930; a total of
		// 11930 shows 10000, and a total of 0 shows -1930.
		biyao_zhigoushui.setText(((price_biyao - 500 - 480 - 950) + "  " + "元"));
	}
}
