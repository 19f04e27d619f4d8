/*
 * Hosts a news list inside this screen's body area and switches it between three categories using
 * three tab buttons. Each tab highlights itself, whitens the other two, and restarts the hosted
 * list with its own fellowid value (43, 133 or 1). The whichBtn extra chooses the starting tab and
 * the title by simulating a click; any value other than 0 to 2 opens no tab.
 */
package com.lanreto.xpbuy.cartype;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

public class CarTypeNews extends ActivityGroup {
	private LinearLayout bodyLayout;
	private Button btn1, btn2, btn3;
	private ImageButton btn_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartypenews);
		initializeView();

		// performClick runs the tab's listener, which loads the child list, so the first category
		// shows without any user input.
		int whichBtn = getIntent().getIntExtra("whichBtn",0);
		switch(whichBtn){
		case 0:
			btn1.performClick();
			tv_title.setText("行情报价");
			break;
		case 1:
			btn2.performClick();
			tv_title.setText("试驾评测");
			break;
		case 2:
			btn3.performClick();
			tv_title.setText("选车导购");
			break;
		default:
			break;
		}
	}

	private void initializeView() {

		bodyLayout = (LinearLayout) findViewById(R.id.bodyLayout);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		tv_title = (TextView) findViewById(R.id.textview_title);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CarTypeNews.this.finish();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btn2.setBackgroundColor(Color.WHITE);
				btn3.setBackgroundColor(Color.WHITE);
				btn1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.click_bg));
				
				// getIntent returns this screen's own intent, so fellowid and, in
				// addChildActivity, the target class and flags are written onto it; each later tab
				// overwrites them.
				Intent intent = getIntent();
				intent.putExtra("fellowid", 43);
				addChildActivity("NewsList", NewsList.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btn1.setBackgroundColor(Color.WHITE);
				btn3.setBackgroundColor(Color.WHITE);
				btn2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.click_bg));
				
				Intent intent = getIntent();
				intent.putExtra("fellowid", 133);
				addChildActivity("NewsList", NewsList.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				btn1.setBackgroundColor(Color.WHITE);
				btn2.setBackgroundColor(Color.WHITE);
				btn3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.click_bg));
				
				Intent intent = getIntent();
				intent.putExtra("fellowid", 1);
				addChildActivity("NewsList", NewsList.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, intent);
			}
		});
	}
	/**
	 * Every tab uses the key "NewsList", so one child slot is shared. FLAG_ACTIVITY_CLEAR_TOP
	 * makes LocalActivityManager finish the running child and start a new one, so the new fellowid
	 * takes effect.
	 */
	private void addChildActivity(String activityKey, Class<?> cls,int flag,Intent intent){
		/* Activity管理器。 */
		LocalActivityManager laManager = getLocalActivityManager();
		/* Activity的跳转intent。 */
		intent.setClass(this, cls);
		intent.setFlags(flag);
		/* 载入子Activity。 */
		Window window = laManager.startActivity(activityKey, intent);
		/* 将子Activity的view添加入bodyLayout。 */
		bodyLayout.removeAllViews();
		// Clearing bodyLayout first keeps only the current child's view on screen.
		bodyLayout.addView(window.getDecorView(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}
}
