/*
 * Shows a car type's pictures in four sections (exterior, interior, other, official), each a grid
 * of up to four thumbnails. onCreate reads the carTypeId extra and wires each grid and "more"
 * button. getImgUrl then fetches all four picture lists on a worker thread while a spinner shows.
 * When that thread posts to handler, loadAdapter binds each non-empty list to its grid, hides
 * empty sections and starts one ImageTask per picture. Each finished download writes its URL into
 * the matching slot and refreshes that grid, and taps open the gallery or full list with the
 * section's server type code.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyGridView;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;

import java.util.ArrayList;
import java.util.List;

public class ModelsPic extends Activity{
	/**
	 * Screen metrics; widthPixels is passed to every grid adapter to size the thumbnails.
	 */
	private DisplayMetrics dm;
	private String carTypeId;
	
	private RelativeLayout exteriorLayoutId;
	private MyGridView exteriorGridView;
	private ModelsPicGridViewAdapter exteriorAdapter;
	private ImageButton exteriorMoreBtn;
	
	private RelativeLayout interiorLayoutId;
	private MyGridView interiorGridView;
	private ModelsPicGridViewAdapter interiorAdapter;
	private ImageButton interiorMoreBtn;
	
	private RelativeLayout otherLayoutId;
	private MyGridView otherGridView;
	private ModelsPicGridViewAdapter otherAdapter;
	private ImageButton otherMoreBtn;
	
	private RelativeLayout officialLayoutId;
	private MyGridView officialGridView;
	private ModelsPicGridViewAdapter officialAdapter;
	private ImageButton officialMoreBtn;
	
	/**
	 * Picture records per section as returned by the server; getThird() holds the image URL that
	 * ImageTask downloads.
	 */
	private List<Obj_SixStrPair> exteriorlfsp;
	private List<Obj_SixStrPair> interiorlfsp;
	private List<Obj_SixStrPair> otherlfsp;
	private List<Obj_SixStrPair> officiallfsp;
	
	/**
	 * One string per picture, index-aligned with the matching record list: empty until that
	 * picture's download succeeds, then its URL. Each grid adapter is built on one of these lists,
	 * so the list size fixes the number of cells.
	 */
	private List<String> exteriordraList = new ArrayList<String>();
	private List<String> interiordraList = new ArrayList<String>();
	private List<String> otherdraList = new ArrayList<String>();
	private List<String> officialdraList = new ArrayList<String>();
	
	/**
	 * Section indices sent to ImageTask and read by its switch; they differ from the server type
	 * codes (exterior 1, interior 2, official 3, other 4).
	 */
	private int EXTERIOR = 0;
	private int INTERIOR = 1;
	private int OTHER = 2;
	private int OFFICIAL = 3;
	/**
	 * Created in getImgUrl and dismissed by handler once the lists are bound.
	 */
	ProgressDialog progressDialog2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.models_pic);
        
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The launch intent must carry extras with carTypeId, or getExtras() yields null here.
		carTypeId = this.getIntent().getExtras().getString("carTypeId");
		
		// Views are looked up before getImgUrl so the grid and layout fields are set when handler
		// runs loadAdapter.
		initializeView();
		getImgUrl();
	}
	
	private void getImgUrl()
	{
		try{
			progressDialog2 = new ProgressDialog(this);
			progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog2.setTitle("请稍候");
			progressDialog2.setMessage("正在查询数据");
			progressDialog2.show();
			// The four requests run one after another on this thread and touch no views; results
			// reach the UI thread only through handler.
			new Thread()
			{
				public void run() {
					Message msg = new Message();
					
					//外观
					String url = "Pub/Info?actionType=serialimg&id=" + carTypeId + "&page=1&pagesize=4&type=1&w=300&h=0";
					exteriorlfsp = Pub.GetObjList(url, Obj_SixStrPair.class);
					// An empty result leaves the string list empty, which loadAdapter reads as
					// "hide this section"; otherwise one empty slot per record reserves the
					// positions ImageTask later fills by index.
					if(exteriorlfsp.size() > 0)
					{
						exteriordraList.clear();
						for(int i = 0;i < exteriorlfsp.size();i++)
						{
							exteriordraList.add("");
						}
					}
					
					//内饰
					url = "Pub/Info?actionType=serialimg&id=" + carTypeId + "&page=1&pagesize=4&type=2&w=300&h=0";
					interiorlfsp = Pub.GetObjList(url, Obj_SixStrPair.class);
					if(interiorlfsp.size() > 0)
					{
						interiordraList.clear();
						for(int i = 0;i < interiorlfsp.size();i++)
						{
							interiordraList.add("");
						}
					}
					
					//其它
					url = "Pub/Info?actionType=serialimg&id=" + carTypeId + "&page=1&pagesize=4&type=4&w=300&h=0";
					otherlfsp = Pub.GetObjList(url, Obj_SixStrPair.class);
					if(otherlfsp.size() > 0)
					{
						otherdraList.clear();
						for(int i = 0;i < otherlfsp.size();i++)
						{
							otherdraList.add("");
						}
					}
					
					//官方
					url = "Pub/Info?actionType=serialimg&id=" + carTypeId + "&page=1&pagesize=4&type=3&w=300&h=0";
					officiallfsp = Pub.GetObjList(url, Obj_SixStrPair.class);
					if(officiallfsp.size() > 0)
					{
						officialdraList.clear();
						for(int i = 0;i < officiallfsp.size();i++)
						{
							officialdraList.add("");
						}
					}
					
					// Sent only after all four lists are filled, so loadAdapter sees complete
					// data; the message carries no payload.
					handler.sendMessage(msg);
				};
			}.start();
		}
		catch(Exception ex)
		{
			// Reached only if building the dialog or starting the thread throws; the spinner is
			// closed here because no message will arrive to dismiss it.
			if (progressDialog2 != null) progressDialog2.dismiss();
		}
	}
	
	private void initializeView()
	{
		exteriorLayoutId = (RelativeLayout)this.findViewById(R.id.exteriorLayoutId);
		exteriorGridView = (MyGridView)this.findViewById(R.id.exteriorGridView);
    	exteriorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is the tapped cell (0 to 3), which the gallery uses as its starting
				// picture; Type 1 makes it page through exterior pictures.
				int indexNo = position;
				Intent intent = new Intent(ModelsPic.this,ModelsPicGallery.class);
				intent.putExtra("indexNo", indexNo);
				intent.putExtra("Type", 1);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
    	});
    	exteriorMoreBtn = (ImageButton)findViewById(R.id.exteriorMoreBtn);
    	exteriorMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "more" screen gets the same server type code and car id, but no start index.
				Intent intent = new Intent(ModelsPic.this,ModelsPicMore.class);
				intent.putExtra("Type", 1);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
		});
    	
    	interiorLayoutId = (RelativeLayout)this.findViewById(R.id.interiorLayoutId);
    	interiorGridView = (MyGridView)this.findViewById(R.id.interiorGridView);
    	interiorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int indexNo = position;
				Intent intent = new Intent(ModelsPic.this,ModelsPicGallery.class);
				intent.putExtra("indexNo", indexNo);
				intent.putExtra("Type", 2);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
    	});
    	interiorMoreBtn = (ImageButton)findViewById(R.id.interiorMoreBtn);
    	interiorMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ModelsPic.this,ModelsPicMore.class);
				intent.putExtra("Type", 2);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
		});
    	
    	otherLayoutId = (RelativeLayout)this.findViewById(R.id.otherLayoutId);
    	otherGridView = (MyGridView)this.findViewById(R.id.otherGridView);
    	otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int indexNo = position;
				Intent intent = new Intent(ModelsPic.this,ModelsPicGallery.class);
				intent.putExtra("indexNo", indexNo);
				intent.putExtra("Type", 4);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
    	});
    	otherMoreBtn = (ImageButton)findViewById(R.id.otherMoreBtn);
    	otherMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ModelsPic.this,ModelsPicMore.class);
				intent.putExtra("Type", 4);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
		});
    	
    	officialLayoutId = (RelativeLayout)this.findViewById(R.id.officialLayoutId);
    	officialGridView = (MyGridView)this.findViewById(R.id.officialGridView);
    	officialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int indexNo = position;
				Intent intent = new Intent(ModelsPic.this,ModelsPicGallery.class);
				intent.putExtra("indexNo", indexNo);
				intent.putExtra("Type", 3);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
    	});
    	officialMoreBtn = (ImageButton)findViewById(R.id.officialMoreBtn);
    	officialMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ModelsPic.this,ModelsPicMore.class);
				intent.putExtra("Type", 3);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Created as a field while the activity is constructed, so it is bound to the UI thread and
	 * handleMessage may touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any exception from binding is swallowed, but finally still closes the spinner so the
			// screen does not stay blocked.
			try{
				loadAdapter();
			}
			catch(Exception ex)
			{
				
			}
			finally{
				if (progressDialog2 != null) {
					progressDialog2.dismiss();
				}
			}
		}
	};
	
	private void loadAdapter()
	{
		// Binds the grid before starting downloads, because ImageTask calls notifyDataSetChanged
		// on the adapter created here.
		if(exteriordraList.size() > 0)
    	{
			exteriorAdapter = new ModelsPicGridViewAdapter(ModelsPic.this, exteriordraList, dm.widthPixels);
			exteriorGridView.setAdapter(exteriorAdapter);
			for(int i = 0;i < exteriorlfsp.size();i++)
			{
				// Each task receives URL, slot index and section index as strings; e.g. the third
				// exterior picture sends {url, "2", "0"}.
				new ImageTask().execute(new String[] { exteriorlfsp.get(i).getThird(), 
	    				String.valueOf(i), String.valueOf(EXTERIOR) });
			}
    	}
    	else
    	{
    		// Hiding both the header layout and the grid lets an empty section take no space.
    		exteriorLayoutId.setVisibility(View.GONE);
    		exteriorGridView.setVisibility(View.GONE);
    	}
    	if(interiordraList.size() > 0)
    	{
    		interiorAdapter = new ModelsPicGridViewAdapter(ModelsPic.this, interiordraList, dm.widthPixels);
    		interiorGridView.setAdapter(interiorAdapter);
    		for(int i = 0;i < interiorlfsp.size();i++)
    		{
    			new ImageTask().execute(new String[] { interiorlfsp.get(i).getThird(), 
	    				String.valueOf(i), String.valueOf(INTERIOR) });
    		}
    	}
    	else
    	{
    		interiorLayoutId.setVisibility(View.GONE);
    		interiorGridView.setVisibility(View.GONE);
    	}
    	if(otherdraList.size() > 0)
    	{
    		otherAdapter = new ModelsPicGridViewAdapter(ModelsPic.this, otherdraList, dm.widthPixels);
    		otherGridView.setAdapter(otherAdapter);
    		for(int i = 0;i < otherlfsp.size();i++)
			{
    			new ImageTask().execute(new String[] { otherlfsp.get(i).getThird(), 
	    				String.valueOf(i), String.valueOf(OTHER) });
			}
    	}
    	else
    	{
    		otherLayoutId.setVisibility(View.GONE);
    		otherGridView.setVisibility(View.GONE);
    	}
    	if(officialdraList.size() > 0)
    	{
    		officialAdapter = new ModelsPicGridViewAdapter(ModelsPic.this, officialdraList, dm.widthPixels);
    		officialGridView.setAdapter(officialAdapter);
    		for(int i = 0;i < officiallfsp.size();i++)
    		{
    			new ImageTask().execute(new String[] { officiallfsp.get(i).getThird(), 
	    				String.valueOf(i), String.valueOf(OFFICIAL) });
    		}
    	}
    	else
    	{
    		officialLayoutId.setVisibility(View.GONE);
    		officialGridView.setVisibility(View.GONE);
    	}
    	// The toast appears only when every one of the four sections came back empty.
    	if(exteriordraList.size() <= 0 && interiordraList.size() <= 0 &&
    			otherdraList.size() <= 0 && officialdraList.size() <= 0)
    	{
    		Toast.makeText(ModelsPic.this, "没有该车型号的图片！", Toast.LENGTH_SHORT).show();
    	}
	}
	
	/**
	 * Renders a Drawable into a new Bitmap of its intrinsic size, choosing ARGB_8888 when the
	 * drawable is not opaque and the smaller RGB_565 when it is. A drawable with no intrinsic size
	 * reports -1, and createBitmap throws for sizes of zero or less.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {  
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable  
                .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE  
                ? Bitmap.Config.ARGB_8888  
                : Bitmap.Config.RGB_565);  
        Canvas canvas = new Canvas(bitmap);  
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable  
                .getIntrinsicHeight());  
        drawable.draw(canvas);  
        return bitmap;  
    }  
	
	/**
	 * Downloads one picture off the UI thread and, on success, records its URL in the right slot
	 * so the grid can show it.
	 */
	private class ImageTask extends AsyncTask<String, Integer, Boolean> {
		int location;
		int TYPE;
		String url;

		@Override
		protected Boolean doInBackground(String... params) {
			// params order is {url, slot index, section index}; fields keep the values for
			// onPostExecute.
			location = Integer.parseInt(params[1]);
			TYPE = Integer.parseInt(params[2]);
			url = params[0];
			// A false result leaves the slot empty, so that cell stays as the adapter draws an
			// empty entry.
			return Pub.downloadDrawableByUrl(url);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, the same thread on which the adapters read
			// these lists.
			if (result) {
				// Cases match EXTERIOR, INTERIOR, OTHER and OFFICIAL; the section's adapter
				// already exists because tasks start only after loadAdapter creates it.
				switch (TYPE) {
				case 0:
					exteriordraList.set(location, url);
					exteriorAdapter.notifyDataSetChanged();
					break;
				case 1:
					interiordraList.set(location, url);
					interiorAdapter.notifyDataSetChanged();
					break;
				case 2:
					otherdraList.set(location, url);
					otherAdapter.notifyDataSetChanged();
					break;
				case 3:
					officialdraList.set(location, url);
					officialAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
