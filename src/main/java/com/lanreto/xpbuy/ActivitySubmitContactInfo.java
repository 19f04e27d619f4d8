/*
 * Collects a name and phone number for a car reservation, test-drive booking, price quote or group
 * buy, and posts them with the chosen car series to the dealer ordercar endpoint. Intent extras
 * set the request type, which picks the title and button text, and the starting car series. The
 * car button opens ActivityCarBrand, and onActivityResult replaces the series. On first creation a
 * progress dialog is shown; its onPrepareDialog starts a thread that fetches the stored user info
 * and hands it to the handler, which closes the dialog and pre-fills both fields. When isHomeBg is
 * 1, a drop-down menu can jump to the brand, news, price-quote or test-drive screens and closes
 * this one.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_YueYueUserInfo;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交联系方式(预约试驾/询底价/团购/订车)
 * 
 * 传入参数: activityType 类型(0订车 1预约试驾 2询底价 3团购);
 * carTypeId 车系id; carTypeName 车名
 */
public class ActivitySubmitContactInfo extends Activity {
	/**
	 * Id of the progress dialog and also the message code for the user-info load.
	 */
	private static final int TV = 0;
	/**
	 * The four request types. getActTitle maps each one to a label, and the submit handler sends
	 * the number as the type field, except that 3 is sent as 1.
	 */
	public static final int TYPE_BUYCAR = 0; // 0订车
	public static final int TYPE_DRIVING = 1; // 1预约试驾
	public static final int TYPE_QUOTATION = 2; // 2询底价
	public static final int TYPE_TEAMBUY = 3; // 3团购
	/**
	 * Defaults to 1 both here and when the extra is absent, so a launch without a type behaves as
	 * a test-drive booking.
	 */
	private int activityType = 1; // 类型(传入从上一级带过来)
	private int carTypeId; // 车系id(传入从上一级带过来)
	private String carTypeName = ""; // 车名(传入从上一级带过来)

	private Button back;
	private Button carTypebtn;
	private LinearLayout phoneLayout;
	private LinearLayout uNameLayout;
	private EditText username_edit;
	private EditText phone_edit;
	private TextView mTVTitle = null;
	private Button driving_appointment;

	// 是否从首页带背景Activity跳转而来(默认为0,首页带背景为1){用于判断视图如何显示}
	private int isHomeBg = 0;

