/*
 * Edits the user's plate number, car model and purchase date, starting from the static fields of
 * Gerenziliao. Changes are kept only in the views and in typeid/typename until Save is pressed.
 * Save runs modifInfo on a background thread. Only a positive server reply copies the edits back
 * into Gerenziliao, and the UI thread then stores the model under two local keys.
 */
package com.lanreto.xpbuy.geren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonalInfo extends Activity
{

	private TextView chepaiTv;
	private TextView chexingTv;
	private TextView buyDateTv;
	private TextView usernameTv;
	private Button backBtn;
	private Button saveBtn;
	/**
	 * Set only by the date picker. The save reads buyDateTv's text, not this field.
	 */
	private String buyDate;
	private ProgressDialog pDialog;
	/**
	 * The model that is pending a save. It starts from Gerenziliao and is replaced by the result
	 * of the car-type picker.
	 */
	private String typeid;
	private String typename;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);
		initView();
	}

	private void initView()
	{
		backBtn = (Button) findViewById(R.id.back_btn);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		usernameTv = (TextView) findViewById(R.id.usernameTv);
		chepaiTv = (TextView) findViewById(R.id.chepaiTv);
		chexingTv = (TextView) findViewById(R.id.chexingTv);
		buyDateTv = (TextView) findViewById(R.id.buyDateTv);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在保存");

		// 购车日期为“年-月-日”形式的字符串
		final String[] nowDate = Gerenziliao.buydate.split("-");
		buyDateTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker opens at the stored date. Its month index is zero-based, so a stored
				// month "3" opens at index 2.
				new DatePickerDialog(PersonalInfo.this, new DatePickerDialog.OnDateSetListener()
				{
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
					{
						// Converts back to a one-based month with no zero padding: index 2 and day
						// 8 in year Y gives "Y-3-8".
						monthOfYear = monthOfYear + 1;
						buyDate = year + "-" + monthOfYear + "-" + dayOfMonth;
						buyDateTv.setText(buyDate);
					}
				}, Integer.parseInt(nowDate[0]), Integer.parseInt(nowDate[1]) - 1, Integer.parseInt(nowDate[2])).show();
			}
		});
		chexingTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(PersonalInfo.this, ActivityCarBrand.class);
				intent.putExtra("activityType", 4);
				startActivityForResult(intent, 0);
			}
		});
		chepaiTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				midifChePaiDialog();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog is shown before the thread starts, and saveRun dismisses it on the UI
				// thread in both outcomes.
				pDialog.show();
				new Thread(saveRun).start();
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PersonalInfo.this.finish();
			}
		});
		usernameTv.setText(Gerenziliao.username);
		chepaiTv.setText(Gerenziliao.carnumber);
		chexingTv.setText(Gerenziliao.modelname);
		buyDateTv.setText(Gerenziliao.buydate);
		typeid = Gerenziliao.modelid;
		typename = Gerenziliao.modelname;
	}

	Runnable saveRun = new Runnable()
	{
		@Override
		public void run()
		{
			// The network call runs on this worker thread; only the dialog, the toasts and the
			// local saves are posted to the UI thread.
			final boolean isSuc = modifInfo();
			PersonalInfo.this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pDialog.dismiss();
					if (isSuc)
					{
						UIUtil.toast("成功");
						// Runs only after modifInfo has already committed the same values to
						// Gerenziliao.
						Pub.SaveToLocal("bifeiyongcarid", typeid, 0);
						Pub.SaveToLocal("bifeiyongcarname", typename, 0);
					}
					else
					{
						UIUtil.toast("失败");
					}
				}
			});
		}
	};

	/**
	 * Posts the form and counts a reply above zero as success. Name and telephone are sent
	 * unchanged from Gerenziliao, while the model, plate and date come from this screen.
	 */
	private boolean modifInfo()
	{
		int res = 0;
		try
		{

			String url = "Pub/dealer?action=z_gerenziliao";
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("name", Gerenziliao.realname));
			form.add(new BasicNameValuePair("telephone", Gerenziliao.phone));
			form.add(new BasicNameValuePair("chexingid", typeid));
			form.add(new BasicNameValuePair("chepai", chepaiTv.getText().toString()));
			form.add(new BasicNameValuePair("buydate", buyDateTv.getText().toString()));
			res = Pub.SetObj(url, form, Integer.class);
		}
		catch (Exception e)
		{

		}
		// res stays 0 when the request throws, so a failure here gives false and leaves
		// Gerenziliao untouched.
		boolean b = false;
		if (res > 0)
		{
			Gerenziliao.modelid = typeid;
			Gerenziliao.modelname = typename;
			Gerenziliao.carnumber = chepaiTv.getText().toString();
			Gerenziliao.buydate = buyDateTv.getText().toString();
			b = true;
		}
		return b;
	}

	/**
	 * Changes only the text view; the new plate reaches the server and Gerenziliao only through a
	 * later save.
	 */
	private void midifChePaiDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		final EditText et = new EditText(this);
		et.setText(chepaiTv.getText());
		et.setMaxLines(1);
		dialog.setView(et);
		dialog.setTitle("修改");
		dialog.setMessage("请输入车牌号：");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

				String content = et.getText().toString();
				// Empty input is ignored, so the old plate text stays.
				if (!content.equals(""))
				{
					chepaiTv.setText(content);
				}
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// A missing carTypeId gives "0". Any request code is accepted, since only one picker
			// is started from this screen.
			typeid = data.getIntExtra("carTypeId", 0) + "";
			typename = data.getStringExtra("carTypeName");
			chexingTv.setText(typename);
		}
	}
}
