/*
 * Estimates a car insurance premium from a car price and a set of optional covers. Each cover's
 * choice lives in an int field; initData turns the fields and the price text into one premium
 * string per cover TextView, and dealCalc then reads those TextViews back to write a full total
 * and a total with 30% off everything but the compulsory cover. Picking a car model starts a
 * background price fetch whose result comes back through a Handler, writes the price and
 * recomputes. Turning vehicle damage or third-party cover off forces the covers that depend on
 * them into a locked state, and the previous choices are kept in "old" fields so they can be
 * restored.
 */
package com.lanreto.xpbuy.geren;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.util.Log;

/**
 * Every change goes through the same pair of calls, initData followed by dealCalc, because
 * dealCalc only sums what initData last wrote into the premium views.
 */
public class BaoxianjisuanActivity extends BaseActivity {
	private TextView carSelect;// 选择车型
	private LinearLayout carSelectLayout;
	private EditText carPrice;// 新车购置价
	private TextView baoxianCarPrice;// 保险合计
	private TextView shichangCarPrice;// 商业险打七折后的合计
	private TextView jiaoqiangValue;// 交强险
	private Button jiaoqiangBtn;
	private TextView sanfangValue;// 第三方责任险
	private Button sanfangBtn;
	private TextView chesunValue;// 车辆损失险
	private Button chesunBtn;
	private TextView chedaoValue;// 车身盗抢险
	private Button chedaoBtn;
	private TextView boliValue;// 玻璃险
	private Button boliBtn;
	private TextView ziranValue;// 自然损失险
	private Button ziranBtn;
	private TextView teyueValue;// 不计免赔特约险
	private Button teyueBtn;
	private TextView wuguoValue;// 无过责任险
	private Button wuguoBtn;
	private TextView renyuanValue;// 车上人员险
	private Button renyuanBtn;
	private TextView huahenValue;// 车身划痕险
	private Button huahenBtn;

	private Button back_btn;
	
	/**
	 * Default 1 makes initData show 950; choice 2 shows 1100.
	 */
	private int jiaoqiangSelect = 1;// 交强险——1 6座以下，2 6座以上
	private int disanfangzerenSelect = 1;// 第三方责任险——0不选，1 5万，2 10万，3 20万，4 50万，5 100万
	/**
	 * 1 is on and 0 is off; while it is 0 the theft cover is locked at 2, the excess waiver is
	 * locked at 2 and the scratch cover is set to 0.
	 */
	private int cheliangsunshiOpen = 1;// 车辆损失险开关
	/**
	 * Besides 1 on and 0 off, it takes 2 while vehicle damage is off; initData prices both 0 and 2
	 * as "0", but 2 is drawn with the on_btn_bg2 background.
	 */
	private int cheshendaoqiangOpen = 1;// 车身盗抢险开关
	/**
	 * Holds the user's own on/off choice while vehicle damage is off, so switching damage back on
	 * restores it.
	 */
	private int oldcheshendaoqiangOpen = 1;// 车身盗抢险开关
	private int boliSelect = 1;// 玻璃险—— 0不选，1 国产，2 进口
	private int ziransunshiOpen = 1;// 自然损失险开关
	/**
	 * Takes 2 when locked, either because vehicle damage is off or because third-party cover is
	 * closed; 2 prices as 0.
	 */
	private int bujiOpen = 1;// 不计免赔特约险开关
	/**
	 * The waiver choice saved before locking; restored by the damage toggle and by picking a
	 * third-party level.
	 */
	private int oldbujiOpen = 1;// 不计免赔特约险开关
	/**
	 * Takes 2 when third-party cover is closed, and 2 prices as 0.
	 */
	private int wuguozeOpen = 1;// 无过责任险开关
	/**
	 * Saved no-fault choice, restored when a third-party level is picked again.
	 */
	private int oldwuguozeOpen = 1;// 无过责任险开关
	private int cheshangrenyuanSelect = 1; // 车上人员险——0不选，1 1人，2 2人，3 3人，4 4人，5 5人，6 6人，7
											// 7人，8 8人，9 9人，10 10人
	private int cheshenhuahenSelect = 1; // 车身划痕险—— 0不选，1 2千，2 5千，3 1万，4 2万
	/**
	 * Saved scratch level, written when vehicle damage is switched off and put back when it is
	 * switched on.
	 */
	private int oldcheshenhuahenSelect = 1; // 车身划痕险—— 0不选，1 2千，2 5千，3
											// 1万，4 2万
	
