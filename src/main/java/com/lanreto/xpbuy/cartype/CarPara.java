/*
 * Shows one car model's details and the dealers quoting it in a chosen city. Model info and dealer
 * pages are fetched on background threads through Pub.GetObjList and handed back to the UI thread
 * as Messages to the handler, keyed GETDATA, GETIMAGE and GETPRICE; the model info then starts
 * another thread that fetches the car picture. Dealer requests are addressed by the shared mPage
 * and city_id fields, which the "more" footer, the city picker result and dialog 1 all set before
 * fetching. Progress dialogs 0 and 1 are shown through showDialog, and their onPrepareDialog step
 * is what starts the matching fetch.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.TopicList;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyListView;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CarPara extends Activity {

	/**
	 * id is the model id from the launching intent; it goes into both request URLs and is parsed
	 * as an int when a dealer row is clicked.
	 */
	private String id, dapinpai, chexi;
	private ImageButton btnBack;
	private TextView title;
	private RelativeLayout layoutCarBaseinfo;
	private TextView TextView4SPriceMore;//查看更多
	private MyListView carTypeDealerList;
	private CarTypeDealerListItem adapter;
	private TextView moreNewsBtn;
	
	private ImageView carImg;
	private Button bbsBtn;
	private Button groupBtn;
	private TextView nameTv;
	private TextView priceTv;
	private TextView city_choose;
	private String city_name;
	ProgressDialog progressDialog2;
	/**
	 * Message codes that tell handleMessage which result msg.obj carries.
	 */
	private final int GETDATA = 0,GETIMAGE=1,GETPRICE=2;;
	/**
	 * Dealer page number sent to the server; it starts at 1, is raised before each "more" fetch
	 * and is stepped back when that page comes back empty.
	 */
	private int mPage = 1;
	private List<Obj_SixStrPair> m_lstPrice = new ArrayList<Obj_SixStrPair>();//4s店信息，以下为其是否需要显示标记
	/**
	 * One display flag per fetched dealer, toggled by setVisibility and handed to the adapter
	 * together with m_lstPrice.
	 */
	private List<Boolean> isDisplayLst = new ArrayList<Boolean>();
	/**
	 * Area id sent as aid; it stays 0 unless a stored location or the city picker supplies one.
	 */
	private int city_id = 0;
	/**
	 * True from the moment dialog 0 is prepared until the handler receives any message, and saved
	 * across recreation.
	 */
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_para);

		Intent getIntent = getIntent();
		id = getIntent.getStringExtra("id");
		dapinpai = getIntent.getStringExtra("dapinpai");
		chexi = getIntent.getStringExtra("chexi");
		initializeView();
		
		(new Thread() {
			public void run() {
                // The first dealer page is fetched at once, alongside the model-info fetch that
                // dialog 0 starts.
                List<Obj_SixStrPair> lstPrice = getDataList();
                Message msg = handler.obtainMessage();
                msg.what = GETPRICE;
                msg.obj = lstPrice;
                msg.sendToTarget();
			}
		}).start();
		// Showing dialog 0 runs onPrepareDialog, which starts the model-info fetch.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			this.showDialog(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	private void initializeView() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Only a stored city name causes the stored city id to be read; without one, city_name
		// stays null and city_id stays 0.
		if (Pub.GetLocalData("locationCityName", String.class) != null) {
			city_name = Pub.GetLocalData("locationCityName", String.class);
			city_id = Pub.GetLocalData("locationCityId", Integer.class);
		}
		
		city_choose = (TextView) findViewById(R.id.city_choose);
		city_choose.setText(city_name);
		
		city_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarPara.this, ChooseCity.class);
				// Request code 0; the chosen city comes back through onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		
		title = (TextView) findViewById(R.id.title);
		
		layoutCarBaseinfo = (RelativeLayout) findViewById(R.id.layoutCarBaseinfo);
		layoutCarBaseinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CarPara.this, DetailPara.class);
				intent.putExtra("id", id);
				intent.putExtra("dapinpai", dapinpai);
				intent.putExtra("chexi", chexi);
				startActivity(intent);
			}
		});
		
		TextView4SPriceMore = (TextView) findViewById(R.id.TextView4SPriceMore);
		
		carTypeDealerList = (MyListView)findViewById(R.id.carTypeDealerList);
		// The footer holds the "more" button, which stays hidden until a non-empty dealer page
		// arrives.
		View footView =LayoutInflater.from(this).inflate(R.layout.list_foot_more, null);
		moreNewsBtn=(TextView)footView.findViewById(R.id.moreBtn);
		moreNewsBtn.setVisibility(View.GONE);
		moreNewsBtn.setText("查看更多");
		carTypeDealerList.addFooterView(footView);
		// The adapter is bound to the same m_lstPrice and isDisplayLst lists that the handler
		// fills, so notifyDataSetChanged is enough to refresh it.
		adapter = new CarTypeDealerListItem(this, m_lstPrice, this, null, isDisplayLst, true);
		carTypeDealerList.setAdapter(adapter);
		// A dealer's quote opens the car type page, whose menu sends requests about this model.
		carTypeDealerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Positions at or past the dealer count belong to the footer view and are ignored.
				if (position < m_lstPrice.size()) {
					Intent intent = new Intent(CarPara.this, CarTypeDetailActivity.class);
					intent.putExtra("carTypeId", Integer.parseInt(id));
					intent.putExtra("carTypeName", nameTv.getText().toString());
					intent.putExtra("price", priceTv.getText().toString());
					// carDiscountInfo joins the dealer's trimmed second field with the price text
					// shown in the clicked row.
					intent.putExtra("carDiscountInfo", m_lstPrice.get(position).getSecond().trim() + "报价："
							+ ((TextView) view.findViewById(R.id.dealerPrice)).getText());
					startActivity(intent);
				}
			}
		});
		
		moreNewsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page is raised before the thread starts, so getDataList reads the new
				// number; if that page comes back empty, the handler steps it back.
				mPage++;
		        moreNewsBtn.setText("加载中 ...");
				(new Thread() {
					public void run() {
		                List<Obj_SixStrPair> lstPrice = getDataList();
		                Message msg = handler.obtainMessage();
		                msg.what = GETPRICE;
		                msg.obj = lstPrice;
		                msg.sendToTarget();
					}
				}).start();
			}
			
		});
		
		carImg = (ImageView) findViewById(R.id.carImage);
		bbsBtn = (Button) findViewById(R.id.bbsBtn);
		groupBtn = (Button) findViewById(R.id.groupP);
		nameTv = (TextView) findViewById(R.id.nameTv);
		priceTv = (TextView) findViewById(R.id.priceTv);


		groupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarPara.this, BuyCarGroupActive.class);
				intent.putExtra("dapinpai", getIntent().getStringExtra("dapinpai"));
				intent.putExtra("chexi", getIntent().getStringExtra("chexi"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// If the result has no cityId extra, the area falls back to 0.
			city_id = data.getIntExtra("cityId", 0);
			city_name = data.getStringExtra("cityName");
			city_choose.setText(city_name);
			// Preparing dialog 1 reloads dealers for the new city from its first page; the
			// GETPRICE branch dismisses it.
			mPage = 1;
			this.showDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both dialog ids get the same plain progress dialog; what each one loads is decided in
		// onPrepareDialog.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("请稍候");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// Set before the thread starts, so a save during the fetch records that dialog 0 is
			// still loading.
			loading = true;
			(new Thread() {
				public void run() {
					List<Obj_SixStrPair> lssp = getData(getIntent().getStringExtra("id"));
					Message msg = handler.obtainMessage();
					msg.what = GETDATA;
					msg.obj = lssp;
					msg.sendToTarget();
				}
			}).start();
			break;
		case 1:
			(new Thread() {
				public void run() {
					// Reads the mPage and city_id values set just before showDialog(1).
					List<Obj_SixStrPair> lstPrice = getDataList();
					Message msg = handler.obtainMessage();
					msg.what = GETPRICE;
					msg.obj = lstPrice;
					msg.sendToTarget();
				}
			}).start();
			break;
		}
	}

	private List<Obj_SixStrPair> getData(String id) {
		
		// Any exception leaves the result null, and the GETDATA branch skips a null result.
		List<Obj_SixStrPair> lssp = null;
		try {
			String url = "Pub/Info?actionType=modelinfo&id=" + id + "&w=200&h=0";
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		} catch (Exception e) {
		}
		return lssp;
	}

	private void showData(List<Obj_SixStrPair> lssp) {
		// Only a list of at least three entries is shown, and every field used below comes from
		// the first entry.
		if (lssp.size() >= 3) {
			final Obj_SixStrPair ssp1 = lssp.get(0);
			Obj_SixStrPair ssp2 = lssp.get(1);
			Obj_SixStrPair ssp3 = lssp.get(2);
			// An empty fifth field shows "指导价：0.0万"; otherwise the trimmed value is used, so
			// "15.98" gives "指导价：15.98万".
			String price = "0.0";			
			if (!ssp1.getFive().trim().equals("")) {
				price = ssp1.getFive().trim();
			}

			title.setText(ssp1.getFirst() + "(" + ssp1.getSecond() + ")");
			nameTv.setText(ssp1.getFirst() + "(" + ssp1.getSecond() + ")");
			priceTv.setText("指导价：" + price + "万");

			// The forum button is wired only after model info loads, because it parses the first
			// entry's third field as the forum id.
			bbsBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CarPara.this, TopicList.class);
					intent.putExtra("fellowid",
							Integer.parseInt(ssp1.getThird()));
					intent.putExtra("bbsName", ssp1.getFirst());
					startActivity(intent);
				}
			});
			
			(new Thread() {
				public void run() {
					Drawable d = null;
					// The drawable is read back from local storage only when the download reports
					// success; otherwise null is sent and the handler keeps the current image.
					boolean isExist = Pub.downloadDrawableByUrl(ssp1.getFour());
					Drawable drawable =  Pub.getLocalDrawable(ssp1.getFour());
					if (isExist) {
						d = Pub.getLocalDrawable(ssp1.getFour());
					}
					Message msg = handler.obtainMessage();
					msg.what = GETIMAGE;
					msg.obj = d;
					msg.sendToTarget();
				}
			}).start();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, of any kind, clears loading and removes dialog 0, so whichever result
			// arrives first closes the first progress dialog.
			loading = false;
			removeDialog(0);
			switch (msg.what) {
			case GETDATA:
				List<Obj_SixStrPair> lssp = (List<Obj_SixStrPair>) msg.obj;
				if (lssp != null) {
					showData(lssp);
				} 
				break;
			case GETIMAGE:
				Drawable d = (Drawable) msg.obj;
				if (d != null) {
					carImg.setImageDrawable(d);
				} 
				break;
			case GETPRICE:
				List<Obj_SixStrPair> lstPrice = (List<Obj_SixStrPair>) msg.obj;
				// A non-empty page replaces the shown dealers rather than adding to them, and
				// appends one false display flag per dealer.
				if (lstPrice != null && lstPrice.size() != 0) {
					m_lstPrice.clear();
					m_lstPrice.addAll(lstPrice);
					for(Obj_SixStrPair ssp : lstPrice) {
						isDisplayLst.add(false);
					}
				    adapter.notifyDataSetChanged();
			        moreNewsBtn.setText("查看更多");
			        moreNewsBtn.setVisibility(View.VISIBLE);
				} else {
					// mPage never drops below 1; an empty later page returns mPage to the last
					// page that had data, and the shown list is emptied.
					if(mPage != 1) {
						mPage--;
					}
					m_lstPrice.clear();
					adapter.notifyDataSetChanged();
			        moreNewsBtn.setText("无更多内容");
				}
				removeDialog(1);
				break;
			}
		}
	};
	
	//获取更多报价信息
	private List<Obj_SixStrPair> getDataList(){
		// Always returns a list, which is empty when the request fails or gives no rows, so the
		// GETPRICE branch treats failure and the end of the data alike.
		List<Obj_SixStrPair> lfsp = new ArrayList<Obj_SixStrPair>();
		String url = "";
		try {
			// With id "42", city_id 5 and mPage 2, this requests
			// "Pub/Info?actionType=getdealer&id=42&aid=5&page=2&w=200&h=0".
			url = "Pub/Info?actionType=getdealer&id=" + id + "&aid="+ city_id + "&page=" + mPage +"&w=200&h=0";
			List<Obj_SixStrPair> lfsp1 = Pub.GetObjList(url, Obj_SixStrPair.class);
			if(lfsp1 != null && lfsp1.size() > 0) {
				Log.d("---------------------lfsp1.size()--------------=" + lfsp1.size());
				for(int i=0;i<lfsp1.size();i++){
					Obj_SixStrPair newNews = (Obj_SixStrPair)lfsp1.get(i);
					lfsp.add(newNews);
				}
			} 
		} catch (Exception e) {
		}
		return lfsp;
	}
	/**
	 * Flips the display flag for one dealer row and redraws the list; positions past the end of
	 * the flag list are ignored.
	 */
	public void setVisibility(int position) {
		if(isDisplayLst.size() > position) {
			if(isDisplayLst.get(position) == false)	{
				isDisplayLst.set(position, true);
			} else {
				isDisplayLst.set(position, false);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
