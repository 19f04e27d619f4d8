/*
 * Pages through one item's pictures in a MyGallery, ten per server page, starting at the picture
 * the caller chose. onCreate finds which page holds indexNo and shows dialog 1, whose worker loads
 * pages 1 through that page; the handler then builds the adapter and jumps to indexNo. Selecting a
 * picture downloads it through ImageTask and, on success, replaces its empty placeholder in
 * draList with the URL. Reaching the last loaded picture either toasts the end, once flag is set,
 * or loads the next page through dialog 0. lfsp and draList grow in step, one entry per picture.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyGallery;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureListItemPicGallery extends Activity {

	private ArrayList<String> lstUrl=new ArrayList<String>();
	private DisplayMetrics dm;
	/**
	 * The value 199 lasts only until onCreate replaces it with the intent extra, or 0 if that is
	 * absent.
	 */
	private int fellowid=199;
	private MyGallery gallery;
	private PictureListItemPicGalleryAdapter adapter;
	// Both are filled on the loading thread while the gallery and the image downloads use them.
	private List<Obj_SixStrPair> lfsp=Collections.synchronizedList(new ArrayList<Obj_SixStrPair>());
	private List<String> draList=Collections.synchronizedList(new ArrayList<String>());
	private int pageIndex=1;
	private boolean flag=false;
	private int indexNo;
	private String content;
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.news_picture);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		indexNo=getIntent().getExtras().getInt("indexNo");
		lstUrl=getIntent().getStringArrayListExtra("urlList");
		fellowid=getIntent().getIntExtra("fellowid", 0);
		// pages hold 10 pictures each
		pageIndex=indexNo/10+1;

		initializeView();
		// Dialog 1 loads every page up to pageIndex at once. Dialog 0 later loads one more page
		// each time.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	private void initializeView() {
		gallery = (MyGallery) findViewById(R.id.picGallery);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {	
				// Each selection starts a download for that position; the position travels as a
				// string and ImageTask parses it back.
				String url=lfsp.get(position).getThird();
				new ImageTask().execute(url,position+"");
				
				if(position==0){
					Toast.makeText(PictureListItemPicGallery.this,
							"\u5f53\u524d\u4e3a\u7b2c\u4e00\u5f20", Toast.LENGTH_SHORT).show();
				}	
				
				// The last loaded item drives paging: with 30 items, position 29 either shows the
				// end toast (flag set) or raises pageIndex and loads one more page.
				if (position == draList.size() - 1) {
					if(flag){
						Toast.makeText(PictureListItemPicGallery.this,
								"\u5f53\u524d\u4e3a\u6700\u540e\u4e00\u5f20", Toast.LENGTH_SHORT).show();
					}else{
						pageIndex++;
						showDialog(0);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});		
	}
	
	private void loadAdapter() {
		adapter = new PictureListItemPicGalleryAdapter(PictureListItemPicGallery.this, 
				draList,dm.widthPixels,content);	
		gallery.setAdapter(adapter);
		// The selection has to come after setAdapter, because indexNo is a position in the loaded
		// list.
		gallery.setSelection(indexNo);
	}

	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 0:
		case 1:
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("\u8bf7\u7a0d\u5019");
			dialog.setMessage("\u6b63\u5728\u83b7\u53d6\u6570\u636e");
			break;
		}
		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case 0:
				new Thread() {
					public void run() {
						Message msg = new Message();
						getData();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}.start();
				break;
			case 1:
				loading = true;
				new Thread() {
					public void run() {
						Message msg = new Message();
						getData2();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}.start();
				break;
		}
	}
	
	/**
	 * Loads the single page pageIndex, appending its items to lfsp and one empty string per item
	 * to draList. An empty page sets flag, so later end-of-list selections only toast. Exceptions
	 * are logged and swallowed.
	 */
	private void getData() {
		try {
			String url = "Pub/Info?cartype=" + fellowid
					+ "&actionType=autopic&page=" + pageIndex
					+ "&pagesize=10&w=" + Pub.getScreenWidth(this) + "&h=0";
			List<Obj_SixStrPair> lst = Pub.GetObjList(url,
					Obj_SixStrPair.class);
			if (lst.size() > 0) {
				lfsp.addAll(lst);
				// empty placeholders until each image has been downloaded
				for(int i=0;i<lst.size();i++){
					draList.add("");
				}	
				Log.d("---------------------------"+lfsp.size());	
				Log.d("---------------------------"+draList.size());					
			} else {
				flag=true;
			}
		} catch (Exception ex) {
			Log.d(ex.toString());
		}
	}
	
	private void getData2() {
		try {
			// Pages are fetched in order, and the first empty page ends the loop, keeping the
			// pages loaded before it.
			for (int i = 1; i <= pageIndex; i++) {
				String url = "Pub/Info?cartype=" + fellowid
						+ "&actionType=autopic&page=" + i
						+ "&pagesize=10&w=" + Pub.getScreenWidth(this) + "&h=0";
				List<Obj_SixStrPair> lst = Pub.GetObjList(url,
						Obj_SixStrPair.class);
				// content comes from the second field of each page's first entry, so the last page
				// fetched sets it.
				content=lst.get(0).getSecond();
				if (lst.size() > 0) {
					lfsp.addAll(lst);
					for (int j = 0; j < lst.size(); j++) {
						draList.add("");
					}
					Log.d("---------------------------" + lfsp.size());
					Log.d("---------------------------" + draList.size());
				}else{
					return;
				}
			}
		} catch (Exception ex) {
			Log.d(ex.toString());
		}
	}

	
	private class ImageTask extends AsyncTask<String, Integer, Boolean>{
		private String url;
		private int location=-1;
		@Override
		protected Boolean doInBackground(String... params) {
			this.url=params[0];
			location=Integer.parseInt(params[1]);			
			return Pub.downloadDrawableByUrl(url);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// This runs on the UI thread. The URL replaces the placeholder at the same index,
				// and notifyDataSetChanged makes the adapter read it again through
				// Pub.getLocalDrawable.
				synchronized (PictureListItemPicGallery.this) {
					draList.set(location, url);	
					adapter.notifyDataSetChanged();				
				}
			}
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// what 1 follows a further page; the existing adapter shares draList, so a
					// refresh is enough.
					if(draList.size()>0){
						adapter.notifyDataSetChanged();					
					}
					PictureListItemPicGallery.this.removeDialog(0);
					break;
				case 2:
					// what 2 follows the first load, and the adapter is created only when at least
					// one picture arrived.
					if(draList.size()>0){
						loadAdapter();	
					}
					loading = false;
					PictureListItemPicGallery.this.removeDialog(1);
					break;
			}
		}
	};
}