	private Dialog dialog;
	/**
	 * Each picker keeps its own Dialog field so that its click listener class can dismiss exactly
	 * the dialog it belongs to.
	 */
	private Dialog dialog1;
	private Dialog dialog2;
	private Dialog dialog3;
	private Dialog dialog4;
	/**
	 * The price parsed as an int by initData; only the scratch tiers read it, the other formulas
	 * parse the text again as a double.
	 */
	private int carPrc = 0;
	private String carName;
	/**
	 * 0 means no model is known; onCreate only starts a price fetch when it is above 0.
	 */
	private int carID = 0;

	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.baoxianjisuan);
		init();
		carName = Gerenziliao.modelname;
		if (Gerenziliao.modelid != null) {
			carID = Integer.parseInt(Gerenziliao.modelid);
		}
		if (carName != null && !carName.equals("")){
			carSelect.setText(carName);
			if(carID>0){
				showDialog(0);
			}else{
				carPrice.setText("100000");
			}
		}else{
			carPrice.setText("100000");
		}
		initData();
		dealCalc();
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交请求...");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0: {
			new Thread() {
				public void run() {
					String result = getPrice(carID);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
		}
	}
	
	/**
	 * Bound to the thread that creates the activity, so handleMessage can touch the views that the
	 * fetch thread cannot.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String proResult = (String) msg.obj;
				if (proResult != null && !proResult.equals("")) {
					try {
						// The server value is multiplied by 10000 and truncated to an int, e.g.
						// "15.5" becomes 155000; any parse error is swallowed and leaves the price
						// unchanged.
						int price = (int) (Double.parseDouble(proResult)*10000);
						carPrice.setText(price+"");
						// The chosen model name and id are stored only after a price has been
						// parsed, so a failed fetch stores nothing.
						Pub.SaveToLocal("bifeiyongcarname", carSelect.getText().toString(), 0);
						Pub.SaveToLocal("bifeiyongcarid", carID+"", 0);
						initData();
						dealCalc();
					} catch (Exception e) {
					}
				}
				// Runs for both a good and an empty result, so the progress dialog is closed and
				// dropped either way.
				removeDialog(0);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Asks the server for the price of model carid as a string through Pub.GetObj; it runs on the
	 * fetch thread started in onPrepareDialog.
	 */
	private String getPrice(int carid) {
		String url = "Pub/dealer?action=jiage&chexing=" + carid;		
		String price = Pub.GetObj(url, String.class);		
		return price;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String carTypeName = data.getStringExtra("carTypeName");
			String carTypePrice = data.getStringExtra("carPrice");// 返回的车价
			// With no id in the result, carID falls back to 0 while the fetch still starts.
			carID = data.getIntExtra("carTypeId", 0);// 返回车型id
			Log.d("--carTypePrice------="+carTypePrice);
			if (carTypeName != null && !carTypeName.equals("")){
				carSelect.setText(carTypeName);
			}
			showDialog(0);
		}
	}
	
	/**
	 * Binds every view and wires each cover control to its toggle or picker; every path ends in
	 * initData and dealCalc, either directly or from a dialog item.
	 */
	private void init() {
		carSelect = (TextView) findViewById(R.id.carSelect);
		carSelectLayout = (LinearLayout) findViewById(R.id.carSelectLayout);
		carSelectLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the model picker with activityType 4; its answer comes back in
				// onActivityResult.
				Intent intent = new Intent(BaoxianjisuanActivity.this.getApplication(), ActivityCarBrand.class);
				intent.putExtra("activityType", 4);
				startActivityForResult(intent, 0);
			}
		});
		carPrice = (EditText) findViewById(R.id.carPrice);
		carPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The guard skips an empty field and zero or negative prices, so clearing the
				// field while typing leaves the last totals on screen instead of recomputing.
				if (carPrice.getText().toString() != null && !carPrice.getText().toString().equals("") && 
						Long.parseLong(carPrice.getText().toString())>0) {
					initData();
					dealCalc();
				}
			}
		});
		baoxianCarPrice = (TextView) findViewById(R.id.baoxianCarPrice);
		shichangCarPrice = (TextView) findViewById(R.id.shichangCarPrice);
		jiaoqiangValue = (TextView) findViewById(R.id.jiaoqiangValue);
		jiaoqiangBtn = (Button) findViewById(R.id.jiaoqiangBtn);
		jiaoqiangBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choseNewsDialog(1);
			}
		});
		sanfangValue = (TextView) findViewById(R.id.sanfangValue);
		sanfangBtn = (Button) findViewById(R.id.sanfangBtn);
		sanfangBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choseNewsDialog1(1);
			}
		});
		chesunValue = (TextView) findViewById(R.id.chesunValue);
		chesunBtn = (Button) findViewById(R.id.chesunBtn);
		chesunBtn.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Switching damage back on restores the theft choice, restores the waiver choice
				// only if a third-party level is selected, and restores the scratch level. With
				// third-party closed, the waiver stays locked at 2.
				if (cheliangsunshiOpen == 0) {
					cheliangsunshiOpen = 1;
					chesunBtn.setBackgroundResource(R.drawable.on_btn_bg);
					cheshendaoqiangOpen = oldcheshendaoqiangOpen;
					if (cheshendaoqiangOpen == 0) {
						chedaoBtn.setBackgroundResource(R.drawable.off_btn_bg);
					} else if (cheshendaoqiangOpen == 1) {
						chedaoBtn.setBackgroundResource(R.drawable.on_btn_bg);
					}
					if (disanfangzerenSelect > 0) {
						bujiOpen = oldbujiOpen;
						if (bujiOpen == 0) {
							teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
						} else if (bujiOpen == 1) {
							teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
						}
					}
					cheshenhuahenSelect = oldcheshenhuahenSelect;
					huahenBtn.setBackgroundResource(R.drawable.select_btn_bg);
				} else {
					// Switching damage off saves and locks the dependent covers; the waiver is
					// saved only if it is not already 2, so a lock caused by closed third-party
					// cover does not overwrite the saved choice.
					cheliangsunshiOpen = 0;
					chesunBtn.setBackgroundResource(R.drawable.off_btn_bg);
					oldcheshendaoqiangOpen = cheshendaoqiangOpen;
					cheshendaoqiangOpen = 2;
					chedaoBtn.setBackgroundResource(R.drawable.on_btn_bg2);
					if (bujiOpen != 2) {
						oldbujiOpen = bujiOpen;
						bujiOpen = 2;
						teyueBtn.setBackgroundResource(R.drawable.on_btn_bg2);
					}
					oldcheshenhuahenSelect = cheshenhuahenSelect;
					cheshenhuahenSelect = 0;
					huahenBtn.setBackgroundResource(R.drawable.select_btn_bg2);
				}
				initData();
				dealCalc();
			}
		});
		chedaoValue = (TextView) findViewById(R.id.chedaoValue);
		chedaoBtn = (Button) findViewById(R.id.chedaoBtn);
		chedaoBtn.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Theft can only be flipped while vehicle damage is on; when damage is off the
				// click does nothing.
				if (cheliangsunshiOpen == 1) {
					if (cheshendaoqiangOpen == 0) {
						cheshendaoqiangOpen = 1;
						chedaoBtn.setBackgroundResource(R.drawable.on_btn_bg);
					} else {
						cheshendaoqiangOpen = 0;
						chedaoBtn.setBackgroundResource(R.drawable.off_btn_bg);
					}
					// Keeping old in step means a later damage off/on cycle restores this newest
					// choice.
					oldcheshendaoqiangOpen = cheshendaoqiangOpen;
					initData();
					dealCalc();
				}
			}
		});
		boliValue = (TextView) findViewById(R.id.boliValue);
		boliBtn = (Button) findViewById(R.id.boliBtn);
		boliBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choseNewsDialog2(1);
			}
		});
		ziranValue = (TextView) findViewById(R.id.ziranValue);
		ziranBtn = (Button) findViewById(R.id.ziranBtn);
		ziranBtn.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (ziransunshiOpen == 0) {
					ziransunshiOpen = 1;
					ziranBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					ziransunshiOpen = 0;
					ziranBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				initData();
				dealCalc();
			}
		});
		teyueValue = (TextView) findViewById(R.id.teyueValue);
		teyueBtn = (Button) findViewById(R.id.teyueBtn);
		teyueBtn.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The waiver needs both vehicle damage on and some third-party level; otherwise
				// the click is ignored.
				if (cheliangsunshiOpen == 1 && disanfangzerenSelect > 0) {
					if (bujiOpen == 0) {
						bujiOpen = 1;
						teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
					} else {
						bujiOpen = 0;
						teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
					}
					oldbujiOpen = bujiOpen;
					initData();
					dealCalc();
				}
			}
		});
		wuguoValue = (TextView) findViewById(R.id.wuguoValue);
		wuguoBtn = (Button) findViewById(R.id.wuguoBtn);
		wuguoBtn.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// No-fault can only be flipped while third-party cover is selected.
				if (disanfangzerenSelect > 0) {
					if (wuguozeOpen == 0) {
						wuguozeOpen = 1;
						wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg);
					} else {
						wuguozeOpen = 0;
						wuguoBtn.setBackgroundResource(R.drawable.off_btn_bg);
					}
					oldwuguozeOpen = wuguozeOpen;
					initData();
					dealCalc();
				}
			}
		});
		renyuanValue = (TextView) findViewById(R.id.renyuanValue);
		renyuanBtn = (Button) findViewById(R.id.renyuanBtn);
		renyuanBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choseNewsDialog3(1);
			}
		});
		huahenValue = (TextView) findViewById(R.id.huahenValue);
		huahenBtn = (Button) findViewById(R.id.huahenBtn);
		huahenBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scratch picker opens only while vehicle damage is on, matching the forced 0
				// set by the damage toggle.
				if (cheliangsunshiOpen == 1) {
					choseNewsDialog4(1);
				}
			}
		});
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Rewrites every premium view as text from the current price and cover fields; dealCalc parses
	 * these strings back, so each branch must write a plain integer. Values outside a switch's
	 * cases leave that view's earlier text in place.
	 */
	private void initData() {
		// Throws if the price text is empty or not an integer, so callers such as afterTextChanged
		// check the text before calling.
		carPrc = Integer.parseInt(carPrice.getText().toString());
		switch (jiaoqiangSelect) {
		case 1:
			jiaoqiangValue.setText("950");
			break;
		case 2:
			jiaoqiangValue.setText("1100");
			break;
		}
		switch (disanfangzerenSelect) {
		case 0:
			sanfangValue.setText("0");
			break;
		case 1:
			sanfangValue.setText("516");
			break;
		case 2:
			sanfangValue.setText("746");
			break;
		case 3:
			sanfangValue.setText("924");
			break;
		case 4:
			sanfangValue.setText("1252");
			break;
		case 5:
			sanfangValue.setText("1630");
			break;
		}
		switch (cheliangsunshiOpen) {
		case 0:
			chesunValue.setText("0");
			break;
		case 1:
			// Vehicle damage is 1.088% of the price truncated plus 459, e.g. 111111 gives 1208 +
			// 459 = 1667.
			int chesunP = (int) (Double.parseDouble(carPrice.getText()
					.toString()) * 0.01088) + 459;
			chesunValue.setText(chesunP + "");
			break;
		}
		switch (cheshendaoqiangOpen) {
		case 1:
			Log.d("-----------=chedaoP="+Double.parseDouble(carPrice.getText().toString()));
			Log.d("-----------=chedaoP2="+Double.parseDouble(carPrice.getText().toString())* 0.0045);
			// Theft is 0.45% of the price plus 103, truncated after the addition, e.g. 111111
			// gives 499.9995 + 103, so 602.
			int chedaoP = (int) (Double.parseDouble(carPrice.getText()
					.toString()) * 0.0045 + 103);
			Log.d("-----------=chedaoP="+chedaoP);
			chedaoValue.setText(chedaoP  + "");
			break;
		// Both off (0) and locked (2) price at nothing.
		case 0:
		case 2:
			chedaoValue.setText("0");
			break;
		}
		switch (boliSelect) {
		case 0:
			boliValue.setText("0");
			break;
		case 1:
			// Glass is 0.15% of the price for domestic and 0.25% for imported, e.g. 111111 gives
			// 166 or 277.
			int boliP = (int) (Double.parseDouble(carPrice.getText().toString()) * 0.0015);
			boliValue.setText(boliP + "");
			break;
		case 2:
			int boliP2 = (int) (Double.parseDouble(carPrice.getText()
					.toString()) * 0.0025);
			boliValue.setText(boliP2 + "");
			break;
		}
		switch (ziransunshiOpen) {
		case 0:
			ziranValue.setText("0");
			break;
		case 1:
			int ziranP = (int) (Double.parseDouble(carPrice.getText()
					.toString()) * 0.0015);
			ziranValue.setText(ziranP + "");
			break;
		}
		switch (bujiOpen) {
		case 1:
			// The excess waiver is 0.217% of the price truncated plus 196, e.g. 111111 gives 241 +
			// 196 = 437.
			int ziranP = (int) (Double.parseDouble(carPrice.getText()
					.toString()) * 0.00217) + 196;
			teyueValue.setText(ziranP + "");
			break;
		case 0:
		case 2:
			teyueValue.setText("0");
			break;
		}
		// No-fault is a flat 103 when on.
		switch (wuguozeOpen) {
		case 1:
			wuguoValue.setText("103");
			break;
		case 0:
		case 2:
			wuguoValue.setText("0");
			break;
		}
		if (cheshangrenyuanSelect == 0) {
			renyuanValue.setText("0");
		} else {
			// Passenger cover is 50 per seat chosen, e.g. 3 seats give 150.
			renyuanValue.setText(cheshangrenyuanSelect * 50 + "");
		}
		switch (cheshenhuahenSelect) {
		case 0:
			huahenValue.setText("0");
			break;
		case 1:
			// Each scratch level has three price tiers: below 300000, 300000 through 500000
			// inclusive, and above; e.g. a price of exactly 300000 with level 1 gives 585.
			if (carPrc < 300000) {
				huahenValue.setText("400");
			} else if (carPrc >= 300000 && carPrc <= 500000) {
				huahenValue.setText("585");
			} else {
				huahenValue.setText("850");
			}
			break;
		case 2:
			if (carPrc < 300000) {
				huahenValue.setText("570");
			} else if (carPrc >= 300000 && carPrc <= 500000) {
				huahenValue.setText("900");
			} else {
				huahenValue.setText("1100");
			}
			break;
		case 3:
			if (carPrc < 300000) {
				huahenValue.setText("760");
			} else if (carPrc >= 300000 && carPrc <= 500000) {
				huahenValue.setText("1170");
			} else {
				huahenValue.setText("1500");
			}
			break;
		case 4:
			if (carPrc < 300000) {
				huahenValue.setText("1140");
			} else if (carPrc >= 300000 && carPrc <= 500000) {
				huahenValue.setText("1780");
			} else {
				huahenValue.setText("2250");
			}
			break;
		}
	}
	/**
	 * Sums the ten premium strings that initData wrote, so it must run after initData. The full
	 * sum goes to baoxianCarPrice; the second figure applies 0.7 to everything except the
	 * compulsory cover and truncates.
	 */
	private void dealCalc() {
		int total = 0;
		total += Integer.parseInt(jiaoqiangValue.getText().toString());
		total += Integer.parseInt(sanfangValue.getText().toString());
		total += Integer.parseInt(chesunValue.getText().toString());
		total += Integer.parseInt(chedaoValue.getText().toString());
		total += Integer.parseInt(boliValue.getText().toString());
		total += Integer.parseInt(ziranValue.getText().toString());
		total += Integer.parseInt(teyueValue.getText().toString());
		total += Integer.parseInt(wuguoValue.getText().toString());
		total += Integer.parseInt(renyuanValue.getText().toString());
		total += Integer.parseInt(huahenValue.getText().toString());
		baoxianCarPrice.setText(total + "");
		// With the defaults and a 100000 price the full total is 4832 when the formulas truncate
		// to 1088, 553, 150, 150 and 413, giving (4832 − 950) × 0.7 + 950 = 3667.4, shown as 3667.
		total = (int) ((total - Double.parseDouble(jiaoqiangValue.getText()
				.toString())) * 0.7 + Double.parseDouble(jiaoqiangValue
				.getText().toString()));
		shichangCarPrice.setText(total + "");
	}
	/**
	 * Fills the shared bottom-sheet layout with the two seat classes plus a cancel item; the
	 * cancel item's index matches no case in ChoseNewsClick, so it only recomputes and closes.
	 */
	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialog_baoxianshouce);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog is pinned to the bottom and made 20 pixels narrower than the screen width
		// reported by Pub.
		params.width = Pub.getScreenWidth(this) - 20;
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
		window.setAttributes(params);
		TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
		tv1.setText("6座以下");
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));
		TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
		tv2.setText("6座以上");
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));
		TextView tv3 = (TextView) dialog.findViewById(R.id.tv3);
		tv3.setText("取消");
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));
		dialog.show();
	}

	class ChoseNewsClick implements OnClickListener {
		private int what;

		public ChoseNewsClick(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			// Item 1 selects the 950 class and item 2 the 1100 class.
			switch (what) {
			case 1:
				jiaoqiangSelect = 1;
				break;
			case 2:
				jiaoqiangSelect = 2;
				break;
			}
			initData();
			dealCalc();
			dialog.dismiss();
		}
	}

	/**
	 * Third-party picker: item 1 closes the cover, items 2 to 6 map to levels 1 to 5, and item 7
	 * is cancel.
	 */
	private void choseNewsDialog1(int SEETYPE) {
		dialog1 = new Dialog(this, R.style.KADialog1);
		dialog1.setContentView(R.layout.dialog_baoxianshouce);
		dialog1.setCanceledOnTouchOutside(true);
		Window window = dialog1.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Pub.getScreenWidth(this) - 20;
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
		window.setAttributes(params);
		TextView tv1 = (TextView) dialog1.findViewById(R.id.tv1);
		tv1.setText("关闭");
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick1(1));
		TextView tv2 = (TextView) dialog1.findViewById(R.id.tv2);
		tv2.setText("5万");
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick1(2));
		TextView tv3 = (TextView) dialog1.findViewById(R.id.tv3);
		tv3.setText("10万");
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick1(3));
		TextView tv4 = (TextView) dialog1.findViewById(R.id.tv4);
		tv4.setText("20万");
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick1(4));
		TextView tv5 = (TextView) dialog1.findViewById(R.id.tv5);
		tv5.setText("50万");
		tv5.setVisibility(View.VISIBLE);
		tv5.setOnClickListener(new ChoseNewsClick1(5));
		TextView tv6 = (TextView) dialog1.findViewById(R.id.tv6);
		tv6.setText("100万");
		tv6.setVisibility(View.VISIBLE);
		tv6.setOnClickListener(new ChoseNewsClick1(6));
		TextView tv7 = (TextView) dialog1.findViewById(R.id.tv7);
		tv7.setText("取消");
		tv7.setVisibility(View.VISIBLE);
		tv7.setOnClickListener(new ChoseNewsClick1(7));
		dialog1.show();
	}

	class ChoseNewsClick1 implements OnClickListener {
		private int what;

		public ChoseNewsClick1(int what) {
			this.what = what;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			switch (what) {
			case 1:
				// Closing third-party forces the excess waiver and no-fault cover to 2, saving the
				// user's choices first (a cover already forced to 2 keeps the choice saved before).
				disanfangzerenSelect = 0;
				if (bujiOpen != 2) oldbujiOpen = bujiOpen;
				bujiOpen = 2;
				if (wuguozeOpen != 2) oldwuguozeOpen = wuguozeOpen;
				wuguozeOpen = 2;
				wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg2);
				teyueBtn.setBackgroundResource(R.drawable.on_btn_bg2);
				break;
			case 2:
				// Each level pick restores the saved waiver and no-fault choices and redraws their
				// buttons from them; the check after the switch locks the waiver again if vehicle
				// damage is off.
				disanfangzerenSelect = 1;
				bujiOpen = oldbujiOpen;
				wuguozeOpen = oldwuguozeOpen;
				if (bujiOpen > 0) {
					teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				if (wuguozeOpen > 0) {
					wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					wuguoBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				break;
			case 3:
				disanfangzerenSelect = 2;
				bujiOpen = oldbujiOpen;
				wuguozeOpen = oldwuguozeOpen;
				if (bujiOpen > 0) {
					teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				if (wuguozeOpen > 0) {
					wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					wuguoBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				break;
			case 4:
				disanfangzerenSelect = 3;
				bujiOpen = oldbujiOpen;
				wuguozeOpen = oldwuguozeOpen;
				if (bujiOpen > 0) {
					teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				if (wuguozeOpen > 0) {
					wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					wuguoBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				break;
			case 5:
				disanfangzerenSelect = 4;
				bujiOpen = oldbujiOpen;
				wuguozeOpen = oldwuguozeOpen;
				if (bujiOpen > 0) {
					teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				if (wuguozeOpen > 0) {
					wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					wuguoBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				break;
			case 6:
				disanfangzerenSelect = 5;
				bujiOpen = oldbujiOpen;
				wuguozeOpen = oldwuguozeOpen;
				if (bujiOpen > 0) {
					teyueBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					teyueBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				if (wuguozeOpen > 0) {
					wuguoBtn.setBackgroundResource(R.drawable.on_btn_bg);
				} else {
					wuguoBtn.setBackgroundResource(R.drawable.off_btn_bg);
				}
				break;
			}
			// The waiver rests on vehicle damage too: a level chosen while that is off keeps it forced off.
			if (cheliangsunshiOpen == 0 && disanfangzerenSelect > 0) {
				bujiOpen = 2;
				teyueBtn.setBackgroundResource(R.drawable.on_btn_bg2);
			}
			initData();
			dealCalc();
			dialog1.dismiss();
		}
	}

	/**
	 * Glass picker: item 1 turns glass off, 2 picks domestic, 3 picks imported, and 4 is cancel.
	 */
	private void choseNewsDialog2(int SEETYPE) {
		dialog2 = new Dialog(this, R.style.KADialog1);
		dialog2.setContentView(R.layout.dialog_baoxianshouce);
		dialog2.setCanceledOnTouchOutside(true);
		Window window = dialog2.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Pub.getScreenWidth(this) - 20;
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
		window.setAttributes(params);
		TextView tv1 = (TextView) dialog2.findViewById(R.id.tv1);
		tv1.setText("关闭");
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick2(1));
		TextView tv2 = (TextView) dialog2.findViewById(R.id.tv2);
		tv2.setText("国产");
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick2(2));
		TextView tv3 = (TextView) dialog2.findViewById(R.id.tv3);
		tv3.setText("进口");
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick2(3));
		TextView tv4 = (TextView) dialog2.findViewById(R.id.tv4);
		tv4.setText("取消");
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick2(4));
		dialog2.show();
	}

	class ChoseNewsClick2 implements OnClickListener {
		private int what;

		public ChoseNewsClick2(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			switch (what) {
			case 1:
				boliSelect = 0;
				break;
			case 2:
				boliSelect = 1;
				break;
			case 3:
				boliSelect = 2;
				break;
			}
			initData();
			dealCalc();
			dialog2.dismiss();
		}
	}

	private void choseNewsDialog3(int SEETYPE) {
		dialog3 = new Dialog(this, R.style.KADialog1);
		dialog3.setContentView(R.layout.dialog_baoxianshouce);
		dialog3.setCanceledOnTouchOutside(true);
		Window window = dialog3.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Pub.getScreenWidth(this) - 20;
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
		window.setAttributes(params);
		TextView tv1 = (TextView) dialog3.findViewById(R.id.tv1);
		tv1.setText("关闭");
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick3(1));
		TextView tv2 = (TextView) dialog3.findViewById(R.id.tv2);
		tv2.setText("1人");
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick3(2));
		TextView tv3 = (TextView) dialog3.findViewById(R.id.tv3);
		tv3.setText("2人");
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick3(3));
		TextView tv4 = (TextView) dialog3.findViewById(R.id.tv4);
		tv4.setText("3人");
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick3(4));
		TextView tv5 = (TextView) dialog3.findViewById(R.id.tv5);
		tv5.setText("4人");
		tv5.setVisibility(View.VISIBLE);
		tv5.setOnClickListener(new ChoseNewsClick3(5));
		TextView tv6 = (TextView) dialog3.findViewById(R.id.tv6);
		tv6.setText("5人");
		tv6.setVisibility(View.VISIBLE);
		tv6.setOnClickListener(new ChoseNewsClick3(6));
		TextView tv7 = (TextView) dialog3.findViewById(R.id.tv7);
		tv7.setText("6人");
		tv7.setVisibility(View.VISIBLE);
		tv7.setOnClickListener(new ChoseNewsClick3(7));
		TextView tv8 = (TextView) dialog3.findViewById(R.id.tv8);
		tv8.setText("7人");
		tv8.setVisibility(View.VISIBLE);
		tv8.setOnClickListener(new ChoseNewsClick3(8));
		TextView tv9 = (TextView) dialog3.findViewById(R.id.tv9);
		tv9.setText("8人");
		tv9.setVisibility(View.VISIBLE);
		tv9.setOnClickListener(new ChoseNewsClick3(9));
		TextView tv10 = (TextView) dialog3.findViewById(R.id.tv10);
		tv10.setText("9人");
		tv10.setVisibility(View.VISIBLE);
		tv10.setOnClickListener(new ChoseNewsClick3(10));
		TextView tv11 = (TextView) dialog3.findViewById(R.id.tv11);
		tv11.setText("10人");
		tv11.setVisibility(View.VISIBLE);
		tv11.setOnClickListener(new ChoseNewsClick3(11));
		TextView tv12 = (TextView) dialog3.findViewById(R.id.tv12);
		tv12.setText("取消");
		tv12.setVisibility(View.VISIBLE);
		tv12.setOnClickListener(new ChoseNewsClick3(12));
		dialog3.show();
	}

	class ChoseNewsClick3 implements OnClickListener {
		private int what;

		public ChoseNewsClick3(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			// The item index is one above the seat count: item 1 means no passenger cover and item
			// 11 means 10 seats; item 12 (cancel) falls through unchanged.
			switch (what) {
			case 1:
				cheshangrenyuanSelect = 0;
				break;
			case 2:
				cheshangrenyuanSelect = 1;
				break;
			case 3:
				cheshangrenyuanSelect = 2;
				break;
			case 4:
				cheshangrenyuanSelect = 3;
				break;
			case 5:
				cheshangrenyuanSelect = 4;
				break;
			case 6:
				cheshangrenyuanSelect = 5;
				break;
			case 7:
				cheshangrenyuanSelect = 6;
				break;
			case 8:
				cheshangrenyuanSelect = 7;
				break;
			case 9:
				cheshangrenyuanSelect = 8;
				break;
			case 10:
				cheshangrenyuanSelect = 9;
				break;
			case 11:
				cheshangrenyuanSelect = 10;
				break;
			}
			initData();
			dealCalc();
			dialog3.dismiss();
		}
	}

	/**
	 * Scratch picker, reachable only while vehicle damage is on: item 1 turns it off, items 2 to 5
	 * map to levels 1 to 4, and item 6 is cancel.
	 */
	private void choseNewsDialog4(int SEETYPE) {
		dialog4 = new Dialog(this, R.style.KADialog1);
		dialog4.setContentView(R.layout.dialog_baoxianshouce);
		dialog4.setCanceledOnTouchOutside(true);
		Window window = dialog4.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Pub.getScreenWidth(this) - 20;
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
		window.setAttributes(params);
		TextView tv1 = (TextView) dialog4.findViewById(R.id.tv1);
		tv1.setText("关闭");
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick4(1));
		TextView tv2 = (TextView) dialog4.findViewById(R.id.tv2);
		tv2.setText("2千");
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick4(2));
		TextView tv3 = (TextView) dialog4.findViewById(R.id.tv3);
		tv3.setText("5千");
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick4(3));
		TextView tv4 = (TextView) dialog4.findViewById(R.id.tv4);
		tv4.setText("1万");
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick4(4));
		TextView tv5 = (TextView) dialog4.findViewById(R.id.tv5);
		tv5.setText("2万");
		tv5.setVisibility(View.VISIBLE);
		tv5.setOnClickListener(new ChoseNewsClick4(5));
		TextView tv6 = (TextView) dialog4.findViewById(R.id.tv6);
		tv6.setText("取消");
		tv6.setVisibility(View.VISIBLE);
		tv6.setOnClickListener(new ChoseNewsClick4(6));
		dialog4.show();
	}

	class ChoseNewsClick4 implements OnClickListener {
		private int what;

		public ChoseNewsClick4(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			// Unlike the damage toggle, this does not update the saved scratch level, so a later
			// damage off/on cycle restores the value held when damage was switched off.
			switch (what) {
			case 1:
				cheshenhuahenSelect = 0;
				break;
			case 2:
				cheshenhuahenSelect = 1;
				break;
			case 3:
				cheshenhuahenSelect = 2;
				break;
			case 4:
				cheshenhuahenSelect = 3;
				break;
			case 5:
				cheshenhuahenSelect = 4;
				break;
			}
			initData();
			dealCalc();
			dialog4.dismiss();
		}
	}
}
