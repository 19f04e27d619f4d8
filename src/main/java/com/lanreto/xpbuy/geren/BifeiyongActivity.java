/*
 * Lets the user enter a cost value for a car type and submit it, then opens the URL the request
 * returns in DisplayImgActivity. The car type starts from Gerenziliao and can be replaced through
 * ActivityCarBrand. Submitting shows pDialog and runs ChartRun on a worker thread. ChartRun calls
 * getChart and posts the outcome back to the UI thread.
 */
package com.lanreto.xpbuy.geren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.util.UIUtil;

public class BifeiyongActivity extends Activity {

	private EditText feiyongEt;
	private TextView typeTv;
	private Button backBtn;
	private Button submitBtn;
	private ProgressDialog pDialog;
	
	private String typeid = "";
	private String typename = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bifeiyong);
		initView();
	}

	private void initView(){
		backBtn = (Button) findViewById(R.id.back_btn);
		submitBtn = (Button)findViewById(R.id.submitBtn);
		typeTv = (TextView)findViewById(R.id.carTypeTv);
		feiyongEt = (EditText)findViewById(R.id.feiyongEt);
		pDialog = new ProgressDialog(BifeiyongActivity.this);
		pDialog.setMessage("正在提交");
		
		// typeid starts as "", so this branch runs on each creation and takes the id from
		// Gerenziliao; "0" is treated as no car type chosen.
		if(typeid==null||typeid.equals("")){
			typeid=Gerenziliao.modelid;
			if(typeid.equals("0")){
				typeTv.setText("请点击设置车型");
			}else{
				typeTv.setText(Gerenziliao.modelname);
			}
		}

		typeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BifeiyongActivity.this,
						ActivityCarBrand.class);
				intent.putExtra("activityType", 4);
				startActivityForResult(intent, 0);
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				String feiyong = feiyongEt.getText().toString();
				if(feiyong.equals("")){
					UIUtil.toast("请输入费用值");
					return;
				}else if(typeid.equals("0")){
					UIUtil.toast("请选择车型");
					return;
				}
				
				// The dialog is shown before the worker starts. ChartRun dismisses it once the
				// request finishes, whether or not a URL comes back.
				pDialog.show();
				new Thread(new ChartRun(feiyong)).start();
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private String getChart(String feiyong){
		String url_="";
		try {
			// The entered text and the type id are appended to the query as they are; w is fixed
			// at 320.
			String unencodedData = "Pub/dealer?action=z_bifeiyong&feiyong="+feiyong+"&chexing="+typeid+"&w=320";
			url_=Pub.GetObj(unencodedData, String.class);
		} catch (Exception e) {
		}
		// Returns "" when the request throws and null when the reply is empty; ChartRun treats
		// both as no result.
		return url_;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only typeid is kept from the result, and the name is just shown in typeTv.
			typeid = data.getIntExtra("carTypeId", 0)+"";
			String typename = data.getStringExtra("carTypeName");
			typeTv.setText(typename); 
		}
	}
	
	class ChartRun implements Runnable{
		private String feiyong;
		
		public ChartRun(String feiyong){
			this.feiyong=feiyong;
		}
		
		@Override
		public void run() {
			final String url=getChart(feiyong);
			// Both branches post to the UI thread because pDialog and the following UI calls must
			// run there; on success the URL is passed to DisplayImgActivity together with type 1.
			if(url!=null&&!url.equals("")){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						pDialog.dismiss();
						Intent intent=new Intent(BifeiyongActivity.this, DisplayImgActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("type",1);
						startActivity(intent);
					}
				});
			}else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pDialog.dismiss();
						UIUtil.toast("提交失败");
					}
				});
			}
		}	
		
	}
}
