/*
 * Hosts the contact section inside a frame activity group. On creation it loads the company page
 * into the body container and at once opens a drop-down menu, which the more button also reopens.
 * Menu choices either swap the hosted page to the company page or the employee list through the
 * group's keyed startActivity, or hand a geo URI to an outside map app. The title text also
 * records which entry is current, because the menu reads it back to pick the label to highlight.
 * The strings set on the title and the ones compared in choseNewsDialog must therefore stay
 * identical.
 */
package com.lanreto.xpbuy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.contactus.ActivityAboutCompany;
import com.lanreto.xpbuy.contactus.ActivityEmployeeList;
import com.lanreto.xpbuy.util.Log;

public class ActivityContact extends FrameActivityGroup {

	private Button mBtnRet = null;
	private Button mBtnAboutUs = null;
	private Button mBtnSales = null;
	private Button mBtnGo2Map = null;
	private Dialog dialog;
	private Button morebtn;
	private TextView title = null;
	/**
	 * Indexes passed to ChoseNewsClick; each matches one menu row, and TV is the row that only
	 * closes the menu.
	 */
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		title = (TextView)findViewById(R.id.title);
		mBtnRet = (Button) this.findViewById(R.id.btn_back);
		mBtnRet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ActivityContact.this.finish();
			}
		});
		
		morebtn = (Button) this.findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				choseNewsDialog(1);
			}
		});
		
		
		// mContainer is inherited from FrameActivityGroup and is assigned before initView makes
		// the first keyed startActivity call.
		mContainer=(LinearLayout) findViewById(R.id.act_body);
		initView();
		
		// Opened on creation after initView has set the title to the company label, so the first
		// menu shows that entry highlighted.
		choseNewsDialog(1);
	}

	/**
	 * Loads the company page under the key aboutus and sets the title that choseNewsDialog later
	 * matches.
	 */
	private void initView(){

		Intent intent = new Intent(this, ActivityAboutCompany.class);
		startActivity("aboutus", intent);
		title.setText("公司介绍");
	}

	private android.view.View.OnClickListener mBtnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch(v.getId()){
			case R.id.btn_about_us: {
				intent = new Intent(ActivityContact.this, ActivityAboutCompany.class);
				startActivity ("aboutus",intent);

				mBtnAboutUs.setBackgroundResource(R.drawable.blue_selected);
				mBtnSales.setBackgroundResource(R.drawable.btn_white_blue_sel);
				title.setText("公司介绍");
				break;
			}
			case R.id.btn_sales: {
				intent = new Intent(ActivityContact.this, ActivityEmployeeList.class);
				intent.putExtra("type", 0);
				startActivity ("sales",intent);

				mBtnAboutUs.setBackgroundResource(R.drawable.btn_white_blue_sel);
				mBtnSales.setBackgroundResource(R.drawable.blue_selected);
				title.setText("服务专员");
				break;
			}
			case R.id.btn_go2map: {
				String url="geo:" + BaseInfo.getEH_lat() + "," + BaseInfo.getEH_lng();
				Log.d("地图位置:"+url);
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);
				title.setText("地图位置");
				break;
			}
			default:break;
			}

		}
	};
	
			/**
			 * Builds a fresh dialog on every call and keeps it in the dialog field, which
			 * ChoseNewsClick dismisses. The dialog is pinned to the top of the screen, is two
			 * fifths of the screen wide, and closes on a touch outside it.
			 */
			private void choseNewsDialog(int SEETYPE) {
				dialog = new Dialog(this, R.style.KADialog1);
				dialog.setContentView(R.layout.dialog_about);
				//外部点击可以
				dialog.setCanceledOnTouchOutside(true);
				
				Window window = dialog.getWindow();
				window.setGravity(Gravity.TOP);

				WindowManager.LayoutParams params = window.getAttributes();
				params.width = Pub.getScreenWidth(this)*2/5;
				
				   Log.d("getScreenWidth","坐标x："+Pub.getScreenWidth(this));
				   Log.d("getScreenHeight","坐标y："+Pub.getScreenHeight(this));
				   
				   Log.d("width","高度："+params.width);
				   Log.d("height","宽度："+params.height);
			
				// Example: a screen 1080 pixels wide gives width 1080*2/5 = 432 and x = 540 - 216
				// - 2 = 322.
				params.x = Pub.getScreenWidth(this)/2-params.width/2-2;
				window.setAttributes(params);

				
				LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
				tv.setOnClickListener(new ChoseNewsClick(TV));
				LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
				tv1.setVisibility(View.VISIBLE);
				tv1.setOnClickListener(new ChoseNewsClick(TV1));
				LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
				tv2.setVisibility(View.VISIBLE);
				tv2.setOnClickListener(new ChoseNewsClick(TV2));
				LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
				tv3.setVisibility(View.VISIBLE);
				tv3.setOnClickListener(new ChoseNewsClick(TV3));
				
				
				// Only the row whose label matches the current title gets the highlight colour;
				// any other title leaves every row in its layout colour.
				final String titleStr = title.getText().toString();
				if(titleStr.equals("公司介绍")){
					TextView tv1txt = (TextView) dialog.findViewById(R.id.tv1txt);
					tv1txt.setTextColor(Color.rgb(234, 173, 4));
				}else if(titleStr.equals("服务专员")){
					TextView tv2txt = (TextView) dialog.findViewById(R.id.tv2txt);
					tv2txt.setTextColor(Color.rgb(234, 173, 4));
				}else if(titleStr.equals("地图位置")){
					TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);
					tv3txt.setTextColor(Color.rgb(234, 173, 4));
				}
				
				
				dialog.show();

			}
			/**
			 * Each instance remembers one row index. A click on the closing row just dismisses the
			 * menu, while the other rows act first and then dismiss it.
			 */
			class ChoseNewsClick implements android.view.View.OnClickListener {

				private int what;

				public ChoseNewsClick(int what) {
					
					this.what = what;
				}

				@Override
				public void onClick(View v) {

					switch (what) {
					case TV:
						dialog.dismiss();
						return;
					case TV1:
						Intent intent1 = new Intent(ActivityContact.this, ActivityAboutCompany.class);
						startActivity ("aboutus",intent1);
						title.setText("公司介绍");
						break;
					case TV2:
						Intent intent2 = new Intent(ActivityContact.this, ActivityEmployeeList.class);
						intent2.putExtra("type", 0);
						startActivity ("sales",intent2);
						title.setText("服务专员");
						break;
					case TV3:
						// Builds a URI such as geo:<lat>,<lng> from BaseInfo and opens it with the
						// platform startActivity. That starts a separate activity rather than
						// swapping the hosted page. If no installed app handles geo URIs, Android
						// throws ActivityNotFoundException.
						String url="geo:" + BaseInfo.getEH_lat() + "," + BaseInfo.getEH_lng();
						Log.d("地图位置:"+url);
						Uri uri = Uri.parse(url);
						Intent intent21 = new Intent(Intent.ACTION_VIEW, uri);

						startActivity(intent21);
						title.setText("地图位置");
						break;
					default:
						break;
					}

					dialog.dismiss();
					
				}

			}

}
