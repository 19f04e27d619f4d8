/*
 * Shows a paged grid of car model pictures for one car type and picture category, and opens the
 * gallery at the tapped position. Each load is tied to progress dialog 0: showing it runs
 * onPrepareDialog, which fetches one page of up to 10 entries on a worker thread into lfsp and
 * adds empty placeholders to draList. The handler then builds or extends the grid on the UI thread
 * and starts one ImageTask per new entry. Each finished download writes its URL into its
 * placeholder slot and refreshes the adapter. Scrolling to the end while idle bumps page and shows
 * the dialog again, until a page comes back empty.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModelsPicMore extends Activity {
	private int Type;
	private String carTypeId;
	private DisplayMetrics dm;
	private TextView modelPicMoreTitle;
	private GridView morePicGridView;
	private ModelsPicGridViewAdapter adapter;
	// Filled on the loading thread while the grid and the image downloads read and set it.
	private List<String> draList = Collections.synchronizedList(new ArrayList<String>());
	
	/**
	 * Holds every fetched entry in server order; entry i matches slot i of draList, and its third
	 * field is the picture URL downloaded for that slot.
	 */
	private List<Obj_SixStrPair> lfsp = new ArrayList<Obj_SixStrPair>();
	
	  private int firstitem; //第一条的位置
	  private int lastitem; //最后一条的位置
	  private int page = 1; //记录分页值
	  private int listCount = 0;  //listView的item总数
	  private boolean flag = false;   //是否读完数据记录
	/**
	 * True from the start of a load until the handler removes the dialog; saved so that a restore
	 * does not start a second load.
	 */
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.models_pic_more);
		dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
		Type = getIntent().getExtras().getInt("Type");
		carTypeId = getIntent().getExtras().getString("carTypeId");
		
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
	
	private void initializeView() {
		morePicGridView = (GridView) findViewById(R.id.morePicGridView);
		
		morePicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int indexNo = position;
				Intent intent = new Intent(ModelsPicMore.this, ModelsPicGallery.class);
				intent.putExtra("indexNo", indexNo);
				intent.putExtra("Type", Type);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
		});
		
		/*
		 * 翻页监听事件
		 */
		morePicGridView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.d("------------firstitem----"+firstitem);
				Log.d("------------firstVisibleItem---"+firstVisibleItem);
				Log.d("------------lastitem----"+lastitem);
				Log.d("------------visibleItemCount---"+visibleItemCount);
				firstitem = firstVisibleItem;
				// lastitem is one past the last visible position, e.g. first 4 with 6 visible
				// gives 10, which equals listCount after a single full page.
				lastitem = firstVisibleItem + visibleItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d("------------lastitem----"+lastitem);
				Log.d("------------listCount---"+listCount);
				// State 0 is idle, so a new page loads only once scrolling settles at the bottom;
				// flag, set by an empty page, turns further attempts into a notice.
				if(lastitem == listCount && scrollState == 0){
					if (flag) {
						Toast.makeText(ModelsPicMore.this, "已经显示所有图片", Toast.LENGTH_SHORT).show();
					}else {
						// Page advances before the dialog shows, because showing it starts the
						// load that reads page.
						page++;
						showDialog(0);
					}
					
				}
			}
			
		});
		modelPicMoreTitle = (TextView)findViewById(R.id.modelPicMoreTitle);
		// Types 1 to 4 each have their own heading; any other value gets the general one.
		if (Type == 1) {
			modelPicMoreTitle.setText("外观图");
		} else if(Type == 2){
			modelPicMoreTitle.setText("内饰图");
		} else if(Type == 3){
			modelPicMoreTitle.setText("中控图");
		} else if(Type == 4){
			modelPicMoreTitle.setText("其他细节图");
		} else {
			modelPicMoreTitle.setText("车型图");
		}
	}
	
	/*
	 * 载入适配器，并为新一页的图片启动下载
	 */
	private void loadAdapter() {
		// Page 1 creates the adapter over draList and downloads every entry; later pages start at
		// (page - 1) * 10, e.g. 10 for page 2, the first slot getData added for that page with
		// pagesize 10.
		if(page == 1){
			adapter = new ModelsPicGridViewAdapter(this, draList, dm.widthPixels);
			morePicGridView.setAdapter(adapter);
			for (int i = 0; i < draList.size(); i++) {
				new ImageTask().execute(lfsp.get(i).getThird(),String.valueOf(i));
			}
		}else{
			for (int i = (page - 1)*10; i < draList.size(); i++) {
				new ImageTask().execute(lfsp.get(i).getThird(),String.valueOf(i));
			}
			
		}
	}
	
	/*
	 * 载入线程
	 */
	private class ImageTask extends AsyncTask<String,Integer,Boolean>{
		int location;
		String url = null;
		@Override
		protected Boolean doInBackground(String... params) {
			// params[0] is the URL and params[1] the grid slot as text; a failed download leaves
			// the slot's empty placeholder.
			location = Integer.parseInt(params[1]);
			url = params[0];
			return Pub.downloadDrawableByUrl(url);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result) {
				draList.set(location, url);
				adapter.notifyDataSetChanged();
			}
		}
		
	}

	/*
	 * 用线程处理progressDialog
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is the same list the worker filled, so this assignment leaves draList
			// unchanged; a null list skips the adapter work but still ends the load.
			draList = (List<String>) msg.obj;
			if (draList != null) {
				loadAdapter();
			}
			loading = false;
			// Removing the dialog lets the next showDialog(0) show it again, which starts the next
			// load.
			removeDialog(0);
		}

	};
	
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("请稍候");
			dialog.setMessage("正在获取数据");
			break;
		}
		return dialog;
	}

	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case 0:
			loading = true;
			// getData runs off the UI thread; the handler applies its result back on the UI
			// thread.
			new Thread() {
				@Override
				public void run() {
					getData();
					Message msg = handler.obtainMessage();
					msg.obj = draList;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}

	private void getData() {
		String url = "Pub/Info?actionType=serialimg&id=" + carTypeId
				+ "&page=" + page + "&pagesize=10&type=" + Type
				+ "&w=300&h=0";
		List<Obj_SixStrPair> lst = Pub.GetObjList(url, Obj_SixStrPair.class);
		// An empty page marks the end; a non-empty one adds one empty string per entry so that
		// grid slots exist before their images download.
		if (lst.size() > 0) {
			lfsp.addAll(lst);
			for (int i = 0; i < lst.size(); i++) {
				draList.add("");
			}
		}else{
			flag = true;
		}
		listCount = draList.size();
	}
	
	public Bitmap drawableToBitmap(Drawable drawable) //drawable转换成bitmap
	{
		// Uses the drawable's own size, and ARGB_8888 unless it is opaque, in which case RGB_565
		// drops the alpha channel.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
