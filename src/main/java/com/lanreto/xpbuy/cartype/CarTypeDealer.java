/*
 * Shows a paged list of dealers for one car type, filtered by a province and a city chosen in two
 * spinners. Startup shows a "locating" dialog, starts a location lookup whose address can
 * preselect the province, and fetches provinces on a worker thread. Worker threads for provinces,
 * cities and dealer pages each post their result to the one Handler, which fills the spinners and
 * the shared lst/isDisplayLst lists on the UI thread. Picking a province loads its cities, picking
 * a city resets paging and loads page 1, and the footer button loads the next page.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_AreaCatalog;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CarTypeDealer extends Activity {

	private ListView carTypeDealerList;
	private CarTypeDealerListItem adapter;
	private ImageButton btn_back;
	private TextView moreNewsBtn;

	/**
	 * Equals the id given to the "全部" entry put first in the province list, so pid 0 means no area
	 * filter.
	 */
	private final int AREA_ALL = 0;
	private Spinner spPro, spCity;
	/**
	 * pid is the chosen province id; page is the 1-based dealer page last requested.
	 */
	private int pid, page = 1;
	private int firstitem;
	private int listCount = 0;
	private int lastitem;

	private String carTypeId;
	private final int GET_DATA = 0;

	private final int ADDR_PRO = 1;
	private final int ADDR_CITY = 2;

	ProgressDialog progressDialog2;

	/**
	 * City id as text; "0" stands for the whole-province or "全部" entry.
	 */
	private String aid = "0";

	private RelativeLayout layoutHeader;
	/**
	 * Read from the intent; 1 hides the header layout.
	 */
	private int TYPE;
	private String locatProName = "";
	private String locatCityName = "";

	LocationGPS gps;
	private LocationGPSListener locationLis;
	private List<Obj_SixStrPair> lst = new ArrayList<Obj_SixStrPair>();
	/**
	 * Holds one flag per dealer in lst at the same index; setVisibility toggles it, and the
	 * handler adds one false per added dealer so both lists stay the same length.
	 */
	private List<Boolean> isDisplayLst = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_dealer);

		// Needs an intent with extras; carTypeId is sent with every dealer request.
		carTypeId = getIntent().getExtras().getString("carTypeId");
		TYPE = getIntent().getIntExtra("TYPE", 0);

		Log.d("CarTypeDealer__carTypeId:" + carTypeId);
		initializeView();

		progressDialog2 = new ProgressDialog(this);
		progressDialog2
				.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		progressDialog2.setTitle("请稍候");
		progressDialog2.setMessage("正在定位...");
		// Stays open until the handler receives the first city list.
		progressDialog2.show();
		// 获取定位信息
		getLocation();

		// 获取省份数据
		new Thread(proList).start();
	}

	private void initializeView() {

		locationLis = new LocationGPSListener() {
			public void getFailed() {
				Log
						.d("-------------------------获取失败---------------------------------------------");
			}

			public void getAddress(String address, Location location) {
				Log
						.d("--------------------------------address--------------------------------"
								+ address);
				Log
						.d("--------------------------------location--------------------------------"
								+ location);
				// The address is cut at the first 省 and 市 characters. For example, "广东省广州市..."
				// gives "广东" and "广州". A failed lookup gives "", which leaves the choice as it is.
				if (address.indexOf("市") < 0) return;
				locatProName = address.substring(0, address.indexOf("省"));
				locatCityName = address.substring(address.indexOf("省") + 1,
						address.indexOf("市"));
				Log
						.d("--------------------------------locatProName--------------------------------"
								+ locatProName);
				Log
						.d("--------------------------------locatCityName--------------------------------"
								+ locatCityName);

				// If the province list has not arrived yet, the spinner is empty and nothing is
				// chosen here; the handler's ADDR_PRO branch then matches locatProName itself.
				for (int i = 0; i < spPro.getCount(); ++i) {
					AreaItem_SG areaItem = (AreaItem_SG) spPro
							.getItemAtPosition(i);
					String proN = areaItem.name;
					if (locatProName.equals(proN)) {
						spPro.setSelection(i);
						break;
					}
				}
				// Stops further location callbacks once an address with 市 has been handled.
				gps.destoryListener();
			}

			public void GPSEnable(boolean enable) {
				Log
						.d("-------------------------------enable-----------------------------------------------"
								+ enable);
			}
		};

		layoutHeader = (RelativeLayout) findViewById(R.id.layoutHeader);
		if (TYPE == 1) {
			layoutHeader.setVisibility(View.GONE);
		}

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		carTypeDealerList = (ListView) findViewById(R.id.carTypeDealerList);

		View footView = LayoutInflater.from(this).inflate(
				R.layout.list_foot_more, null);
		moreNewsBtn = (TextView) footView.findViewById(R.id.moreBtn);
		moreNewsBtn.setVisibility(View.GONE);
		moreNewsBtn.setText("查看更多经销商");
		carTypeDealerList.addFooterView(footView);

		// The adapter gets lst by reference, so the handler adds to lst and then calls
		// notifyDataSetChanged; null and false mean no CarPara caller and no price row.
		adapter = new CarTypeDealerListItem(this, lst, null, this,
				isDisplayLst, false);
		carTypeDealerList.setAdapter(adapter);

		moreNewsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Page goes up before the request; the handler lowers it again if that page comes
				// back empty.
				page++;
				downloadDealerData();
			}
		});

		spPro = (Spinner) findViewById(R.id.buy_car_group_pro);

		spPro
				.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						AreaItem_SG areaItem = (AreaItem_SG) parent
								.getItemAtPosition(position);
						// Every selection, including setSelection from location matching, starts a
						// city fetch, and the new city list's selection then reloads dealers.
						pid = areaItem.id;
						// 获取地级市名称
						new Thread(cityList).start();

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spCity = (Spinner) findViewById(R.id.buy_car_group_city);

		spCity
				.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						AreaItem_SG areaItem = (AreaItem_SG) parent
								.getItemAtPosition(position);
						aid = "" + areaItem.id;
						// Paging and both lists are reset before page 1, so dealers from the
						// previous area are not mixed in.
						page = 1;
						listCount = 0;
						firstitem = 0;
						lastitem = 0;
						lst.clear();
						isDisplayLst.clear();
						adapter.notifyDataSetChanged();

						downloadDealerData();
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * 获取当前位置
	 */
	private void getLocation() {
		Log
				.d("------------------------------------------定位开始-----------------------------------------------");
		gps = new LocationGPS(locationLis);
		gps.init();
		gps.search();
		Log
				.d("------------------------------------------定位结束-----------------------------------------------");

	}

	Runnable proList = new Runnable() {
		public void run() {
			List<Obj_AreaCatalog> proList = getProvinceList();
			Message msg = handler.obtainMessage();
			msg.what = ADDR_PRO;
			msg.obj = proList;
			msg.sendToTarget();
		}
	};

	Runnable cityList = new Runnable() {
		public void run() {
			List<Obj_AreaCatalog> cityList;
			// pid 0 gives a single "全部" city with id 0 and no request; otherwise a "全省" entry with
			// id 0 goes first, so a failed request still yields a one-entry list.
			if (pid != 0) {
				cityList = getCityList(pid); // 去后台获取城市列表
				if (cityList == null) {
					cityList = new ArrayList<Obj_AreaCatalog>();
				}
				Obj_AreaCatalog oac = new Obj_AreaCatalog();
				oac.setId(0);
				oac.setByname("全省");
				cityList.add(0, oac);
			} else {
				cityList = new ArrayList<Obj_AreaCatalog>();
				Obj_AreaCatalog oac = new Obj_AreaCatalog();
				oac.setId(0);
				oac.setByname("全部");
				cityList.add(oac);
			}

			Message msg = handler.obtainMessage();
			msg.what = ADDR_CITY;
			msg.obj = cityList;
			msg.sendToTarget();
		}
	};

	/** 省市列表 **/
	private List<Obj_AreaCatalog> getProvinceList() {
		List<Obj_AreaCatalog> proList = new ArrayList<Obj_AreaCatalog>();
		try {
			String url = "CarInfo/GetArea?actionType=queryProvince";
			// On success a "全部" entry with id 0 is put first; on an exception the empty list is
			// returned and the handler skips it.
			proList = (List<Obj_AreaCatalog>) Pub.GetObjList(url,
					Obj_AreaCatalog.class);
			if (proList != null) {
				Obj_AreaCatalog oac = new Obj_AreaCatalog();
				oac.setId(0);
				oac.setByname("全部");
				proList.add(0, oac);
			}
		} catch (Exception e) {
		}
		return proList;
	}

	private List<Obj_AreaCatalog> getCityList(int fid) {
		List<Obj_AreaCatalog> cityList = null;
		try {
			String url = "CarInfo/GetArea?id=" + fid
					+ "&actionType=queryCity";
			cityList = (List<Obj_AreaCatalog>) Pub.GetObjList(url,
					Obj_AreaCatalog.class);
		} catch (Exception e) {
		}
		return cityList;
	}

	// 显示列表
	private void showCityList(List<Obj_AreaCatalog> list,
			android.widget.Spinner spinner) {
		// Wraps each catalog as an id/name AreaItem_SG and installs a new adapter, replacing the
		// spinner's previous entries; used for both spinners.
		List<AreaItem_SG> areaList = new ArrayList<AreaItem_SG>();
		for (int i = 0; i < list.size(); i++) {
			Obj_AreaCatalog oac = list.get(i);
			AreaItem_SG areaItem = new AreaItem_SG(oac.getId(), oac.getByname());
			areaList.add(areaItem);
		}
		ArrayAdapter<AreaItem_SG> areaAdapter = new ArrayAdapter<AreaItem_SG>(
				this, android.R.layout.simple_spinner_item, areaList);
		areaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(areaAdapter);
	}

	/**
	 * Builds a spinner dialog only for GET_DATA; other ids get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case GET_DATA:
			dialog = new ProgressDialog(this);
			dialog
					.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("请稍候");
			dialog.setMessage("正在获取数据");
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case GET_DATA: {
			// Fetches the current page and posts it to the handler, whose GET_DATA branch removes
			// this dialog.
			List<Obj_SixStrPair> lfsp = getDataList(page);
			Message msg = handler.obtainMessage();
			msg.obj = lfsp;
			msg.what = GET_DATA;
			msg.sendToTarget();
			break;
		}
		default:
			break;
		}
	}

	private void downloadDealerData() {
		// The footer shows loading text while the worker fetches the current page.
		moreNewsBtn.setText("加载中 ...");
		moreNewsBtn.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				List<Obj_SixStrPair> lfsp = getDataList(page);
				Message msg = handler.obtainMessage();
				msg.obj = lfsp;
				msg.what = GET_DATA;
				msg.sendToTarget();
			}
		}.start();
	}

	private void showList() {
		adapter.notifyDataSetChanged();
		listCount = adapter.getCount();
		Log.d("listCount:" + listCount);
		// The "more" footer is offered only when at least 5 dealers are listed in total; with 3 it
		// is hidden.
		if (lst != null && lst.size() >= 5) {
			moreNewsBtn.setVisibility(View.VISIBLE);
			moreNewsBtn.setText("查看更多经销商");
		} else {
			moreNewsBtn.setVisibility(View.GONE);
			moreNewsBtn.setText("查看更多经销商");
		}
	}

	/** //获取经销商列表 **/
	private List<Obj_SixStrPair> getDataList(int page) {
		List<Obj_SixStrPair> lfsp = null;
		try {
			String tmpAreaId = "0";
			Log.d("area id: pid = " + pid + ", cityId=" + aid);
			// Area id chosen: pid 0 gives "0"; pid 44 with aid "0" gives "44"; pid 44 with aid
			// "4401" gives "4401".
			if (pid != AREA_ALL) {
				tmpAreaId = pid + "";
				if (!aid.equals("0")) {
					tmpAreaId = aid;
				}
			}
			String url = "Pub/Info?actionType=getdealer&id=" + carTypeId
					+ "&aid=" + tmpAreaId + "&page=" + page + "&w=200&h=0";
			lfsp = (List<Obj_SixStrPair>) Pub.GetObjList(url,
					Obj_SixStrPair.class);
			// An empty page changes the footer text; an exception returns null, which the handler
			// treats like an empty page.
			if (lfsp.size() == 0) {
				moreNewsBtn.setText("已经是最后一页");
			}
		} catch (Exception ex) {
		}
		return lfsp;

	}

	/**
	 * Flips the flag for one row and redraws; a position outside isDisplayLst is ignored.
	 */
	public void setVisibility(int position) {
		if (isDisplayLst.size() > position) {
			if (isDisplayLst.get(position) == false) {
				isDisplayLst.set(position, true);
			} else {
				isDisplayLst.set(position, false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_DATA: {
				// Discards the GET_DATA dialog if onPrepareDialog showed one.
				removeDialog(GET_DATA);
				List<Obj_SixStrPair> lfsp = (List<Obj_SixStrPair>) msg.obj;
				if (lfsp != null && lfsp.size() != 0) {
					lst.addAll(lfsp);
					for (Obj_SixStrPair pair : lfsp) {
						isDisplayLst.add(false);
					}
					showList();
				} else {
					showList();
					// After an empty or failed page past the first, page is rolled back so the
					// next click asks for the same page again.
					if (page > 1) {
						page--;
						Toast.makeText(CarTypeDealer.this, "没有更多数据",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case ADDR_PRO: {
				List<Obj_AreaCatalog> proList = new ArrayList<Obj_AreaCatalog>();
				proList = (List<Obj_AreaCatalog>) msg.obj;
				if (proList != null && proList.size() > 0) {
					showCityList(proList, spPro);
					// Covers a location that arrived before the provinces: pid is set from the
					// matched entry and the selection fires the city fetch.
					if (!locatProName.equals("")) {
						for (int i = 0; i < spPro.getCount(); ++i) {
							AreaItem_SG areaItem = (AreaItem_SG) spPro
									.getItemAtPosition(i);
							String proId = areaItem.id + "";
							String proN = areaItem.name;
							if (locatProName.equals(proN)) {
								pid = Integer.parseInt(proId);
								spPro.setSelection(i);
								break;
							}
						}
					}
				}

				break;
			}
			case ADDR_CITY: {
				List<Obj_AreaCatalog> cityList = new ArrayList<Obj_AreaCatalog>();
				cityList = (List<Obj_AreaCatalog>) msg.obj;
				if (cityList != null && cityList.size() > 0) {
					showCityList(cityList, spCity);
					// Preselects the located city by name; setSelection fires the city listener,
					// which loads dealers.
					if (!locatCityName.equals("")) {
						for (int i = 0; i < spCity.getCount(); ++i) {
							AreaItem_SG areaItem = (AreaItem_SG) spCity
									.getItemAtPosition(i);
							String ctyN = areaItem.name;
							if (locatCityName.equals(ctyN)) {
								spCity.setSelection(i);
								break;
							}
						}
					}
				}

				// Closes the locating dialog after the first city list, whether or not the
				// location matched anything.
				if (progressDialog2 != null) {
					progressDialog2.dismiss();
				}
				break;
			}
			}
		}
	};
}
