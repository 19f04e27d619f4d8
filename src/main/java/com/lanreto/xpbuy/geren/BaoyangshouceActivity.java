/*
 * Shows the maintenance schedule for the car type held in Gerenziliao or picked through
 * ActivityCarBrand. Showing dialog 0 triggers onPrepareDialog, which starts a thread that calls
 * getBaoyang. The result comes back through handler as message 0, which fills the short
 * description and the list, clears loading and removes the dialog. The loading flag is saved
 * across recreation so that a load in progress isn't started twice.
 */
package com.lanreto.xpbuy.geren;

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

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyListView;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.obj.Obj_BYinfo;
import com.lanreto.xpbuy.obj.Obj_BaoYang;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoyangshouceActivity extends Activity {

	private MyListView listView;
	private TextView chexingTv;
	private TextView shortDescTv;
	private Button backBtn;
	
	private String typeid;
	private String typename;
	private boolean loading;

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
	 * may touch the views.
	 */
	Handler handler = new Handler() {// 接收后台线程加载的保养数据

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:// 保养数据加载完毕

						Obj_BaoYang baoyang=(Obj_BaoYang)msg.obj;
						if(baoyang!=null){
							// Spaces are removed from the short description before it is
							// displayed.
							shortDescTv.setText(baoyang.getShortDesc().replace(" ", ""));
							List<Obj_BYinfo> lBYinfo = baoyang.getBItem();
                            showListData(lBYinfo);
						}else{
							// A null result, whether from no data or from an exception caught in
							// getBaoyang, only shows this toast.
							UIUtil.toast("没有该车型的保养数据！");
						}
						loading = false;
						removeDialog(0);
						break;
					}

				}

			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoyangshouce);
		chexingTv = (TextView) findViewById(R.id.chexingTv);
		shortDescTv =(TextView) findViewById(R.id.shortDescTv);
		backBtn = (Button) findViewById(R.id.back_btn);
		listView = (MyListView) findViewById(R.id.baoyangLv);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		typeid = Gerenziliao.modelid;
		typename = Gerenziliao.modelname;
		if (typeid == null||typeid.equals("")||typename==null||typename.equals("")) {
			chexingTv.setText("请点击设置车型");
		} else {
			chexingTv.setText(typename);
			// Showing dialog 0 is what starts loading, because onPrepareDialog launches the fetch
			// thread.
			// A dialog saved while loading comes back with its load, which the system starts.
			if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
				showDialog(0);
			}
		}
		chexingTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BaoyangshouceActivity.this,
						ActivityCarBrand.class);
				intent.putExtra("activityType", 4);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("loading", loading);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// The id isn't checked, so every id gets the same progress dialog; removeDialog in the
		// handler discards it, so the next showDialog builds a new one.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交请求...");
		return dialog;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		super.onPrepareDialog(id, dialog);

		switch (id) {
		case 0:
			// Set before the thread starts so that onSaveInstanceState records a load that is
			// still running.
			loading = true;
			new Thread() {

				public void run() {

					Obj_BaoYang baoyang=getBaoyang();

				
					// 把保养数据设置为Handler对象的obj属性
					Message msg = handler.obtainMessage();// 得到handler
					msg.what = 0;
					msg.obj=baoyang;
					msg.sendToTarget();// 发送信息
				}

			}.start();

			break;

		}
	}

	/**
	 * Turns each Obj_BYinfo into a map under the keys BYadapter reads, then replaces the list's
	 * adapter.
	 */
	private void showListData(List<Obj_BYinfo> lBYinfo) {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for(int i=0; i<lBYinfo.size(); i++){
			Map<String, Object> map = new HashMap<String, Object>();
			Obj_BYinfo info = lBYinfo.get(i);
			map.put("zhouqi", info.getZhouqi());
			map.put("zongjia", info.getTotalPrice());
			map.put("detail", info.getBDetail());
			
			listItems.add(map);
		}
		
		BYadapter adapter = new BYadapter(this,listItems);
		listView.setAdapter(adapter);
	}

	
	private Obj_BaoYang getBaoyang(){
		Obj_BaoYang baoyang=null;
		try{
			String unencodedData = "Pub/dealer?action=z_baoyang&chexing="
					+ typeid;
			// Any exception leaves baoyang null, which the handler reports as no data.
			baoyang=Pub.GetObj(unencodedData, Obj_BaoYang.class);
		}catch(Exception e){
		}
		return baoyang;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The picked type id arrives as an int and is stored as text, so a missing extra
			// becomes "0"; showing the dialog below starts a new load for it.
			typeid = data.getIntExtra("carTypeId", 0) + "";
			typename = data.getStringExtra("carTypeName");
			chexingTv.setText(typename);
			showDialog(0);
		}
	}

}
