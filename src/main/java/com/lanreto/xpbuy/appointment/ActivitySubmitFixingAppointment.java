/*
 * Screen where a user books a date that arrives as the Intent extras GwId and Bydate. Creating it
 * shows progress dialog 0, whose preparation starts a worker thread to fetch user info; the
 * handler closes the dialog and fills the form on the main thread. Submitting checks the phone
 * number and posts gwid, phone and fixed carcard and realname values. When the server answers
 * true, the activity stores a booked flag under the date, which the grid adapter reads, adds a
 * collect entry whose id is that date, and finishes with RESULT_OK.
 */
package com.lanreto.xpbuy.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.obj.Obj_YueYueUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 保养预约信息提交页面
 */
public class ActivitySubmitFixingAppointment extends BaseActivity {
	private Button back;
	private Button submit;

	private TextView txtDate;
	private EditText username_edit;
	private EditText phone_edit;
	private EditText carNum_edit;
	private int GwId;
	private String Bydate;
	private List<Obj_CarCollect> collectList = null;
	private LinearLayout carNumLayout;
	private LinearLayout uNameLayout;
	private LinearLayout phoneLayout;

	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_submitfixingappointment);

		// GwId falls back to 0 when the extra is absent, and Bydate is used below both as the
		// displayed date and as the local storage key.
		this.GwId = getIntent().getIntExtra("GwId", 0);
		this.Bydate = getIntent().getStringExtra("Bydate");

com.lanreto.xpbuy.util.Log.d("------GwId---="+this.GwId);

		init();

		// Showing dialog 0 creates it through onCreateDialog and then calls onPrepareDialog, which
		// is what starts the user-info fetch.
		showDialog(0);

		return true;
	}

	private void init() {
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		txtDate = (TextView) findViewById(R.id.txtDate);
		txtDate.setText(Bydate);

		carNumLayout = (LinearLayout) findViewById(R.id.carNumLayout);
		uNameLayout = (LinearLayout) findViewById(R.id.uNameLayout);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);

		username_edit = (EditText) findViewById(R.id.username_edit);
		username_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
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
		carNum_edit = (EditText) findViewById(R.id.carNum_edit);
		carNum_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					changeBg(carNumLayout);
				}
			}
		});

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				// Only the phone comes from the form; carcard and realname are sent as the fixed
				// text 手机报名 whatever the other two fields hold.
				String carcard = "手机报名";
				String phone = phone_edit.getText().toString();
				String realname = "手机报名";
				// An empty number is rejected before the pattern check, so isMobileNO only ever
				// sees non-empty text.
				if (phone == null || phone.equals("")) {
					Toast.makeText(ActivitySubmitFixingAppointment.this.getApplication(), "号码不能为空", Toast.LENGTH_LONG).show();
				} else if (!isMobileNO(phone)) {
					Toast.makeText(ActivitySubmitFixingAppointment.this.getApplication(), "请输入正确手机号码", Toast.LENGTH_LONG).show();
				} else {
					// 保存到服务器
					List<NameValuePair> savelist = new ArrayList<NameValuePair>();
					savelist.add(new BasicNameValuePair("gwid", GwId + ""));
					savelist.add(new BasicNameValuePair("carcard", carcard));
					savelist.add(new BasicNameValuePair("realname", realname));
					savelist.add(new BasicNameValuePair("phone", phone));
					String url = "Pub/dealer?action=addyueyue";

					// A null reply and a false reply both end in the same failure toast, and the
					// screen stays open.
					Boolean result = Pub.SetObj(url, savelist, Boolean.class);
					if (result != null) {
						if (result) {
							// The date string is the key that
							// ActivityFixingAppointmentGridviewlstAdapter reads to mark the cell
							// as booked.
							Pub.SaveToLocal(Bydate, true, 0);
							
							// 把预约过的日期存入本地历史收藏中
							collectList = AppointCollectHelper.getCollectList();
							// 创建日期段收藏记录对象
							Obj_CarCollect occ = new Obj_CarCollect();
							occ.setId(Bydate);
							AppointCollectHelper.saveCollect(occ);

							Toast.makeText(ActivitySubmitFixingAppointment.this.getApplication(), "预约成功,我们的业务员会尽快和您联系！", Toast.LENGTH_LONG).show();
							Intent intent = new Intent();
							// The caller receives RESULT_OK with an empty intent only after a true
							// reply.
							setResult(Activity.RESULT_OK, intent);
							finish();

						} else {
							Toast.makeText(ActivitySubmitFixingAppointment.this.getApplication(), "预约失败", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(ActivitySubmitFixingAppointment.this.getApplication(), "预约失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	/**
	 * All three rows are cleared first, so only the row of the field that last gained focus stays
	 * highlighted.
	 */
	private void changeBg(LinearLayout layout) {
		phoneLayout.setBackgroundColor(Color.TRANSPARENT);
		uNameLayout.setBackgroundColor(Color.TRANSPARENT);
		carNumLayout.setBackgroundColor(Color.TRANSPARENT);
		layout.setBackgroundColor(Color.rgb(111, 202, 255));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交请求...");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0: {
			// 获取用户信息
			new Thread() {
				public void run() {
					Obj_YueYueUserInfo result = getInfo();

					// The message goes to the handler field, which runs on the main thread where
					// the activity was built, so handleMessage can touch the views.
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();
		}
			break;
		}

	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				// removeDialog discards the progress dialog instead of only hiding it.
				removeDialog(0);
				Obj_YueYueUserInfo result = (Obj_YueYueUserInfo) msg.obj;
				// A null reply closes the dialog but leaves the form fields as the layout set
				// them.
				if (result != null) {
					setInfo(result);
				}
			}
				break;
			}
		}
	};

	private Obj_YueYueUserInfo getInfo() {
		String url = "Pub/dealer?action=yuyueuserInfo";
		Obj_YueYueUserInfo result = Pub.GetObj(url, Obj_YueYueUserInfo.class);

		return result;
	}

	private void setInfo(Obj_YueYueUserInfo result) {
		username_edit.setText(result.getRealname());
		phone_edit.setText(result.getPhone());
		carNum_edit.setText(result.getCarcard());
	}

	private boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 13x, 14x, 15x with x not 4, 17x, 18x or 19x.
		// For example, 154 followed by eight digits is rejected.
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();
	}
}
