/*
 * Shows a form to add or update one station slot and posts it to the dealer service. _onCreate
 * reads type, gwid, date, station count and discount from the launching Intent and turns the
 * discount text into a bare number before init fills the fields. The submit listener reads the
 * fields back, checks the count and discount, and sends them with Pub.SetObj to the updategongwei
 * action. It then returns RESULT_OK to the caller. The focus listeners and changeBg highlight
 * whichever input row has focus.
 */
package com.lanreto.xpbuy.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddAppointmentActivity extends BaseActivity
{
	private Button back;
	private Button submit;
	private TextView title;
	
	private TextView date_edit;
	private EditText stationNum_edit;
	private EditText discount_edit;
	
	private LinearLayout discountLayout;
	private LinearLayout stationNumLayout;
	private LinearLayout dateLayout;
	
	
	/**
	 * A type of 0 gives the "add" title and button text, and any other value gives the "update"
	 * text; the same request is sent in both cases.
	 */
	private int type=0;  //类型
	private int gwid=0;  //工位id
	private String date;
	private int stationNum=0;
	private String discount;
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.add_appointment_activity);
		type=getIntent().getIntExtra("type", 0);
		gwid=getIntent().getIntExtra("gwid", 0);
		date=getIntent().getStringExtra("date");
		stationNum=getIntent().getIntExtra("stationNum", 0);
		discount=getIntent().getStringExtra("discount");
		
		Log.d("--传入type------="+type);
		Log.d("--传入gwid------="+gwid);
		Log.d("--传入date------="+date);
		Log.d("--传入stationNum------="+stationNum);
		Log.d("--传入discount------="+discount);
		
		// The caller must pass a discount extra, because equals is called on it directly. For
		// example, "8.5折" becomes "8.5", and "无折扣" becomes an empty string, so the field starts
		// blank.
		if(discount.equals("无折扣"))
			discount="";
		else
			discount=discount.replace("折", "");
		
		init();
		return true;
	}

	private void init()
	{	
		back=(Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{			
				finish();
			}
		});
		
		title=(TextView) findViewById(R.id.title);	
		
		submit=(Button) findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The date is taken as displayed, with no format check.
				date=date_edit.getText().toString();
				// Empty or non-numeric text is refused here and nothing is sent.
				try
				{
					stationNum=Integer.parseInt(stationNum_edit.getText().toString());
				}
				catch(NumberFormatException e)
				{
					Toast.makeText(getApplication(), "请输入大于0的工位数", Toast.LENGTH_LONG).show();
					return;
				}
				discount=discount_edit.getText().toString();
				
				// Only negative counts are refused here, so 0 passes and is sent as placeCount 0.
				if(stationNum<0)
				{
					Toast.makeText(getApplication(), "请输入大于0的工位数", Toast.LENGTH_LONG).show();
				}else
				if(!discount.equals("")&&Double.parseDouble(discount)!=0&&Double.parseDouble(discount)>=10)
				{
					Toast.makeText(getApplication(), "请输入正确的折扣信息", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Empty or zero is sent as "无折扣", the same text _onCreate strips when the form
					// opens.
					if(discount.equals("")||Double.parseDouble(discount)==0)
						discount="无折扣";
					
					List<NameValuePair> savelist=new ArrayList<NameValuePair>();
					savelist.add(new BasicNameValuePair("gwid", gwid+""));
					savelist.add(new BasicNameValuePair("bydate", date));
					savelist.add(new BasicNameValuePair("placeCount", stationNum+""));
					savelist.add(new BasicNameValuePair("zhekou", discount));
					
					String url="Pub/dealer?action=updategongwei";
					// A null response counts as failure and keeps the form open for another try.
					// Any non-null response, true or false, closes the form with RESULT_OK.
					Boolean result=Pub.SetObj(url, savelist, Boolean.class);
					if(result!=null)
					{
						if(result)
							Toast.makeText(getApplication(), "提交成功", Toast.LENGTH_LONG).show();
						else
							Toast.makeText(getApplication(), "提交失败", Toast.LENGTH_LONG).show();
						Intent intent=new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}
					else
					{
						Toast.makeText(getApplication(), "提交失败", Toast.LENGTH_LONG).show();
					}	
				}	
			}
		});
		
		discountLayout=(LinearLayout) findViewById(R.id.discountLayout);
		stationNumLayout=(LinearLayout) findViewById(R.id.stationNumLayout);
		dateLayout=(LinearLayout) findViewById(R.id.dateLayout);
		
		date_edit=(TextView) findViewById(R.id.date_edit);
		date_edit.setOnFocusChangeListener(new OnFocusChangeListener()
		{		
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{	
				if(hasFocus)
				{
					changeBg(dateLayout);
				}				
			}
		});
		
		stationNum_edit=(EditText) findViewById(R.id.stationNum_edit);
		stationNum_edit.setOnFocusChangeListener(new OnFocusChangeListener()
		{		
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{	
				if(hasFocus)
				{
					changeBg(stationNumLayout);
				}				
			}
		});
		
		discount_edit=(EditText) findViewById(R.id.discount_edit);
		discount_edit.setOnFocusChangeListener(new OnFocusChangeListener()
		{		
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{	
				if(hasFocus)
				{
					changeBg(discountLayout);
				}				
			}
		});
		
		if(type==0)
		{
			title.setText("添加工位");
			submit.setText("添加工位");
		}
		else
		{
			title.setText("更新工位");
			submit.setText("更新工位");
		}
		date_edit.setText(date);
		// A count of 0 leaves the field empty, so the user has to type a value.
		if(stationNum>0)
		  stationNum_edit.setText(stationNum+"");
		discount_edit.setText(discount);		
	}
	
	//高亮当前获得焦点的输入行
	private void changeBg(LinearLayout layout)
	{
		// All three rows are cleared first, so only the row just focused stays highlighted.
		discountLayout.setBackgroundColor(Color.TRANSPARENT);
		stationNumLayout.setBackgroundColor(Color.TRANSPARENT);
		dateLayout.setBackgroundColor(Color.TRANSPARENT);
		
		layout.setBackgroundColor(Color.rgb(111, 202, 255));
	}	
}
