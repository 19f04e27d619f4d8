/*
 * Shows the pictures of one car type in a horizontally scrolling Gallery. onCreate reads carTypeId
 * and imgCount from the intent, measures the screen, wires the gallery and shows dialog 0.
 * onPrepareDialog then fetches the image list on a worker thread. The handler receives the result
 * on the UI thread, where showImg installs a PicListGalleryItemAdapter. The loading flag is set
 * when the fetch starts, cleared in the handler and saved in the instance state, so a recreated
 * activity does not start a second fetch.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_Img;
import com.lanreto.xpbuy.obj.Obj_Imgdetail;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class PicListGallery extends Activity {

	private Gallery picGallery;
	private DisplayMetrics dm;
	private PicListGalleryItemAdapter adapter;
	/**
	 * imgCount sets the size of the single requested page and marks the last gallery position for
	 * the end toast; it is 0 when the intent lacks the extra.
	 */
	private int carTypeId, imgCount = 0;
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.pic_list_gallery);		

		carTypeId = this.getIntent().getIntExtra("carTypeId", 0);
		imgCount = this.getIntent().getIntExtra("imgCount", 0);
		Log.e("carTypeId\uff1a"+carTypeId);
		Log.e("imgCount\uff1a"+imgCount);
		
		dm = new DisplayMetrics();
		// dm must be filled before getData and showImg read widthPixels, so both the requested
		// image width and the item width follow the screen.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initializeView();
		// Showing dialog 0 triggers onPrepareDialog, which starts the download. The spinner stays
		// up until the handler removes it.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	private void initializeView() {
		picGallery = (Gallery) findViewById(R.id.picGallery);
		picGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					Toast.makeText(PicListGallery.this,
							"\u5f53\u524d\u4e3a\u7b2c\u4e00\u5f20", Toast.LENGTH_SHORT).show();
				}				
				// With imgCount 5 this toast fires at position 4; with imgCount 0 the test is
				// against -1, which no position matches.
				if(position==imgCount-1){
					Toast.makeText(PicListGallery.this,
							"\u5f53\u524d\u4e3a\u6700\u540e\u4e00\u5f20", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}			
		});
	}

	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 0:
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
				// This is set on the UI thread before the worker starts, so a save during the
				// fetch records true.
				loading = true;
				// load the image list off the UI thread
				new Thread() {
					public void run() {
						Message msg = new Message();
						Obj_Img draList = getData();
						msg.obj = draList;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}.start();
				break;
		}
	}
	
	private Obj_Img getData() {
		// One page holds every image, because pagesize is imgCount; w asks for images at the
		// screen width and h is passed as 0.
		String url="Pub/dealer?action=carimg&id="+carTypeId+"&type=1&page=1&pagesize="+
			imgCount+"&w="+dm.widthPixels+"&h=0";
		Obj_Img pro=(Obj_Img) Pub.GetObj(url,Obj_Img.class);
		return pro;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					Obj_Img draList = (Obj_Img)msg.obj;					
					// A null result or an empty image list leaves the gallery without an adapter
					// and only shows a toast.
					if (draList != null && draList.getImglist().size() > 0) {
						showImg(draList.getImglist());
					} else {
						Toast.makeText(PicListGallery.this, "\u672a\u83b7\u53d6\u5230\u6570\u636e",
								Toast.LENGTH_SHORT).show();
					}
					loading = false;
					// removeDialog drops the managed dialog, so it is not restored if the activity
					// is recreated later.
					PicListGallery.this.removeDialog(0);
					break;
			}
		}
	};

	private void showImg(List<Obj_Imgdetail> imgList) {
		adapter = new PicListGalleryItemAdapter(PicListGallery.this, imgList,
				dm.widthPixels);
		picGallery.setAdapter(adapter);
	}
}
