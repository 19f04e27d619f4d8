/*
 * Drives the group-buy signup screen: it loads provinces and car brands on background threads and
 * posts each result to the handler, which fills the spinners on the UI thread. Selecting a
 * province starts the city fetch, and selecting a brand starts the car-type fetch. Intent extras
 * and a located province name can pre-select matching entries. The submit button validates the
 * form and posts bid, name, phone and area to the server. The top menu dialogs switch to other
 * screens.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.NewsList_Frame;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.XiaoPang;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_AreaCatalog;
import com.lanreto.xpbuy.obj.Obj_CarCatalog;
import com.lanreto.xpbuy.obj.Obj_CarCatalogList;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.obj.Obj_FourStrPair_List;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 小胖团购
 */
public class BuyCarGroupActive extends Activity {
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;
	private final int CAR_Brand = 0;
	private final int CAR_TYPENAME = 1;
	private final int ADDR_PRO = 2;
	private final int ADDR_CITY = 3;
	private final int LOCAL_ADDR = 4;
	private String locatProName = "";
	private String locatCityName = "";
	private Spinner spPro, spCity;
	private Spinner spBrand, spTypeName;
	private EditText edPhone, edName;
	/**
	 * Province id that getCityList reads when its thread runs, so it must be set before that
	 * thread is started.
	 */
	private int pid;
	/**
	 * Brand id that getCarTypeNameList reads when its thread runs; both the brand spinner listener
	 * and showTypeList set it.
	 */
	private int carid;
	private Button btnBack;
	private Button btnSubmit;
	private List<SmsInfo> infos;
	private List<TypeItem> typeList1;
	/**
	 * Reused request body for signup; submit clears it first so a second submit does not carry the
	 * first one's pairs.
	 */
	private List<NameValuePair> savelist = new ArrayList<NameValuePair>();
	ProgressDialog progressDialog;
	private Dialog dialog;
	private ImageView topimg;// 广告
	private List<String> areaList1 = new ArrayList<String>();
	// 定位......................................
	private com.lanreto.xpbuy.comm.LocationGPSListener locationLis;
	LocationGPS gps;
	
	private String dapinpai;// 代表品牌的id
	private String chexi;// 代表车系的id
	private ImageView callimgbtn;
	private Button morebtn;//更多
	private boolean fromHome=false;//其他活动跳转过来时，顶部不显示更多按钮
	private boolean fromHometop=false;//启事入口
	private ImageButton topHome;
	private Button buy_car_group_submit;

	/**
	 * Runs off the UI thread; the list is passed back through handler because spinners may only be
	 * touched on the thread that owns them.
	 */
	Runnable getProList = new Runnable() {
		@Override
		public void run() {
			List<Obj_AreaCatalog> proData = getProvinceList();
			Message msg = handler.obtainMessage();
			msg.what = ADDR_PRO;
			msg.obj = proData;
			msg.sendToTarget();
		}
	};

	/**
	 * Uses the current pid, so the city list always follows the province that was selected last
	 * before the thread started.
	 */
	Runnable getCityList = new Runnable() {
		@Override
		public void run() {
			List<Obj_AreaCatalog> cityData = getCityList(pid);
			Message msg = handler.obtainMessage();
			msg.what = ADDR_CITY;
			msg.obj = cityData;
			msg.sendToTarget();
		}
	};

	Runnable getCarBrandList = new Runnable() {
		@Override
		public void run() {
			Obj_CarCatalogList brandData = getCarBrandList();
			Message msg = handler.obtainMessage();
			msg.what = CAR_Brand;
			msg.obj = brandData;
			msg.sendToTarget();
		}
	};

	Runnable getCarTypeNameList = new Runnable() {
		@Override
		public void run() {
			Obj_CarCatalogList typeNameData = getCarTypeNameList(carid);
			Message msg = handler.obtainMessage();
			msg.what = CAR_TYPENAME;
			msg.obj = typeNameData;
			msg.sendToTarget();
		}
	};

