/*
 * Lets the user submit a fuel-consumption value for a car model and then shows the chart the
 * server returns. The model comes from Gerenziliao at first and can be replaced through the
 * car-type picker. Submit checks the input, then ChartRun calls getChart off the UI thread. On a
 * non-empty result it opens DisplayImgActivity with that URL; otherwise it shows a failure toast.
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
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;

import java.net.URLEncoder;

public class ShaiyouhaoActivity extends Activity
{
	private Button backBtn;
	private EditText youhaoEt;
	private Button submitBtn;
	private TextView typeTv;
	/**
	 * The model id as a string, where "0" means no model is set and Submit is blocked.
	 */
	private String typeid;
	private String typename;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shaiyouhao);
		initView();
	}

	private void initView()
	{
		backBtn = (Button) findViewById(R.id.back_btn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		typeTv = (TextView) findViewById(R.id.carTypeTv);
		youhaoEt = (EditText) findViewById(R.id.youhaoEt);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在提交");
		// On a new activity the field is still null here, so it is always filled from
		// Gerenziliao.modelid.
		if (typeid == null || typeid.equals(""))
		{
			typeid = Gerenziliao.modelid;
			if (typeid.equals("0"))
			{
				typeTv.setText("请点击设置车型");
			}
			else
			{
				typeTv.setText(Gerenziliao.modelname);
			}
		}

		typeTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ShaiyouhaoActivity.this, ActivityCarBrand.class);
				intent.putExtra("activityType", 4);
				startActivityForResult(intent, 0);
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String youhao = youhaoEt.getText().toString();
				// An empty value is reported before a missing model, so only one message shows per
				// tap.
				if (youhao.equals(""))
				{
					UIUtil.toast("请输入油耗值");
				}
				else if (typeid.equals("0"))
				{
					UIUtil.toast("请选择车型");
				}
				else
				{
					pDialog.show();
					// The dialog stays up until ChartRun dismisses it on the UI thread, which
					// happens in both outcomes.
					new Thread(new ChartRun(youhao)).start();
				}
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShaiyouhaoActivity.this.finish();
			}
		});
	}

	/**
	 * Carries the entered value to the worker thread and turns getChart's result into either a
	 * chart screen or a toast.
	 */
	class ChartRun implements Runnable
	{
		private String youhao;

		public ChartRun(String youhao)
		{
			this.youhao = youhao;
		}

		@Override
		public void run()
		{
			final String url = getChart(youhao);
			Log.i("图片url:------->" + url);
			// A null or empty result means the request failed or returned nothing, and then no
			// chart screen is opened.
			if (url != null && !url.equals(""))
			{
				ShaiyouhaoActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						pDialog.dismiss();
						Intent intent = new Intent(ShaiyouhaoActivity.this, DisplayImgActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});

			}
			else
			{
				ShaiyouhaoActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						pDialog.dismiss();
						UIUtil.toast("提交失败");
					}
				});
			}
		}
	};

	/**
	 * Returns "" when the request throws and null when the reply is empty, and never throws. Only
	 * the value is URL-encoded, while typeid is appended as it is.
	 */
	private String getChart(String youhao)
	{
		String url_ = "";
		try
		{
			// URLEncoder turns a space into "+" and leaves "7.5" as it is.
			String url = "Pub/dealer?action=z_tijiaoyouhao&youhao=" + URLEncoder.encode(youhao, "UTF-8") + "&chexing=" + typeid + "&w=430";
			url_ = Pub.GetObj(url, String.class);
		}
		catch (Exception e)
		{
		}
		return url_;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// A missing carTypeId gives "0", which the Submit check then rejects.
			typeid = data.getIntExtra("carTypeId", 0) + "";
			String typename = data.getStringExtra("carTypeName");
			typeTv.setText(typename);
		}
	}
}
