/*
 * Estimates what a car costs to buy, paid in full or by loan, and shows the figures on one screen.
 * A model comes either from the static Gerenziliao fields at startup or from the ActivityCarBrand
 * result. A worker thread then fetches that model's price, and the handler writes it into the
 * bare-price field. Every change to that field, and every down-payment or term choice, runs
 * getAllPrice. The down-payment ratio and loan term live in the fields price_baoxian_lilv and
 * price_baoxian_nian, which the click handlers set and getAllPrice reads. A top popup menu leads
 * to other screens and closes this one.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.NewsList_Frame;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.geren.BaoxianjisuanActivity;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.util.Log;

import java.math.BigDecimal;

public class GouCheTool extends Activity implements View.OnClickListener {
	/**
	 * Menu entry codes; choseNewsDialog hands them to ChoseNewsClick, whose switch picks the
	 * action for each.
	 */
	private static final int TV = 0, TV1 = 1, TV2 = 2, TV3 = 3, TV4 = 4;
	// 公用控件
	private Button back, morebtn;
	// 主要控件
	private TextView tool_chexing;// 选择车型
	private CheckBox tool_quankuan, tool_daikuan;// 全款，贷款选择
	private EditText tool_luocheshoujia;// 落车售价
	private TextView tool_30percent, tool_40percent, tool_50percent,
			tool_60percent;// 首付比例
	private TextView tool_1year, tool_2year, tool_3year, tool_4year;// 还款年限
	// 详细内容
	private TextView tool_biyaohuafei, tool_shangyebaoxian, tool_zuizhongzongjia,
			tool_shoufu, tool_zongji, tool_yuegong, tool_duofu;
	// 贷款相关布局
	private LinearLayout tool_shoufubili, tool_huankuannianxian,
			tool_daikuanxiangqing;
	// 基本参数
	private String carName = "";// 品牌型号
	private int catTypeId = 0;// 车型的id
	/**
	 * Loan results in units of 10,000 yuan, written only by getAllPrice and rounded to two
	 * decimals before display.
	 */
	private float price_shoufu, price_yuegong, price_zongji, price_duofu ;	//过程数据
	/**
	 * Whole-yuan amounts; price is set only from the server reply, while price_biyao and
	 * price_baoxian are recomputed from whatever price the field holds.
	 */
	private int price,price_biyao,price_baoxian;// 裸车售价,必要花费(购置税，上牌费，保险，车船使用附加费，交强险，牌照照价),商业保险
	private float price_zongjia;//最终总价
	/**
	 * Despite the name, getAllPrice uses this as the down-payment ratio: that share of the price
	 * is paid up front and the rest is the loan principal; it ranges over 0.3 to 0.6.
	 */
	private float price_baoxian_lilv;// 保险利率（手付比例）
	/**
	 * Loan term in years, 1 to 4; getYueGong uses it to pick the rate, and it sets the payment
	 * count at years times 12.
	 */
	private int price_baoxian_nian;//年

	/**
	 * Holds the popup menu so ChoseNewsClick can dismiss it; a new one is built on each morebtn
	 * click.
	 */
	private Dialog dialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gouchejisuanqi);
		findViews();
		// findViews must run first, because init and initData use the widgets it looks up.
		init();
		onClickListener();
	}

	/**
	 * 找出并实例所有控件
	 * 
	 */
	private void findViews() {
		// 公用控件
		back = (Button) findViewById(R.id.back);
		morebtn = (Button)findViewById(R.id.morebtn);
		// 主要控件
		tool_chexing = (TextView) findViewById(R.id.tool_chexing);
		tool_quankuan = (CheckBox) findViewById(R.id.tool_quankuan);
		tool_daikuan = (CheckBox) findViewById(R.id.tool_daikuan);
		tool_luocheshoujia = (EditText) findViewById(R.id.tool_luocheshoujia);
		// The watcher makes any edit to the price, typed or set by the handler, recompute all
		// results.
		tool_luocheshoujia.addTextChangedListener(watcher);
		
		tool_30percent = (TextView) findViewById(R.id.tool_30percent);
		tool_40percent = (TextView) findViewById(R.id.tool_40percent);
		tool_50percent = (TextView) findViewById(R.id.tool_50percent);
		tool_60percent = (TextView) findViewById(R.id.tool_60percent);
		tool_1year = (TextView) findViewById(R.id.tool_1year);
		tool_2year = (TextView) findViewById(R.id.tool_2year);
		tool_3year = (TextView) findViewById(R.id.tool_3year);
		tool_4year = (TextView) findViewById(R.id.tool_4year);
		// 详细内容
		tool_biyaohuafei = (TextView) findViewById(R.id.tool_biyaohuafei);
		tool_shangyebaoxian = (TextView) findViewById(R.id.tool_shangyebaoxian);
		tool_zuizhongzongjia = (TextView) findViewById(R.id.tool_zuizhongzongjia);
		tool_shoufu = (TextView) findViewById(R.id.tool_shoufu);
		tool_zongji = (TextView) findViewById(R.id.tool_zongji);
		tool_yuegong = (TextView) findViewById(R.id.tool_yuegong);
		tool_duofu = (TextView) findViewById(R.id.tool_duofu);
		// 贷款相关布局
		tool_shoufubili = (LinearLayout) findViewById(R.id.tool_shoufubili);
		tool_huankuannianxian = (LinearLayout) findViewById(R.id.tool_huankuannianxian);
		tool_daikuanxiangqing = (LinearLayout) findViewById(R.id.tool_daikuanxiangqing);
	}

	/**
	 * 初始化资源
	 * 
	 */
	private void init() {
		// Default loan settings: 30% down over 1 year, matching what the loan checkbox resets to.
		price_baoxian_lilv = 0.3f;
		price_baoxian_nian = 1;
		initData();
		// Set before the listeners are attached, so this initial check does not fire them.
		tool_quankuan.setChecked(true);
		tool_quankuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The two checkboxes act as a pair: checking one unchecks the other. That
				// unchecking calls the other listener with false, which does nothing, so the calls
				// do not loop.
				if (isChecked) {
					tool_daikuan.setChecked(false);
					tool_shoufubili.setVisibility(View.GONE);
					tool_huankuannianxian.setVisibility(View.GONE);
					tool_daikuanxiangqing.setVisibility(View.GONE);
				}
			}
		});
		tool_daikuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					price_baoxian_lilv = 0.3f;
					price_baoxian_nian = 1;
					// The results are recomputed only when the price field is non-empty; otherwise
					// the loan figures stay unchanged until a price is entered.
					if(!tool_luocheshoujia.getText().toString().equals(""))
						getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
					tool_quankuan.setChecked(false);
					tool_shoufubili.setVisibility(View.VISIBLE);
					tool_huankuannianxian.setVisibility(View.VISIBLE);
					tool_daikuanxiangqing.setVisibility(View.VISIBLE);
				}

			}

		});
	}
	/**
	 * 处理传值过来
	 * 
	 */
	private void initData() {
		carName = Gerenziliao.modelname;
		// A model id kept in Gerenziliao starts a price fetch right away; an id of 0 or less shows
		// only the name.
		if(Gerenziliao.modelid != null){
			catTypeId = Integer.parseInt(Gerenziliao.modelid);
			Log.e("catTypeId:"+catTypeId);
			if (catTypeId > 0)
				showDialog(DIALOG_INIT_PROCESS);
		}
		if (carName != null && !carName.equals(""))
			tool_chexing.setText(carName);
	}

	/**
	 * 设置监听器的方法
	 * 
	 */
	private void onClickListener() {

		back.setOnClickListener(this);
		morebtn.setOnClickListener(this);
		tool_chexing.setOnClickListener(this);
		tool_30percent.setOnClickListener(this);
		tool_40percent.setOnClickListener(this);
		tool_50percent.setOnClickListener(this);
		tool_60percent.setOnClickListener(this);
		tool_1year.setOnClickListener(this);
		tool_2year.setOnClickListener(this);
		tool_3year.setOnClickListener(this);
		tool_4year.setOnClickListener(this);
		tool_biyaohuafei.setOnClickListener(this);
		tool_shangyebaoxian.setOnClickListener(this);
	}

	/**
	 * Resets all four down-payment options to the normal background so that only the tapped one
	 * stays highlighted.
	 */
	private void clearText1Background()
	{
		tool_30percent.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
		tool_40percent.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
		tool_50percent.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
		tool_60percent.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
	}
	private void clearText2Background()
	{
		tool_1year.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
		tool_2year.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
		tool_3year.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
		tool_4year.setBackgroundColor(getResources().getColor(R.color.tool_text_back));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.morebtn:
			choseNewsDialog(1);
			break;
		case R.id.tool_chexing:
			Intent intent = new Intent(this, ActivityCarBrand.class);
			intent.putExtra("activityType", 4);
			// The request code is not checked in onActivityResult; any RESULT_OK reply is taken as
			// a model choice.
			startActivityForResult(intent, 0);
			break;
		// Each ratio case works the same way: highlight the tapped option, store its ratio, and
		// recompute if a price is present. The term cases below do the same with
		// price_baoxian_nian.
		case R.id.tool_30percent:
			clearText1Background();
			tool_30percent.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_lilv = 0.3f;
			//计算
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
		case R.id.tool_40percent:
			clearText1Background();
			tool_40percent.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_lilv = 0.4f;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
		case R.id.tool_50percent:
			clearText1Background();
			tool_50percent.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_lilv = 0.5f;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
		case R.id.tool_60percent:
			clearText1Background();
			tool_60percent.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_lilv = 0.6f;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
			
		case R.id.tool_1year:
			clearText2Background();
			tool_1year.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_nian = 1;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
		case R.id.tool_2year:
			clearText2Background();
			tool_2year.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_nian = 2;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
		case R.id.tool_3year:
			clearText2Background();
			tool_3year.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_nian = 3;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;	
		case R.id.tool_4year:
			clearText2Background();
			tool_4year.setBackgroundColor(getResources().getColor(R.color.top_layout));
			price_baoxian_nian = 4;
			if(!tool_luocheshoujia.getText().toString().equals(""))
				getAllPrice(Integer.parseInt(tool_luocheshoujia.getText().toString()));
			break;
		case R.id.tool_biyaohuafei:
			Intent intent2 = new Intent(this, GouCheBiYaoHuaFei.class);
			// Passes the current fee total in yuan, so the detail screen shows the value from the
			// latest computation.
			intent2.putExtra("price_biyao", price_biyao);
			startActivity(intent2);
			break;
		case R.id.tool_shangyebaoxian:
			Intent intent3 = new Intent(this, BaoxianjisuanActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	private static final int DIALOG_INIT_PROCESS = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		// One progress dialog serves every id; the fetch itself starts in onPrepareDialog.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在获取数据...");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		// showDialog calls this on every show, so each showDialog(DIALOG_INIT_PROCESS) starts a
		// new fetch thread. removeDialog in the handler discards the dialog, so the next show
		// builds a fresh one.
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DIALOG_INIT_PROCESS:
			new Thread() {
				@Override
				public void run() {
					String result = getPrice(catTypeId);
					// The network call runs off the main thread; the result comes back through
					// handler, so the widgets are changed only on the main thread.
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();
			break;
		default:
			break;
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 显示处理结果
				String proResult = (String) msg.obj;
				Log.e("proResult:"+proResult);
				if (proResult != null && !proResult.equals("")) {
					try {
						// The server price is in units of 10,000 yuan; for example "12.5" becomes
						// 125000.
						price = (int) (Double.parseDouble(proResult)*10000);
						// A negative price only closes the dialog; this break leaves the switch
						// and skips the display and save steps.
						if(price < 0) {
							removeDialog(DIALOG_INIT_PROCESS);
							break;
						}
						// Setting the field fires the watcher, which runs getAllPrice with this
						// price; the lines below then write the same fee values again.
						tool_luocheshoujia.setText(""+price);
						price_biyao = (int) (price/11.7 + 500 + 480 + 950);
						price_baoxian = (int)(price*0.01088) + 1466 + 459 + (int)(103+price*0.0045) + (int)(price*0.0015) + (int)(price*0.0015) + (int)(196+price*0.00217) + 103 + 50 + chose(price);
						price_zongjia = (float)((price+price_biyao+price_baoxian)/10000) + (float)((price+price_biyao+price_baoxian) % 10000 * 0.0001);
						Log.e("price_zongjia"+price_zongjia);
						tool_biyaohuafei.setText(price_biyao+" 元");
						tool_shangyebaoxian.setText(price_baoxian+"  元");
						tool_zuizhongzongjia.setText(""+price_zongjia);
						// Stores the model name and id only after the price parses, so a failed
						// fetch saves nothing.
						Pub.SaveToLocal("bifeiyongcarname", tool_chexing.getText().toString(), 0);
						Pub.SaveToLocal("bifeiyongcarid", catTypeId+"", 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				removeDialog(DIALOG_INIT_PROCESS);
				break;
			default:
				break;
			}
		};
	};

	// 车船购置费
	private int chose(int price) {
		int tempPrice;
		if (price < 300000) {
			tempPrice = 400;
		}else if(price < 500000){
			tempPrice = 585;
		} else {
			tempPrice = 850;
		}

		return tempPrice;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ActivityCarBrand.RESULT_OK) {
			//品牌名或型号名称
			String typename = data.getStringExtra("carTypeName");
			// If the extra is missing, the id falls back to 0, and the fetch still runs with that
			// id.
			catTypeId = data.getIntExtra("carTypeId", 0);
			tool_chexing.setText(typename);
			showDialog(DIALOG_INIT_PROCESS);
		}
	}
	private String getPrice(int carid) {
		// The path is relative and carries the model id; Pub.GetObj performs the request, and this
		// runs on the worker thread.
		String url = "Pub/dealer?action=jiage&chexing=" + carid;
		String price = Pub.GetObj(url, String.class);
		return price;
	}
	
	/**
	 * Fees are in yuan and the loan figures in units of 10,000 yuan. For example, a price of
	 * 100000 gives price_biyao = (int)(8547.0 + 1930) = 10477.
	 */
	private void getAllPrice(int tempPrice)
	{
		price_biyao = (int) (tempPrice/11.7 + 500 + 480 + 950);
		price_baoxian = (int)(tempPrice*0.01088) + 1466 + 459 + (int)(103+tempPrice*0.0045) + (int)(tempPrice*0.0015) + (int)(tempPrice*0.0015) + (int)(196+tempPrice*0.00217) + 103 + 50 + chose(tempPrice);
		// The integer sum is split so the total shows in units of 10,000 with four decimals; for
		// example, a sum of 115309 gives 11 + 5309 * 0.0001, about 11.5309.
		price_zongjia = (float)((price_biyao+tempPrice+price_baoxian)/10000) + (float)((price_biyao+tempPrice+price_baoxian) % 10000 * 0.0001);
		// The down payment is the ratio share of the price plus the full fees and insurance, all
		// paid up front.
		price_shoufu = (float)(tempPrice*price_baoxian_lilv+price_biyao+price_baoxian)/10000;
		Log.e("tempPrice:"+tempPrice+"|price_baoxian_lilv:"+price_baoxian_lilv+"|price_biyao:"+price_biyao+"|price_baoxian:"+price_baoxian);
		// This is an equal-payment loan formula. The principal is price * (1 - ratio), the monthly
		// rate is the annual rate / 12, and n is years * 12, giving P * i * (1+i)^n / ((1+i)^n -
		// 1), scaled to units of 10,000.
		price_yuegong = (float)(tempPrice*(1-price_baoxian_lilv)*getYueGong(price_baoxian_nian)/12*
				(Math.pow((1+getYueGong(price_baoxian_nian)/12), price_baoxian_nian*12))/(Math.pow((1+getYueGong(price_baoxian_nian)/12), price_baoxian_nian*12)-1))/10000;
		price_zongji = price_yuegong*price_baoxian_nian*12+price_shoufu;
		// The extra paid by borrowing is computed from the unrounded values; rounding comes
		// afterwards, so the shown figures need not add up exactly.
		price_duofu = price_zongji-price_zongjia;
		// BigDecimal HALF_UP rounding to two decimals is for display only, then the values go back
		// to float.
		price_shoufu = new BigDecimal(price_shoufu).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		price_yuegong = new BigDecimal(price_yuegong).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		price_zongji = new BigDecimal(price_zongji).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		price_duofu = new BigDecimal(price_duofu).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		tool_biyaohuafei.setText(price_biyao+" 元");
		tool_shangyebaoxian.setText(price_baoxian+"  元");
		tool_zuizhongzongjia.setText(""+price_zongjia);
		tool_shoufu.setText(""+price_shoufu);
		tool_yuegong.setText(""+price_yuegong);
		tool_zongji.setText(""+price_zongji);
		tool_duofu.setText(""+price_duofu);
	}
	
	/**
	 * Returns the annual rate: 0.0615 for terms up to 3 years and 0.064 for longer; for example, 2
	 * years gives 0.0615 and 4 gives 0.064.
	 */
	private float getYueGong(int year){
		float m;
		if(year <= 3)
			m = (float)(0.0615);
		else 
			m = (float)(0.064);
		return m;
	}
	
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) 
		{
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3)
		{
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// An empty field is skipped, so clearing the price keeps the last results on screen.
			if(!s.toString().equals("")){
				int temp = Integer.parseInt(s.toString());
				getAllPrice(temp);
			}
		}
	};
	
	private void choseNewsDialog(int SEETYPE) {
		
		dialog = new Dialog(this, R.style.KADialog1);
		
		dialog.setContentView(R.layout.dialogg);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);  
		
		WindowManager.LayoutParams params= window.getAttributes();
		// The popup is two fifths of the screen wide and pinned to the top; x shifts it by half
		// the screen minus half its width, less 2 pixels.
		params.width = Pub.getScreenWidth(this)*2/5;
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
        params.x =Pub.getScreenWidth(this)/2 - params.width/2 -2;
        window.setAttributes(params);
        
		
        LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
        tv.setOnClickListener(new ChoseNewsClick(TV));
        
        LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
        tv1.setVisibility(View.VISIBLE);
        tv1.setOnClickListener(new ChoseNewsClick(TV1));
        
        // Gives the tv3 entry its own icon and text color, unlike the other entries.
        ImageView tv3img = (ImageView) dialog.findViewById(R.id.tv3img);
        tv3img.setBackgroundResource(R.drawable.xundijia_btn_bg33);
        TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);
        tv3txt.setTextColor(Color.rgb(234,173,4));
        
        LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
        tv2.setVisibility(View.VISIBLE);
        tv2.setOnClickListener(new ChoseNewsClick(TV2));
        
        LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
        tv3.setVisibility(View.VISIBLE);
        tv3.setOnClickListener(new ChoseNewsClick(TV3));

        LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
        tv4.setVisibility(View.VISIBLE);
        tv4.setOnClickListener(new ChoseNewsClick(TV4));
        
        dialog.show();
        
	}
	
	/**
	 * Runs the action for one menu entry, picked by the code given to the constructor.
	 */
	class ChoseNewsClick implements View.OnClickListener{
		private int what;
		public ChoseNewsClick(int what)
		{
			this.what = what;
		}
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (what) {
			// TV and TV3 only close the popup and return early, so this screen stays open.
			case TV:
				dialog.dismiss();
				return;
			case TV1:
				intent.setClass(getApplication(), ActivityCarBrand.class);
				intent.putExtra("isHomeBg", 1);
				// Entries that navigate clear the activities above the target in the task, then
				// dismiss the popup and finish this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case TV2:
				intent.setClass(getApplication(), NewsList_Frame.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case TV3:
				dialog.dismiss();
				return;
			case TV4:
				intent.setClass(getApplication(), BuyCarGroupActive.class);
				intent.putExtra("fromHome", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			default:
				break;
			}
			startActivity(intent);
			dialog.dismiss();
			finish();
		}
		
	}
	
}