	/**
	 * Created during field initialisation on the UI thread, so it binds to that thread's looper
	 * and every message from the loader threads is handled there. msg.what is one of CAR_Brand,
	 * CAR_TYPENAME, ADDR_PRO or ADDR_CITY.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CAR_Brand:
				Obj_CarCatalogList brandData = (Obj_CarCatalogList) msg.obj;
				if (brandData != null && brandData.HList.size() > 0) {
					showTypeList(brandData, spBrand, CAR_Brand);
				}
				// The wait dialog is closed only when the brand reply arrives, even if that reply
				// is empty or null; the province reply does not close it.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case CAR_TYPENAME:
				Obj_CarCatalogList typeNameData = (Obj_CarCatalogList) msg.obj;
				if (typeNameData != null && typeNameData.HList.size() > 0) {
					showTypeList(typeNameData, spTypeName, CAR_TYPENAME);
				}
				break;
			case ADDR_PRO:
				List<Obj_AreaCatalog> proData = new ArrayList<Obj_AreaCatalog>();
				proData = (List<Obj_AreaCatalog>) msg.obj;
				if (proData != null && proData.size() > 0) {
					showCityList(proData, spPro);
					// locatProName is empty unless a location has arrived, so the loop only runs
					// once getAddress has filled it.
					if(!locatProName.equals("")){
						for (int i = 0; i < spPro.getCount(); i++) {
							AreaItem_SGG apro = (AreaItem_SGG) spPro
									.getItemAtPosition(i);
							String proN = apro.name;
							if (locatProName.equals(proN)) {
								pid = apro.id;
								// setSelection fires the province listener, which stores pid again
								// and starts the city fetch for that province.
								spPro.setSelection(i);
								break;
							}
						}
					}
				}
				break;
			case ADDR_CITY:
				List<Obj_AreaCatalog> cityData = new ArrayList<Obj_AreaCatalog>();
				cityData = (List<Obj_AreaCatalog>) msg.obj;
				if (cityData != null && cityData.size() > 0) {
					showCityList(cityData, spCity);
					// Picks the located city by exact name match; if nothing matches, the
					// adapter's default position stays.
					if(locatCityName!=null&&!locatCityName.equals("")){
						for (int i = 0; i < spCity.getCount(); i++) {
							AreaItem_SGG actt = (AreaItem_SGG) spCity
									.getItemAtPosition(i);
							String cttN = actt.name;
							if (locatCityName.equals(cttN)) {
								spCity.setSelection(i);
								break;
							}
						}
					}
				}
				break;

			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_group);
		callimgbtn = (ImageView) findViewById(R.id.callimgbtn);
		callimgbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dialIntent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:" + "4000000000"));
				startActivity(dialIntent);
			}
		});
		topimg = (ImageView) findViewById(R.id.topimg);// 广告
		int wid = Pub.getScreenWidth(this);
		// Keeps a 480:209 aspect, e.g. a 1080-pixel screen gives 1080*209/480 = 470 after int
		// truncation.
		int hth = (int) (wid * 209) / 480;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topimg
				.getLayoutParams(); // 取广告图当前的布局参数
		linearParams.width = wid;// 宽度设为屏幕宽度
		linearParams.height = hth;// 高度按 480:209 的比例计算
		topimg.setLayoutParams(linearParams); // 使设置好的布局参数应用到广告图
		// dapinpai is read only when that string extra exists, while chexi below is read whenever
		// any extras bundle exists and can therefore still be null.
		if (getIntent().getStringExtra("dapinpai") != null) {
			dapinpai = getIntent().getExtras().getString("dapinpai");
		}
		if (getIntent().getExtras() != null) {
			chexi = getIntent().getExtras().getString("chexi");
			Log.d("----------------dapinpai----------" + dapinpai);
			Log.d("----------------chexi----------" + chexi);
		}

		// Must run before getPhoneNo, which writes into edPhone, and before the loader threads
		// post back, since the handler fills spPro and spBrand.
		initializeView();
		areaList1.add("上海");
		areaList1.add("湖北");
		areaList1.add("江苏");
		areaList1.add("辽宁");
		areaList1.add("四川");
		areaList1.add("浙江");
		areaList1.add("安徽");
		areaList1.add("其他");
		// 启动载入等待界面
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("请稍候");
		progressDialog.setMessage("数据正在加载中");
		progressDialog.show();
		// Brand and province loads run in parallel; which reply comes first does not matter,
		// because each fills its own spinner.
		new Thread(getProList).start();
		new Thread(getCarBrandList).start();// 品牌 id
		getPhoneNo();
		load();

	}

	private void initializeView() {
		topHome = (ImageButton) findViewById(R.id.top_home_btn);
		buy_car_group_submit = (Button) findViewById(R.id.buy_car_group_submit);
		
		fromHome = getIntent().getBooleanExtra("fromHome", false);//接收关于小胖界面跳转过来的值
		fromHometop = getIntent().getBooleanExtra("fromHomeTop", false);//接收关于小胖界面跳转过来的值
		morebtn=(Button)findViewById(R.id.morebtn);
		// Without fromHome the top button gets the back-style background and the more menu is
		// hidden.
		if(!fromHome){
			topHome.setBackgroundResource(R.drawable.blue_back_btn_selector);
			morebtn.setVisibility(View.GONE);//其他活动跳转过来时，顶部不显示更多按钮
		}
		// From the notice entry the second menu opens at once, before any tap.
		if(fromHometop){
			choseNewsDialog2();
		}
		morebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!fromHometop){//不是从启事入口进入的
					choseNewsDialog(1);
				}
				else{
					choseNewsDialog2();
				}
			}
		});
		topHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		buy_car_group_submit.setOnClickListener(new View.OnClickListener() {
			// Fetch arguments from text fields
			@Override
			public void onClick(View view) {
				
				
				String phoneN = edPhone.getText().toString();// 用户号码
				String userName = edName.getText().toString();// 用户姓名

				// Checks run in order: province, name, phone present, phone format, then car type.
				// The first failure shows its toast and stops the submit.
				AreaItem_SGG pro = (AreaItem_SGG) spPro.getSelectedItem();// 用户省份
				if (pro == null) {
					Toast.makeText(getApplication(), "省份信息设置失败",
							Toast.LENGTH_LONG).show();
					return;
				}
				String areaName = pro.name;
				if (areaName.equals("")) {
					Toast.makeText(getApplication(), "请选择参团地点",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (userName.equals("")) {
					Toast.makeText(getApplication(), "请输入您的姓名",
							Toast.LENGTH_LONG).show();
					return;
				}

				if (phoneN.equals("")) {
					Toast.makeText(getApplication(), "请输入手机号码",
							Toast.LENGTH_LONG).show();
					return;
				}
				Log.d("号码---" + phoneN);
				if (!isMobileNO(phoneN)) {
					Toast.makeText(getApplication(), "请输入正确的手机号码",
							Toast.LENGTH_LONG).show();
					return;
				}

				Log.d("省份"+(AreaItem_SGG) spPro.getSelectedItem());
				Log.d("城市"+(AreaItem_SGG) spCity.getSelectedItem());
				Log.d("车品牌"+(TypeItem) spBrand.getSelectedItem());
				Log.d("车型"+(TypeItem) spTypeName.getSelectedItem());
				
				TypeItem type = (TypeItem) spTypeName.getSelectedItem();// 车型
				if (type == null) {
					Toast.makeText(getApplication(), "车型信息设置失败",
							Toast.LENGTH_LONG).show();
					return;
				}
				// The pairs are sent in the order bid, name, phone, area; bid is the selected car
				// type's id, not the brand's.
				savelist.clear();
				BasicNameValuePair bidPair = new BasicNameValuePair("bid",""+ type.typeId);// 车型
				savelist.add(bidPair);

				BasicNameValuePair paremName = new BasicNameValuePair("name",
						userName);
				savelist.add(paremName);

				BasicNameValuePair paremPhone = new BasicNameValuePair("phone",
						phoneN);
				savelist.add(paremPhone);
				
				BasicNameValuePair paremArea = new BasicNameValuePair("area",
						areaName);// 参团地点
				savelist.add(paremArea);
				
				String url = "Pub/Info?actionType=kcbm";
				Log.d("---url----" + url);
				// The server answer is read as a list of four-string pairs; the first string of
				// the first pair carries the outcome.
				Obj_FourStrPair_List result = Pub.SetObj(url,savelist, Obj_FourStrPair_List.class);
				Boolean flag = false;
				if (result != null) {
					Log.d("-result--"+result.getObj_FourStrPairs().get(0).getFirst());
					// Boolean.parseBoolean gives true only for "true" in any letter case, so any
					// other text counts as failure. On success both input fields are cleared.
					flag = Boolean.parseBoolean(result.getObj_FourStrPairs().get(0).getFirst());
					if (flag) {
						Toast.makeText(getApplication(),
								"报名成功",
								Toast.LENGTH_LONG).show();
						edPhone.setText("");
						edName.setText("");
					} else {
						Toast.makeText(getApplication(),
								"报名失败",
								Toast.LENGTH_LONG).show();
					}
					
				} else {
					Toast.makeText(getApplication(), "报名失败",Toast.LENGTH_LONG).show();
				}
			}

		});
		locationLis = new com.lanreto.xpbuy.comm.LocationGPSListener() {

			@Override
			public void getFailed() {
				Log.d("-------------------------获取失败---------------------------------------------");
			}

			@Override
			public void getAddress(String address, Location location) {
				Log.d("--------------------------------address--------------------------------"
						+ address);
				Log.d("--------------------------------location--------------------------------"
						+ location);
				// Expects text shaped like 湖北省武汉市…, giving 湖北 and 武汉; if 省 is missing, indexOf
				// gives -1 and substring throws StringIndexOutOfBoundsException.
				locatProName = address.substring(0, address.indexOf("省"));
				locatCityName = address.substring(address.indexOf("省") + 1,
						address.indexOf("市"));
				Log.d("--------------------------------locatProName--------------------------------"
						+ locatProName);

				Log.d("--------------------------------locatCityName--------------------------------"
						+ locatCityName);
				// Unlike the handler path, this does not set pid directly; the selection change
				// fires the province listener, which does.
				for (int i = 0; i < spPro.getCount(); i++) {
					AreaItem_SGG apro = (AreaItem_SGG) spPro
							.getItemAtPosition(i);
					String proN = apro.name;
					if (locatProName.equals(proN)) {
						spPro.setSelection(i);
						break;
					}
				}
				// The listener is removed after the first address, so later fixes do not move the
				// selection again.
				gps.destoryListener();
			}

			@Override
			public void GPSEnable(boolean enable) {
				Log.d("-------------------------------enable-----------------------------------------------"
						+ enable);
			}
		};

		spPro = (Spinner) findViewById(R.id.buy_car_group_pro);
		spPro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				AreaItem_SGG apro = (AreaItem_SGG) parent
						.getItemAtPosition(position);
				// Each province change starts a new city thread; a slow earlier reply can still
				// arrive after a later one and overwrite spCity.
				pid = apro.id;
				new Thread(getCityList).start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spCity = (Spinner) findViewById(R.id.buy_car_group_city);

		spBrand = (Spinner) findViewById(R.id.buy_car_group_brand);
		spBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TypeItem ti = (TypeItem) parent.getItemAtPosition(position);
				// The brand's typeId becomes carid, which is then used as the id in the queryType
				// request.
				carid = ti.typeId;
				new Thread(getCarTypeNameList).start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spTypeName = (Spinner) findViewById(R.id.buy_car_group_typeName);
		edName = (EditText) findViewById(R.id.buy_car_group_name);
		edPhone = (EditText) findViewById(R.id.buy_car_group_phone);

	}

	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialogg);

		dialog.setCanceledOnTouchOutside(true);
		Window w = dialog.getWindow();
		w.setGravity(Gravity.TOP);
		WindowManager.LayoutParams lp = w.getAttributes();
		// The dialog takes 2/5 of the screen width; for a 1080 screen lp.width = 432 and lp.x =
		// 540 - 216 - 2 = 322.
		lp.width = Pub.getScreenWidth(this) * 2 / 5;
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(this));
		Log.d("width", "高度：" + lp.width);
		Log.d("height", "宽度：" + lp.height);
		lp.x = Pub.getScreenWidth(this) / 2 - lp.width / 2 - 2;
		w.setAttributes(lp);

		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(0));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));
		ImageView tv4img = (ImageView) dialog.findViewById(R.id.tv4img);
		tv4img.setBackgroundResource(R.drawable.gongweiyuyue_btn_bg33);
		TextView tv4txt = (TextView) dialog.findViewById(R.id.tv4txt);
		tv4txt.setTextColor(Color.rgb(234, 173, 4));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));// 爱车资讯
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));
		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);// 小胖团购
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(4));

		dialog.show();
	}
	/**
	 * Same sizing as choseNewsDialog but with the menu layout for the notice entry, where the
	 * third row is tinted as the current one.
	 */
	private void choseNewsDialog2() {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.xiaopang_moredialog);

