/*
 * Shows a paged list of the reservations for one station, picked by the gwid extra. The first page
 * loads on a background thread started by init. Pull-to-refresh sets page back to 1 and load-more
 * moves it forward, and both then run updata. updata fetches the page and hands it to the handler,
 * which merges it into prolist and rebuilds the adapter. Both the back button and the back key
 * return RESULT_OK.
 */
package com.lanreto.xpbuy.appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_YueYueUser;
import com.lanreto.xpbuy.obj.Obj_allYueYuer;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SeeDayAppointmentActivity extends BaseActivity
{
	private Button back;
	
	private PullListView listView;
	private SeeDayAppointmentListViewAdapter adapter;
	
	/**
	 * The page number is shared by the listeners, getData and the handler, and the handler moves
	 * it back when a page comes back empty.
	 */
	private int page=1;  //加载数据页号
	private int Gwid=0;  //工位对应的id
	
	/**
	 * Rows build up here across pages, and each new adapter is built on this list.
	 */
	private List<Obj_YueYueUser> prolist = new ArrayList<Obj_YueYueUser>();
	@Override
	public boolean _onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.see_dayappointment_activity);
		
		Gwid=getIntent().getIntExtra("gwid", 0);
		Log.d("------GwId---="+Gwid);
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
				Intent intent=new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});		
		
		listView=(PullListView) findViewById(R.id.listView);
		listView.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void loadMore()
			{
				// The page is incremented before the fetch, so getData asks for the next page.
				page=page+1;
				updata();
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void refresh()
			{
				page=1;
				updata();
			}
		});
		
		// The first load, page 1, runs off the main thread so the network call doesn't block the
		// UI.
		new Thread(updataRun).start();
	}
	
	Runnable updataRun=new Runnable()
	{		
		@Override
		public void run()
		{
			updata();
		}
	};
	
	private void updata()
	{
		Obj_allYueYuer result=getData();
		// The message has no what code, so the handler treats every message as a page result.
		Message msg=handler.obtainMessage();
		msg.obj=result;
		msg.sendToTarget();
	}
     
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key sets the same RESULT_OK as the back button, so the caller gets the same
        // result either way.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN)
        {
        	Intent intent=new Intent();
			setResult(RESULT_OK, intent);			
	      	finish();
	      	return true;
        }
        else
        {
      	  return super.onKeyDown(keyCode, event);
        }
    }
	
	private Obj_allYueYuer getData()
	{				
		// For example, gwid 5 and page 2 give "...&gwid=5&pagesize=10&page=2&state=-1"; pages are
		// always 10 rows.
		String url="Pub/dealer?action=getyuyueuserlist&gwid=" + Gwid + "&pagesize=10&page=" + page+"&state=-1";
		Obj_allYueYuer result=Pub.GetObj(url, Obj_allYueYuer.class);		
		if(result!=null&&result.getYueYueUserList()!=null)
		{
			for(int i=0;i<result.getYueYueUserList().size();i++)
			{
				Log.d("getBydate="+((Obj_YueYueUser)result.getYueYueUserList().get(i)).getRealname());
				Log.d("getGwid="+((Obj_YueYueUser)result.getYueYueUserList().get(i)).getDealmessage());
				Log.d("getPlaceCount="+((Obj_YueYueUser)result.getYueYueUserList().get(i)).getDealmessage());
				Log.d("getYuyueCount="+((Obj_YueYueUser)result.getYueYueUserList().get(i)).getCarcard());
				Log.d("getZhekou="+((Obj_YueYueUser)result.getYueYueUserList().get(i)).getAdddate());
			}	
		}
		
		return result;
	}
	
	private void showList()
	{
		adapter=new SeeDayAppointmentListViewAdapter(this, prolist);	
		listView.setAdapter(adapter);
	}
	
	private void delDialog(final int index)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确定删除？");
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{					
				dialog.dismiss();															
			}
		});
		dialog.setNeutralButton("删除", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{				
				List<NameValuePair> savelist=new ArrayList<NameValuePair>();
				savelist.add(new BasicNameValuePair("yuyueuserid", ((Obj_YueYueUser)prolist.get(index)).getGwuserid()+""));						
				
				String url="Pub/dealer?action=delyuyueuser";
				Boolean result=Pub.SetObj(url, savelist, Boolean.class);
				if(result!=null)
				{
					if(result)
					{
						Toast.makeText(getApplication(), "删除成功", Toast.LENGTH_LONG).show();
						prolist.remove(index);
						adapter.notifyDataSetChanged();
					}
					else
						Toast.makeText(getApplication(), "删除失败", Toast.LENGTH_LONG).show();
						
				}	
			}
		});
		dialog.show();
	}
	
	/**
	 * Created on the main thread with the activity, so the list and toasts are updated on the UI
	 * thread.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{	
			Obj_allYueYuer enl = (Obj_allYueYuer) msg.obj;
			// A null result or a null list changes neither the rows nor the page number and shows
			// no message.
			if(enl!=null)
			{
				// A non-empty page 1 replaces prolist, and later pages are appended to it.
				List<Obj_YueYueUser> newlist=enl.getYueYueUserList();
				if(newlist!=null)
				{
					// For example, if load-more moves from page 3 to 4 and gets nothing, page goes
					// back to 3, so the next load-more asks for page 4 again. Auto load-more is
					// switched off until a non-empty page arrives.
					if(newlist.size()==0)
					{
						//没有新数据时回退页号
						if(page>1) 
							page=page-1;
						Toast.makeText(getApplication(), "没有更多数据", Toast.LENGTH_SHORT).show();
						listView.setIsAutoLoadMore(false);
					}else{
						listView.setIsAutoLoadMore(true);
						// On page 1 a new list replaces the old rows, so a refresh doesn't show
						// duplicates.
						if(page<=1)
							prolist=new ArrayList<Obj_YueYueUser>();
						prolist.addAll(newlist);
						// A new adapter is created for each page, so the whole list is bound
						// again.
						showList();
					}
				}
			}
		}
	}; 

}
