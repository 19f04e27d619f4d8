/*
 * Lists employees. _onCreate binds an EmpListAdapter to mListData and starts a background fetch,
 * whose result travels in a handler message back to the UI thread. There convertData replaces the
 * contents of mListData in place, the loading text is hidden, and the adapter is told to redraw
 * its rows.
 */
package com.lanreto.xpbuy.contactus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_Employee;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmployeeList extends BaseActivity {

	public static final int TYPE_SALES = 0;
	public static final int TYPE_MAINT = 1;
	/**
	 * Read from the "type" extra, defaulting to TYPE_SALES; only getMyTitle uses it.
	 */
	private int mType = -1;

	private ListView mEmployeeListView = null;
	private TextView mLoading = null;
	private EmpListAdapter mAdapter;
	/**
	 * The adapter holds this same list object, so it must be changed in place and never
	 * reassigned.
	 */
	private List<Obj_Employee> mListData = new ArrayList<Obj_Employee>();

	private final int MSG_SHOW_LIST = 0;
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SHOW_LIST:
				@SuppressWarnings("unchecked")
				List<Obj_Employee> empList = (List<Obj_Employee>)msg.obj;
				convertData(empList);
				mLoading.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	};
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_employee_list);
		
		mType = getIntent().getIntExtra("type", TYPE_SALES);
		
		mLoading = (TextView)findViewById(R.id.loading);
		mEmployeeListView = (ListView) findViewById(R.id.employee_list);
		mAdapter = new EmpListAdapter(this, mListData);
		mEmployeeListView.setAdapter(mAdapter);

		Thread thread = new Thread(new EmpDataThread());
		thread.start();

		return true;
	}
	
	private void convertData(List<Obj_Employee> empList) {
		// Clearing and then adding keeps the list instance the adapter holds; a repeated fetch
		// simply replaces the old rows.
		mListData.clear();
		mListData.addAll(empList);		
	}
	
	private String getMyTitle() {
		String ret = "";
		
		// Any type other than the two constants leaves the title empty.
		switch(mType) {
		case TYPE_SALES:
			ret = "服务专员";
			break;
		case TYPE_MAINT:
			ret = "保养接待";
			break;
		}
		
		return ret;
	}
	
	class EmpDataThread implements Runnable {
		@Override
		public void run() {
			// Asks the server for the employee list, with w and h parameters of 150 each.
			String url = "Pub/dealer?action=employ&w=150&h=150";
			Log.d("get employee list url:" + url);
			List<Obj_Employee> empList;
			empList = Pub.GetObjList(url, Obj_Employee.class);

			Message msg = new Message();
			msg.what = MSG_SHOW_LIST;
			msg.obj = empList;
			mHandler.sendMessage(msg);
		}
	}
}