		dialog.setCanceledOnTouchOutside(true);
		Window w = dialog.getWindow();
		w.setGravity(Gravity.TOP);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = Pub.getScreenWidth(this) * 2 / 5;
		lp.x = Pub.getScreenWidth(this) / 2 - lp.width / 2 - 2;
		w.setAttributes(lp);

		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick2(0));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick2(1));
		TextView tv2txt = (TextView) dialog.findViewById(R.id.tv2txt);
		tv2txt.setTextColor(Color.rgb(234, 173, 4));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick2(2));
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick2(3));
		dialog.show();
	}
	/**
	 * Handles the menu rows by index: 0 closes the dialog, 1 to 3 open another screen with
	 * CLEAR_TOP and finish this one, and 4 is this screen, so it only closes.
	 */
	class ChoseNewsClick implements View.OnClickListener {
		private int what;

		public ChoseNewsClick(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {
			case 0:
				dialog.dismiss();
				return;
			case 1:
				intent.setClass(BuyCarGroupActive.this.getApplication(), ActivityCarBrand.class);
				intent.putExtra("isHomeBg", 1 );
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 2://爱车资讯
				intent.setClass(BuyCarGroupActive.this.getApplication(), NewsList_Frame.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 3:// 购车工具
				intent.setClass(BuyCarGroupActive.this.getApplication(), GouCheTool.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 4:// 小胖团购
				dialog.dismiss();
				return;
			default:
				break;
			}
			BuyCarGroupActive.this.startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}
	/**
	 * Index 0 and index 2, which is the current screen, only close the dialog; 1 opens the about
	 * screen and 3 opens the past-events screen, and both then finish this one.
	 */
	class ChoseNewsClick2 implements View.OnClickListener {
		private int what;

		public ChoseNewsClick2(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {
			case 0:
				dialog.dismiss();
				return;
			case 1://关于小胖入口
				intent.setClass(BuyCarGroupActive.this.getApplication(), XiaoPang.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case 2:
				dialog.dismiss();
				return;
			case 3:// 往期活动
				intent.setClass(BuyCarGroupActive.this.getApplication(), BuyCarPastEvent.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			default:
				break;
			}
			BuyCarGroupActive.this.startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}

	/**
	 * 校验是否是手机号码
	 */
	private boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits beginning 13x, 14x, 15x with x not 4, 17x, 18x or 19x.
		// "13912345678" and "17012345678" pass; "15412345678" fails.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	private String getPhoneNo(){
		// 获取本机号码；其实不管是本机号码还是SIM卡号码都是从SIM卡号获取到的。
		TelephonyManager t = ((TelephonyManager) BuyCarGroupActive.this.getSystemService(Context.TELEPHONY_SERVICE));
		// The line number comes from the SIM and may be null or empty, in which case the field is
		// left untouched.
		String phoneNo = t.getLine1Number();
		Log.d("---本机号码"+phoneNo);
		if (phoneNo != null && !phoneNo.equals("")) {
			// Drops a leading country code, so +8613912345678 becomes 13912345678 and then passes
			// isMobileNO.
			if(phoneNo.indexOf("+86")==0){
				phoneNo=phoneNo.substring(3);
			}
			edPhone.setText(phoneNo);
		}
		return phoneNo;
	}
	/**
	 * 加载看车品牌列表并输出到日志
	 */
	private void load() {
		// The brand list is fetched on a new thread and only logged; it fills no view and changes
		// no field.
		new Thread() {
			@Override
			public void run() {

				List<Obj_FourStrPair> lst = Pub.GetObjList(
						"Pub/Info?actionType=kanchebrand", Obj_FourStrPair.class);
				if (lst != null) {
					for (int i = 0; i < lst.size(); i++) {
								Log.d("First:id报名是要保存的就是这个"
										+ (lst.get(i).getFirst()));
								Log.d("Second：显示名称"
										+ (lst.get(i).getSecond()));
								Log.d("Third：品牌id"
										+ (lst.get(i).getThird()));
								Log.d("Four:介绍里面主要含有什么车"
										+ (lst.get(i).getFour()));
					}
				} else
					return;
			}
		}.start();

	}

	private void getLocation() {
		Log.d("------------------------------------------定位开始-----------------------------------------------");
		// init has to come before search; the result comes back through locationLis callbacks.
		gps.init();
		gps.search();
		Log.d("------------------------------------------定位结束-----------------------------------------------");
	}

	/**
	 * If GetObj throws, the freshly made empty object is returned; if it returns null, null is
	 * returned and the handler then shows nothing.
	 */
	private Obj_CarCatalogList getCarBrandList() {
		Obj_CarCatalogList carBrandList = new Obj_CarCatalogList();
		try {
			String url = "CarInfo/GetCatalog?actionType=queryBrand";
			carBrandList = Pub.GetObj(url, Obj_CarCatalogList.class);
		} catch (Exception ex) {
		}
		return carBrandList;
	}

	/**
	 * Same fallback as getCarBrandList; the request uses the id passed in, which is carid at the
	 * time the thread ran.
	 */
	private Obj_CarCatalogList getCarTypeNameList(int carid) {
		Obj_CarCatalogList carTypeNameList = new Obj_CarCatalogList();
		try {
			String url = "CarInfo/GetCatalog?id=" + carid
					+ "&actionType=queryType";
			carTypeNameList = Pub.GetObj(url, Obj_CarCatalogList.class);
		} catch (Exception ex) {
		}
		return carTypeNameList;
	}

	private void showTypeList(Obj_CarCatalogList caPair, Spinner spTypeName,
			int Type) {
		// Rebuilds typeList1 on every call, so it holds only the rows of the spinner that was
		// filled last, brand or type.
		typeList1 = new ArrayList<TypeItem>();
		if (caPair != null) {
			typeList1.clear();
			for (Iterator<Obj_CarCatalog> i = caPair.HList.iterator(); i
					.hasNext();) {
				Obj_CarCatalog obj = i.next();
				TypeItem ti = new TypeItem(obj.getid(), obj.getname());
				typeList1.add(ti);
			}
		}
		ArrayAdapter<TypeItem> arrayAdapterbrand = new ArrayAdapter<TypeItem>(
				this, android.R.layout.simple_spinner_item, typeList1);
		arrayAdapterbrand
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spTypeName.setAdapter(arrayAdapterbrand);// 最后把这个适配器加给这个下拉列表
			//品牌-------------------
			if (Type == CAR_Brand && dapinpai != null) {
				if (!dapinpai.equals("")) {
					for (int i = 0; i < spTypeName.getCount(); i++) {
						TypeItem carItem = (TypeItem) spTypeName.getItemAtPosition(i);
						String cpid = carItem.typeId + "";
						if (dapinpai.equals(cpid)) {
							// Ids are compared as text, so typeId 12 matches the extra "12"; carid
							// is set straight away so a type fetch started before the listener
							// fires already has the brand id.
							carid = Integer.parseInt(dapinpai);
							spTypeName.setSelection(i);
							break;
						}
					}
				}
			
			
		}
		//车系-----------------------------
		if(Type == CAR_TYPENAME&&chexi!=null){
			if(!chexi.equals("")){
				for (int i = 0; i < spTypeName.getCount(); i++) {
					TypeItem carItem = (TypeItem) spTypeName.getItemAtPosition(i);
					String cpid = carItem.typeId + "";
					if (chexi.equals(cpid)) {
						spTypeName.setSelection(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * On an exception the empty list is returned; a null from GetObjList passes through unchanged.
	 * The handler treats both as nothing to show.
	 */
	private List<Obj_AreaCatalog> getProvinceList() {
		List<Obj_AreaCatalog> proList = new ArrayList<Obj_AreaCatalog>();
		try {
			String url = "CarInfo/GetArea?actionType=queryProvince";
			proList = Pub.GetObjList(url, Obj_AreaCatalog.class);
		} catch (Exception ex) {
		}
		return proList;
	}

	private List<Obj_AreaCatalog> getCityList(int pid) {
		// Starts as null rather than empty, so a failed request yields null, which the handler
		// skips in the same way.
		List<Obj_AreaCatalog> cityList = null;
		try {
			String url = "CarInfo/GetArea?id=" + pid + "&actionType=queryCity";
			cityList = Pub.GetObjList(url, Obj_AreaCatalog.class);
		} catch (Exception ex) {
		}
		return cityList;
	}

	private void showCityList(List<Obj_AreaCatalog> proList, Spinner spPro) {
		List<AreaItem_SGG> list = new ArrayList<AreaItem_SGG>();
		// Each area becomes an AreaItem_SGG built from getId and getByname; the name field
		// compared against the located names is therefore the getByname value.
		for (int i = 0; i < proList.size(); i++) {
			Obj_AreaCatalog oac = (Obj_AreaCatalog) proList.get(i);
			AreaItem_SGG ti = new AreaItem_SGG(oac.getId(), oac.getByname());
			Log.d("----" + oac.getId() + "----" + oac.getByname());
			list.add(ti);
		}
		ArrayAdapter<AreaItem_SGG> arrayAdapter = new ArrayAdapter<AreaItem_SGG>(
				this, android.R.layout.simple_spinner_item, list);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 最后把这个适配器加给这个下拉列表
		spPro.setAdapter(arrayAdapter);

	}

}
