/*
 * Lists the dealer's station slots with their reservation counts. _onCreate calls
 * showDialog(GETDATA), and onPrepareDialog then starts a background thread that fetches the list
 * through Pub.GetObjList. That thread sends the result to the handler, which closes the progress
 * dialog and binds the list on the main thread.
 */
package com.lanreto.xpbuy.appointment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_YueYueinfo;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class SeeAppointmentActivity extends BaseActivity
{
    private Button back;
    private ListView lstView;      
	private SeeAppointmentListViewAdapter adapter;
	
	private final int GETDATA=0;
	/**
	 * The handler is created on the main thread when the activity is built, so handleMessage can
	 * safely touch the dialog and ListView.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case GETDATA:
				// The progress dialog is closed whatever the result, so a failed load doesn't
				// leave the spinner up.
				removeDialog(GETDATA);
				List<Obj_YueYueinfo> result=(List<Obj_YueYueinfo>)msg.obj;
				// A null or empty result leaves the list as it was and shows no message.
				if(result!=null&&result.size()>0)
				{
					showList(result);
				}
				break;
			default:
				break;
			}
		}		
	};
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.see_appointment_activity);
		init();
		showDialog(GETDATA);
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
		
		lstView = (ListView) findViewById(R.id.lstView);		
	}
	
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// The same loading dialog is returned for every id.
    	ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("正在加载数据...");  
        return dialog;
    } 
    
   
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{		
		super.onPrepareDialog(id, dialog);		
		switch (id)
		{
		// onPrepareDialog runs each time showDialog is called, so every showDialog(GETDATA) starts
		// a new fetch.
		case GETDATA:	
			//在后台线程加载数据，结果交给handler
			new Thread()
			{
				@Override
				public void run()
				{
					List<Obj_YueYueinfo> result=getData();
					Message msg=handler.obtainMessage();
					msg.what=GETDATA;
					msg.obj=result;
					msg.sendToTarget();
				}
			}.start();		
            break;
        default:
            break;
		}		
	}
    
	/**
	 * Logs each entry for debugging and returns the result unchanged, whether it is null, empty or
	 * filled.
	 */
	private List<Obj_YueYueinfo> getData()
	{		
		String url="Pub/dealer?action=getyuyueplace";
		List<Obj_YueYueinfo> result=Pub.GetObjList(url, Obj_YueYueinfo.class);
		if(result!=null&&result.size()>0)
		{
			for(int i=0;i<result.size();i++)
			{				
				Log.d("getBydate="+result.get(i).getBydate());
				Log.d("getGwid="+result.get(i).getGwid());
				Log.d("getPlaceCount="+result.get(i).getPlacecount());
				Log.d("getYuyueCount="+result.get(i).getYuyueCount());
				Log.d("getZhekou="+result.get(i).getZhekou());
			}	
			
			return result;
		}
		
		return result;
	}
	
	private void showList(List<Obj_YueYueinfo> result)
	{
		adapter=new SeeAppointmentListViewAdapter(this, result);	
		lstView.setAdapter(adapter);		
	}
}
