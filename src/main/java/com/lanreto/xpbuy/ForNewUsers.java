/*
 * First-run guide that shows three full-screen images in a MyGallery. With intent extra "type" 1
 * it always shows them through ForNewUsers2Adapter. Otherwise it compares the app's versionCode
 * with the value saved under "isNewUser". If that saved value is above zero and not lower than the
 * current one, it skips straight to Start_animation. If not, it shows the guide through
 * ForNewUsersAdapter and saves the current versionCode.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 新用户引导</p>
 */
public class ForNewUsers extends Activity {

	private MyGallery gallery;
	private float x1 = 0;
	private float x2 = 0;
	private  int versionCode = 0;
	private int oldversionCode = 0;
	private ForNewUsersAdapter adapter;
	private ForNewUsers2Adapter adapter2;
	private int type=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fornewusers);
		type=getIntent().getIntExtra("type", 0);
		gallery = (MyGallery) findViewById(R.id.gallery);
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("img", R.drawable.for_new_user1);
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("img", R.drawable.for_new_user2);
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("img", R.drawable.for_new_user3);
		
		listItems.add(map1);
		listItems.add(map2);
		listItems.add(map3);
		
		
		if(type==1){
			adapter2 = new ForNewUsers2Adapter(this,
					listItems,Pub.getScreenHeight(this),Pub.getScreenWidth(this));
			gallery.setAdapter(adapter2);	
		}else{
			
			
			try {
				// If the package lookup fails, versionCode stays 0, so any saved value above zero
				// leads to the skip branch.
				versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if(Pub.GetLocalData("isNewUser", Integer.class) != null) {
				oldversionCode = Pub.GetLocalData("isNewUser", Integer.class).intValue();
			}
			// Example: saved 5 and current 5 skips the guide. Saved 5 and current 6 shows it.
			// Saved 0 or nothing always shows it.
			if(oldversionCode > 0 && oldversionCode >= versionCode) {
				//已看过本版本引导，直接进入启动页
				Intent intent = new Intent(this,Start_animation.class);
	    		startActivity(intent);
	    		finish();
			} else {
				adapter = new ForNewUsersAdapter(this, listItems,Pub.getScreenHeight(this), Pub.getScreenWidth(this));
				gallery.setAdapter(adapter);
				// The version is saved as soon as the guide is shown, not when the user finishes
				// it, so leaving partway still counts as seen.
				Pub.SaveToLocal("isNewUser", versionCode, 0);
			}
		}
	}
}
