/*
 * Loads the properties of one car model, given by the "carTypeId" extra, and shows them in an
 * expandable list. Each property type is a group, and each property name is a child. Showing
 * dialog GETCARINFO triggers the load: onPrepareDialog starts a thread that calls getData, and
 * handler closes the dialog and builds the list on the main thread.
 */
package com.lanreto.xpbuy.cartype;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_ModelProp;
import com.lanreto.xpbuy.obj.Obj_Prop;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParaDetailActivity extends BaseActivity{

	private int carTypeId;
	
	private ExpandableListView carInfoList;
	private Button back;
	
	private final int GETCARINFO=0;
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.para_detail);
		carTypeId=getIntent().getIntExtra("carTypeId", 0);
		Log.d("--传入的车系carTypeId------"+carTypeId);
		init();
		// Showing this dialog is what fetches the data, because onPrepareDialog starts the load.
		showDialog(GETCARINFO);
		return true;
	}
	private void init()
	{
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回
				finish();
			}
		});
		carInfoList=(ExpandableListView)findViewById(R.id.carInfoList);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在加载数据...");
		d = pDialog;
		return d;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case GETCARINFO:
			new Thread() {
				public void run() {
					List<Obj_ModelProp> result = getData();
					Message msg = handler.obtainMessage();
					msg.what = GETCARINFO;
					msg.obj=result;
					msg.sendToTarget();
				};
			}.start();
			break;
		}
	}
	
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETCARINFO:
				// Closed before the result is checked, so a null or empty result leaves the list
				// empty with no message.
				removeDialog(GETCARINFO);
				List<Obj_ModelProp> proList= (List<Obj_ModelProp>)msg.obj;
				if(proList!=null&&proList.size()>0)
				{
					showList(proList);
				}
				break;
			}
		};
	};
	private List<Obj_ModelProp> getData()
	{
		// For example, carTypeId 12 gives "Pub/dealer?action=carprop&modelids=12&type=0"; a
		// missing extra sends 0.
		String url="Pub/dealer?action=carprop&modelids="+carTypeId+"&type=0";
		List<Obj_ModelProp> proList=Pub.GetObjList(url,Obj_ModelProp.class);
		return proList;
	}
	private void showList(List<Obj_ModelProp> data)
	{
		/** 外层总的 List<Map<String, String>> groupList, 就是定义外面菜单 */
		List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
		
		/** 进行循环，取出groupname 放入groupList中去 */
		int i = 0;
		for (i = 0; i < data.size(); i++) {

			Map<String, String> groupMap = new HashMap<String, String>();
			// 取得属性类别名称
			groupMap.put("groupProp", data.get(i).getPropTypeName());
			
			groupList.add(groupMap);
		}
		
		
		/** 里层的List<List<Map<String, String>>> childrenlist就是定义里面菜单 */
		List<List<Map<String, String>>> childrenList = new ArrayList<List<Map<String, String>>>();

		// groupList has one entry per data item, so index i refers to the same Obj_ModelProp in
		// both loops.
		for (i = 0; i < groupList.size(); i++) {
			List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
			for(int j=0;j<data.get(i).getProplist().size();j++)
			{
				Map<String, String> map = new HashMap<String, String>();
				// Each entry of getProplist is cast to Obj_Prop to read its name.
				map.put("name", ((Obj_Prop) data.get(i).getProplist().get(j)).getPropName());
				childList.add(map);
			}
			childrenList.add(childList);
		}

		// Collapsed and expanded groups share the prop_group layout; each child row binds its
		// "name" value to propName.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
		// 总的集合 new ArrayList<Map<String,String>>()，展开和收起的父菜单使用同一布局 ;
				this, groupList, R.layout.prop_group,
				R.layout.prop_group,
				new String[] { "groupProp" }, new int[] { R.id.groupTv },

				// 每个子节点也是一个集合 new ArrayList<Map<String,String>>() 定义子菜单的布局文件
				childrenList, R.layout.prop_item,
				new String[] { "name","first"},
				new int[] { R.id.propName,R.id.carPro });
		Log.d("-----"+adapter);
		carInfoList.setAdapter(adapter);
		// Reached only with at least one group, so index 0 exists, and the first property type
		// opens already expanded.
		carInfoList.expandGroup(0);
	}

}
