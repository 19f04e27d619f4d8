/*
 * Loads dealer info from the baseinfo endpoint and lets the user confirm it. On first creation a
 * progress dialog is shown; its onPrepareDialog starts a thread that loads the dealer into
 * proList. The handler then closes the dialog and either fills the four labels or disables
 * confirm. Confirming copies every dealer field into shared preferences, marks the id in BaseInfo
 * and opens MainActivity. Back and scan again lead to the tips or scanner screen, and each
 * finishes this one.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_EBaseInfo;

public class CaptureResultActivity extends Activity {

	private TextView s4Name;
	private TextView s4Addr;
	private TextView s4Phone;
	private TextView s4SalePhone;

	private Button back;
	private Button sureBtn;
	private Button scanAgainBtn;

	/**
	 * loadData writes this on the load thread; showData and the confirm button read it, and while
	 * it is null confirm does nothing.
	 */
	private Obj_EBaseInfo proList;

	/**
	 * When type is null or empty, scan again opens CaptureActivity; any other value opens
	 * CaptureTipsActivity.
	 */
	private String type = "";
	private boolean loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_result);

		type = getIntent().getStringExtra("type");
		init();
		// onPrepareDialog starts loading the dealer info.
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

	private void init() {
		s4Name = (TextView) findViewById(R.id.s4Name);
		s4Addr = (TextView) findViewById(R.id.s4Addr);
		s4Phone = (TextView) findViewById(R.id.s4Phone);
		s4SalePhone = (TextView) findViewById(R.id.s4SalePhone);

		back = (Button) findViewById(R.id.back);

		// Back always opens CaptureTipsActivity, whatever type holds.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CaptureResultActivity.this,
						CaptureTipsActivity.class);
				startActivity(intent);
				finish();
			}
		});

		sureBtn = (Button) findViewById(R.id.sureBtn);

		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs a loaded dealer with a non-empty id, or the tap does nothing. Each field
				// is stored under its own key before the id is marked in BaseInfo and MainActivity
				// opens.
				if (proList != null && !proList.getEId().equals("")) {
					MyApplication.writeSharedPreferences("EId",
							proList.getEId());
					MyApplication.writeSharedPreferences("EAddress",
							proList.getEAddress());
					MyApplication.writeSharedPreferences("EArrive",
							proList.getEArrive());
					MyApplication.writeSharedPreferences("EBrandLogo",
							proList.getEBrandLogo());
					MyApplication.writeSharedPreferences("EH_lat",
							proList.getEH_lat());
					MyApplication.writeSharedPreferences("EH_ln",
							proList.getEH_ln());
					MyApplication.writeSharedPreferences("ELevel",
							proList.getELevel());
					MyApplication.writeSharedPreferences("EMail",
							proList.getEMail());
					MyApplication.writeSharedPreferences("EName",
							proList.getEName());
					MyApplication.writeSharedPreferences("EPhone",
							proList.getEPhone());
					MyApplication.writeSharedPreferences("ESalePhone",
							proList.getESalePhone());
					MyApplication.writeSharedPreferences("EShortName",
							proList.getEShortName());
					MyApplication.writeSharedPreferences("EZipCode",
							proList.getEZipCode());

					// 写入标记
					BaseInfo.setEId(proList.getEId());

					Intent intent = new Intent();
					intent.setClass(CaptureResultActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});

		scanAgainBtn = (Button) findViewById(R.id.scanAgainBtn);

		scanAgainBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type != null && !type.equals("")) {
					Intent intent = new Intent();
					intent.setClass(CaptureResultActivity.this,
							CaptureTipsActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(CaptureResultActivity.this,
							CaptureActivity.class);
					startActivity(intent);
				}

				finish();
			}
		});

	}

	/**
	 * Both the dialog id and the message code for the single data load.
	 */
	private final static int TV = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据...");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case TV:
			// Set before the thread starts, so a state save during the load records it and
			// onCreate does not show a second dialog.
			loading = true;
			// 子线程取数据
			new Thread() {
				@Override
				public void run() {
					Boolean result = loadData();

					Message msg = handler.obtainMessage();
					msg.what = TV;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();

			break;
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TV:
				// 取消进度框
				loading = false;
				// Removing rather than dismissing makes the next showDialog create and prepare a
				// fresh dialog.
				removeDialog(TV);

				// 获取到数据
				if ((Boolean) msg.obj) {
					// 显示新数据
					showData();
					;
				} else {
					// After a failed load the confirm button stops taking clicks, and a toast
					// reports the failure.
					sureBtn.setClickable(false);
					Toast.makeText(CaptureResultActivity.this, "4S店信息获取失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}

	};

	/**
	 * 加载数据
	 * 
	 * @return 是否获取到数据
	 */
	private Boolean loadData() {
		// 组合请求-接口地址
		String url = "Pub/dealer?action=baseinfo";
		proList = Pub.GetObj(url, Obj_EBaseInfo.class);

		// True whenever an object comes back, even one with an empty id. In that case showData
		// leaves the labels unchanged, and confirm stays clickable but does nothing.
		return (proList != null ? true : false);
	}

	/**
	 * 显示数据
	 */
	private void showData() {
		if (proList != null && !proList.getEId().equals("")) {
			s4Name.setText(proList.getEName());
			s4Addr.setText(proList.getEAddress());
			s4Phone.setText(proList.getEPhone());
			s4SalePhone.setText(proList.getESalePhone());
		}
	}
}