	private Button morebtn;
	/**
	 * True from the moment the load thread starts until its result reaches the handler, and saved
	 * with the instance state so a recreated screen does not open a second dialog.
	 */
	private boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_contact_info);

		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);
		activityType = getIntent().getIntExtra("activityType", 1);
		carTypeId = getIntent().getIntExtra("carTypeId", 0);
		// This is null when the caller passes no name; init and the submit check both treat null
		// like an empty name.
		carTypeName = getIntent().getStringExtra("carTypeName");

		Log.d("-------------传入的参数------------");
		Log.d("-------------activityType------------=" + activityType);
		Log.d("-------------carTypeId------------" + carTypeId);
		System.out.println("-------------carTypeName------------" + carTypeName);
		init();
		// onPrepareDialog starts the background fetch that pre-fills name and phone.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(TV);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	/**
	 * 返回的信息(选择车型后)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the previous series untouched. On success both fields are
		// replaced, but the button text changes only for a non-empty name, so a blank result keeps
		// the old label while submit asks for a car again.
		if (resultCode == RESULT_OK) {
			carTypeId = data.getIntExtra("carTypeId", 0);
			carTypeName = data.getStringExtra("carTypeName");
			Log.d("-------------返回的参数------------");
			Log.d("返回结果carTypeId：" + carTypeId);
			Log.d("返回结果carTypeName：" + carTypeName);
			if (carTypeName != null && !carTypeName.equals("")) {
				carTypebtn.setText(carTypeName);
			}
		}
	}

	private void init() {

		back = (Button) findViewById(R.id.back);
		morebtn = (Button) findViewById(R.id.morebtn);
		// With isHomeBg 1 the back button gets the home artwork and the more button opens the
		// navigation menu; otherwise the more button is hidden.
		if (isHomeBg == 1) {
			back.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					choseNewsDialog(1);
				}
			});
		} else {
			back.setBackgroundResource(R.drawable.blue_back_btn);
			morebtn.setVisibility(View.GONE);
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title and the submit button both show the label from getActTitle.
		mTVTitle = (TextView) findViewById(R.id.title);
		mTVTitle.setText(getActTitle());

		carTypebtn = (Button) findViewById(R.id.carTypebtn);
		if (carTypeName != null && !carTypeName.equals("")) {
			carTypebtn.setText(carTypeName);
		}

		carTypebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择车型,结果在onActivityResult中返回
				Intent intent = new Intent(ActivitySubmitContactInfo.this,
						ActivityCarBrand.class);

				intent.putExtra("activityType", 4);

				startActivityForResult(intent, 0);
			}
		});

		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		uNameLayout = (LinearLayout) findViewById(R.id.uNameLayout);

		username_edit = (EditText) findViewById(R.id.username_edit);

		// Focusing either field highlights its row through changeBg.
		username_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					changeBg(uNameLayout);
				}
			}
		});

		phone_edit = (EditText) findViewById(R.id.phone_edit);

		phone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					changeBg(phoneLayout);
				}
			}
		});

		driving_appointment = (Button) findViewById(R.id.driving_appointment);
		driving_appointment.setText(getActTitle());
		driving_appointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 准备请求要传递的参数
				String serialid = carTypeId + "";
				// Checks run in order: car name, empty phone, then phone format. The first failure
				// shows a toast and returns without sending; the name is sent as typed, even when
				// empty.
				String username = username_edit.getText().toString();
				String phone = phone_edit.getText().toString();
				String cartypeName = carTypeName;
				// 判断车系
				if (serialid == null || serialid.equals("") || cartypeName == null
						|| cartypeName.equals("")) {
					Toast.makeText(ActivitySubmitContactInfo.this
							.getApplication(), "请选择一个车型", Toast.LENGTH_LONG)
							.show();
					return;
				}

				// 判断手机号码是否为空
				if (phone == null || phone.equals("")) {
					Toast.makeText(ActivitySubmitContactInfo.this
							.getApplication(), "号码不能为空", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// 判断手机号是否正确
				if (!isMobileNO(phone)) {
					Toast.makeText(
							ActivitySubmitContactInfo.this.getApplication(),
							"请输入正确手机号码", Toast.LENGTH_LONG).show();
					return;
				}
				List<NameValuePair> savelist = new ArrayList<NameValuePair>();
				// For example, a group buy (activityType 3) is posted as type 1, the same as a
				// test drive, while types 0 and 2 are sent unchanged.
				String type = activityType + "";
				if (activityType == 3) {
					// 团购按类型1提交
					type = "1";
				}
				savelist.add(new BasicNameValuePair("type", type)); // 1预约试驾2询底价

				savelist.add(new BasicNameValuePair("serialid", serialid)); // 车系id
				savelist.add(new BasicNameValuePair("username", username)); // 客户姓名
				savelist.add(new BasicNameValuePair("phone", phone)); // 客户电话

				// 组合申请-接口地址
				String url = "Pub/dealer?action=ordercar";
				// 提交请求
				@SuppressWarnings("deprecation")
				Boolean result = Pub.SetObj(url, savelist, Boolean.class);
				// A null reply and a false reply show the same failure toast; only true reports
				// success.
				if (result != null) {
					if (result) {
						Toast.makeText(
								ActivitySubmitContactInfo.this.getApplication(),
								"请求成功,我们的业务员会尽快和您联系！", Toast.LENGTH_LONG)
								.show();

					} else {
						Toast.makeText(
								ActivitySubmitContactInfo.this.getApplication(),
								"请求失败", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ActivitySubmitContactInfo.this
							.getApplication(), "请求失败", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}
	
	 @Override 
     protected Dialog onCreateDialog(int id) { 
         // Every id gets the same progress dialog; this class only ever shows TV.
         ProgressDialog dialog = new ProgressDialog(this); 
         dialog.setMessage("正在提交请求..."); 
         return dialog; 
   } 

   @Override 
   protected void onPrepareDialog(int id, Dialog dialog) { 
         super.onPrepareDialog(id, dialog); 
         switch (id) { 
         case TV: 
                 // This runs each time the dialog is shown, so each showDialog(TV) starts exactly
                 // one fetch thread. The result goes through handler because the text fields may
                 // only be changed on the main thread.
                 loading = true;
                 // 子线程获取用户信息
                 new Thread() { 
                         @Override 
                         public void run() {
                         	Obj_YueYueUserInfo result = getInfo();
                         	
                         	Message msg = handler.obtainMessage();
                             msg.what = TV;
                             msg.obj = result;
                             msg.sendToTarget();
                         } 
                 }.start(); 
                 break; 
         } 

	}
   
   /**
    * Built on the main thread, so handleMessage runs there. It clears loading and removes the
    * dialog so the next showDialog creates a fresh one. It fills the fields only when the fetch
    * returned an object; a null result leaves them as typed.
    */
   Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TV:
				// 取消进度框
				loading = false;
				removeDialog(TV);
				Obj_YueYueUserInfo result =(Obj_YueYueUserInfo) msg.obj;
				// 获取到数据
				if (result != null) {
					setInfo(result);
				};
				break;
			}
		}
	};
	
	/**
	 * Blocking request run on the load thread; its result goes to the handler unchecked, and the
	 * handler treats null as no data.
	 */
	private Obj_YueYueUserInfo getInfo() {
		// 组合请求-接口地址
		String url = "Pub/dealer?action=yuyueuserInfo";
		Obj_YueYueUserInfo result = Pub.GetObj(url, Obj_YueYueUserInfo.class);
		return result;
	}
	/**
	 * Overwrites anything the user has already typed with the server's name and phone.
	 */
	private void setInfo(Obj_YueYueUserInfo result) {
		username_edit.setText(result.getRealname());
		phone_edit.setText(result.getPhone());
	}
	
	/**
	 * Clears both rows and then colours the given one, so at most one row is highlighted at a
	 * time.
	 */
	private void changeBg(LinearLayout layout) {
		phoneLayout.setBackgroundColor(Color.TRANSPARENT);
		uNameLayout.setBackgroundColor(Color.TRANSPARENT);
		layout.setBackgroundColor(Color.rgb(111, 202, 255));
	}

	/*
	 * 验证手机格式
	 */
	private boolean isMobileNO(String mobiles) {
		// Accepts a prefix of 13, 14, 17, 18 or 19 plus any digit, or 15 plus any digit but 4,
		// then exactly eight digits. 13812345678 and 17012345678 pass; 15412345678 fails.
		String telRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Any value outside 0 to 3 falls back to the test-drive label, which matches the default of 1
	 * for activityType.
	 */
	private String getActTitle() {
		String title = "";
		switch (activityType) {
		case TYPE_BUYCAR:
			title = "预定";
			break;
		case TYPE_DRIVING:
			title = "预约试驾";
			break;
		case TYPE_QUOTATION:
			title = "询底价";
			break;
		case TYPE_TEAMBUY:
			title = "团购";
			break;
		default:
			title = "预约试驾";
			break;

		}
		return title;
	}

	/**
	 * Holds the menu so ChoseNewsClick can dismiss it; each call to choseNewsDialog replaces it
	 * with a new dialog.
	 */
	private Dialog dialog;

	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialogg);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();

		// 设置显示位移
		params.width = Pub.getScreenWidth(this) * 2 / 5;

		// 日志打印指定控件的坐标
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(this));
		Log.d("width", "高度：" + params.width);
		Log.d("height", "宽度：" + params.height);
		// The menu is two fifths of the screen wide, and x is half the screen width less half the
		// menu width less 2. On a 1080-pixel screen the width is 432 and x is 540 − 216 − 2 = 322.
		params.x = Pub.getScreenWidth(this) / 2 - (params.width / 2) - 2;
		window.setAttributes(params);
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);

		tv.setOnClickListener(new ChoseNewsClick(0));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);

		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);

		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);

		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));
		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);

		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(4));

		// The entry for the request type already on screen is drawn highlighted: entry 3 for price
		// quotes, entry 4 for test drives.
		if (activityType == 2) {
			ImageView tv3img = (ImageView) dialog.findViewById(R.id.tv3img);

			tv3img.setBackgroundResource(R.drawable.xundijia_btn_bg2);
			TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);

			tv3txt.setTextColor(Color.rgb(234, 173, 04));
		} else if (activityType == 1) {
			ImageView tv4img = (ImageView) dialog.findViewById(R.id.tv4img);

			tv4img.setBackgroundResource(R.drawable.shijiayuyue_btn_bg2);
			TextView tv4txt = (TextView) dialog.findViewById(R.id.tv4txt);

			tv4txt.setTextColor(Color.rgb(234, 173, 04));
		}
		dialog.show();
	}

	/**
	 * Click handler for one menu entry, chosen by what. 0 only closes the menu; 1 and 2 open the
	 * brand and news screens; 3 and 4 open the price-quote or test-drive flow.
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

			case 1:// 品牌车系
				intent.setClass(getApplication(), ActivityCarBrand.class);
				intent.putExtra("isHomeBg", 1);
				break;
			case 2:
				intent.setClass(getApplication(), ActivityNews.class);
				intent.putExtra("isHomeBg", 1);
				break;
			// Picking the type already on screen only closes the menu. Otherwise admins go to
			// ActivityDealPriceRequest and other users to a new copy of this screen, both with
			// activityType 2 and isHomeBg 1 so the menu stays available there.
			case 3:
				// 询底价 登录判断
				if (activityType == 2) {
					dialog.dismiss();
					return;
				}
				// 以管理员身份登录
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(),
							ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 2);
					intent.putExtra("isHomeBg", 1);
				} else {
					intent.setClass(getApplication(),
							ActivitySubmitContactInfo.class);
					intent.putExtra("activityType", 2);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			// Works the same way as entry 3, for test drives with activityType 1.
			case 4:
				// 预约试驾 登录判断
				if (activityType == 1) {
					dialog.dismiss();
					return;
				}
				// 以管理员身份登录
				if (UserInfo.isAdmin()) {
					intent.setClass(getApplication(),
							ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 1);
					intent.putExtra("isHomeBg", 1);
				} else {
					intent.setClass(getApplication(),
							ActivitySubmitContactInfo.class);
					intent.putExtra("activityType", 1);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			}
			// Leaving through the menu finishes this screen, so the new screen takes its place
			// instead of stacking on top of it.
			startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}

}
