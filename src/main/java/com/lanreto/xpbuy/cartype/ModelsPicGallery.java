/*
 * Full-screen gallery of one picture category for a car type, opened at a chosen index. Showing
 * dialog 0 triggers onPrepareDialog, which starts a thread running getData to page through every
 * picture of that type. The handler then binds the adapter and selects the start index. Each
 * selection starts an ImageTask that downloads the picture and writes its URL into its slot for
 * the adapter to display. The loading flag, kept in saved state, stops a second load from starting
 * when a restored dialog brings its own.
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
import java.util.List;

public class ModelsPicGallery extends Activity{
	private DisplayMetrics dm;
	private String carTypeId;
	
	private MyGallery gallery;
	private ModelsPicGalleryAdapter adapter;
	/**
	 * Records and display slots grow together in getData, so index i of both lists refers to the
	 * same picture.
	 */
	private List<Obj_SixStrPair> lfsp = new ArrayList<Obj_SixStrPair>();
	
	private List<String> draList = new ArrayList<String>();
	private int indexNo;
	private int Type;
	private boolean loading;
	
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.obj is the same draList the worker filled, so this assignment keeps the
			// reference.
			draList = (List<String>)msg.obj;
			if(draList != null)
			{
				loadAdapter();
			}
			// Cleared before the dialog is removed, so a state save after loading does not
			// suppress the next load.
			loading = false;
			ModelsPicGallery.this.removeDialog(0);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_picture);
        
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		indexNo = this.getIntent().getExtras().getInt("indexNo");
		Type = getIntent().getExtras().getInt("Type");
		carTypeId = this.getIntent().getExtras().getString("carTypeId");
		
		initializeView();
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
	
	private void initializeView()
	{
    	gallery = (MyGallery)findViewById(R.id.picGallery);
    	gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexing lfsp by the gallery position relies on lfsp and draList having equal
				// lengths, which getData keeps.
				String str = lfsp.get(position).getThird();
    			new ImageTask().execute(new String[] {str,String.valueOf(position) });
    			if(position == 0)
    			{
    				Toast.makeText(ModelsPicGallery.this, "当前为第一张", Toast.LENGTH_SHORT).show();
    			}
    			// With a single picture, position 0 is both first and last, so both toasts show.
    			if(position == (draList.size()-1))
    			{
    				Toast.makeText(ModelsPicGallery.this, "当前为最后一张", Toast.LENGTH_SHORT).show();
    			}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
    	});
	}
	
	private void loadAdapter()
	{
		adapter = new ModelsPicGalleryAdapter(ModelsPicGallery.this, draList, dm.widthPixels);
        gallery.setAdapter(adapter);
        // indexNo is the grid cell tapped on the previous screen, so the gallery opens on that
        // picture.
        gallery.setSelection(indexNo);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog progress = null;
		switch (id) {
			case 0:
				progress = new ProgressDialog(this);
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setTitle("请稍候");
				progress.setMessage("正在获取数据");
				return progress;
			default:
				return null;
		}
	}
	
	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case 0:
			// Set on the UI thread before the worker starts, so onSaveInstanceState records a load
			// in progress.
			loading = true;
			new Thread()
			{
				public void run() {
					Message msg = new Message();
					
					getData();
					
					msg.obj = draList;
					handler.sendMessage(msg);
				};
			}.start();
			break;
		}
	}
	
	/**
	 * 获取图片的地址
	 */
	private void getData()
	{
		try{
			int page = 1;
			
			while(true)
			{
				// pagesize=10 pages through all pictures; e.g. 23 pictures arrive as pages 1, 2
				// and 3 with 10, 10 and 3 entries, and the empty page 4 ends the loop with 23
				// slots.
				String url = "Pub/Info?actionType=serialimg&id=" + carTypeId + "&page=" + page + "&pagesize=10&type=" + Type + "&w=0&h=0";
				List<Obj_SixStrPair> lst = Pub.GetObjList(url, Obj_SixStrPair.class);
				if(lst.size() > 0)
				{
					lfsp.addAll(lst);
					for(int i = 0;i < lst.size();i++)
					{
						draList.add("");
					}
				}
				else
				{
					break;
				}
				
				Log.d("---------------------------" + lfsp.size());
				Log.d("---------------------------" + draList.size());
				
				page ++ ;
			}
			return;
		}
		catch(Exception ex)
		{
			// An exception stops paging but keeps the pages already added.
			Log.d(ex.toString());
		}
	}
	
	private class ImageTask extends AsyncTask<String, Integer, Boolean> {
		int location;
		String url;

		@Override
		protected Boolean doInBackground(String... params) {
			location = Integer.parseInt(params[1]);
			url = params[0];

			return Pub.downloadDrawableByUrl(url);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			if (result) {
				// The adapter holds this same list, so set plus notify redraws the slot with the
				// downloaded picture.
				draList.set(location, url);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
