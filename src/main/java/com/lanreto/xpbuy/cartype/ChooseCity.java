/*
 * Lets the user pick a province, a city inside one, or the whole country, and returns the choice
 * to the caller as "cityId" and "cityName" extras with RESULT_OK. onCreate shows dialog 0, and
 * onPrepareDialog then loads ProCity on a worker thread into proCityList and posts message 1. The
 * handler removes the dialog and calls showList on the main thread. showList fills the parallel
 * name and id lists that the click listeners read by position, so those listeners depend on
 * showList having run first. The word-index grid scrolls the list to the group whose name matches
 * the tapped entry.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.WordIndexAdapter;
import com.lanreto.xpbuy.obj.Obj_AreaCatalogList;
import com.lanreto.xpbuy.obj.ProCity;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChooseCity extends Activity {

	private ImageView back;
	private ExpandableListView city_expandable;
	private GridView wordindex;
	private LinearLayout city_all;
	/**
	 * Element 0 holds the provinces in its FList; each later element m holds the cities that
	 * showList places under group m-1.
	 */
	private List<Obj_AreaCatalogList> proCityList;
	/**
	 * Scratch lists that showList replaces for each province before adding them to the child
	 * lists.
	 */
	private List<String> tempArray;
	private List<Integer> tempIdArray;
	/**
	 * Group names and ids share positions, as do childArray[g][c] and childIdArray[g][c], so a
	 * click position indexes both lists of a pair.
	 */
	private List<String> groupArray;
	private List<Integer> groupIdArray;
	private List<List<String>> childArray;
	private List<List<Integer>> childIdArray;
	/**
	 * Labels shown in the word-index grid; onItemClick compares them with the trimmed province
	 * names from element 0.
	 */
	private final String[] index = {"安徽","北京","福建","甘肃","广东","广西","贵州","海南",
			"河北","河南","黑龙江","湖北","湖南","吉林","江苏","江西","辽宁","内蒙古","宁夏","青海",
			"山东","山西","陕西","上海","四川","台湾","天津","西藏","上海","新疆","云南","浙江","重庆"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		findViews();
		init();
	}

	private void findViews() {
		back = (ImageView)findViewById(R.id.btn_back);
		city_expandable = (ExpandableListView)findViewById(R.id.cityList);
		wordindex = (GridView)findViewById(R.id.wordindex);
		city_all = (LinearLayout)this.findViewById(R.id.city_all);
	}
	
	private void init() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// onPrepareDialog starts the load for id 0, and the dialog stays up until the handler
		// receives message 1.
		showDialog(0);
		
		city_all.setOnClickListener(new View.OnClickListener() {   //选择全国
			@Override
			public void onClick(View v) {
				String city_name = "全国";
				// The nationwide choice is returned with id 0.
				int city_id = 0;
				Intent i = new Intent();
				i.putExtra("cityId", city_id);
				i.putExtra("cityName", city_name);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		
		this.city_expandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {  //点击所在的省份

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				String city_name = groupArray.get(groupPosition);
				int city_id = groupIdArray.get(groupPosition);
				Log.e("cityName:" + city_name + "|city_id:" + city_id);
				
				Intent i = new Intent();
				i.putExtra("cityId", city_id);
				i.putExtra("cityName", city_name);
				setResult(RESULT_OK, i);
				finish();
				// Returning true consumes the click, so the group selects its province instead of
				// expanding or collapsing.
				return true;
			}
		});
		
		
		this.city_expandable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {  //点击省份下的城市

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String city_name = childArray.get(groupPosition).get(childPosition);
				int city_id = childIdArray.get(groupPosition).get(childPosition);
				
				Intent i = new Intent();
				i.putExtra("cityId", city_id);
				i.putExtra("cityName", city_name);
				setResult(RESULT_OK, i);
				finish();
				return true;
			}
		});
		
		wordindex.setAdapter(new WordIndexAdapter(this, index));
		
		wordindex.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Taps that arrive before the worker thread has filled the list are ignored.
				if(proCityList == null || proCityList.size() == 0)
					return;
				
				String word = index[position];
				int i = 0;
				// The loop uses the same bound as the group loop in showList, so any matching i is
				// a valid group position; the first match wins.
				for(i=0; i< proCityList.size()-1; i++) {
					String letter = proCityList.get(0).getFList().get(i).getByname().trim();
					if(word.equals(letter)) {
						city_expandable.setSelectedGroup(i);
						return;
					}
				}
			}
		});
		
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
    	// One progress dialog serves every id; what runs behind it is chosen in onPrepareDialog.
    	ProgressDialog dialog = new ProgressDialog(this);
    	dialog.setMessage("请稍候");
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	super.onPrepareDialog(id, dialog);
    	// onPrepareDialog runs on every showDialog call, so each show of dialog 0 starts a new
    	// load.
    	switch (id) {
    	case 0:
    		new Thread() {
    			public void run() {
    				ProCity city = new ProCity();
    				city.init();
    				proCityList = new ArrayList<Obj_AreaCatalogList>();
    				for(int i=0; i<city.arrayListPro.size(); i++) {
    					proCityList.add(city.arrayListPro.get(i));
    				}
    				// The handler is created with the activity on the main thread, so showList
    				// runs there and can touch the views.
    				handler.sendEmptyMessage(1);
    			}
    		}.start();
    		break;
    	default:
    		break;
    	}
    }
    
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:   //显示城市列表
				// removeDialog discards the managed dialog rather than just hiding it.
				removeDialog(0);
				showList();
				break;
			}
		}
	};
	
	public void showList() {
		groupArray = new ArrayList<String>();
		groupIdArray = new ArrayList<Integer>();
		childArray = new ArrayList<List<String>>();
		childIdArray = new ArrayList<List<Integer>>();
		
		
		// The loop runs proCityList.size()-1 times, one group for each later element; with 35
		// elements it adds 34 provinces from element 0 and 34 child lists from elements 1 to 34.
		for(int i=0; i<proCityList.size()-1; i++) {  //添加省
			groupArray.add(proCityList.get(0).getFList().get(i).getByname());
			groupIdArray.add(proCityList.get(0).getFList().get(i).getId());
		}
		
		// Starting at 1 makes element m the child list at position m-1, matching group m-1.
		for(int m=1; m < proCityList.size(); m++) {   //添加每个省下面的城市
			tempArray = new ArrayList<String>();
			tempIdArray = new ArrayList<Integer>();
			for(int n=0; n< proCityList.get(m).getFList().size(); n++) {
				tempArray.add(proCityList.get(m).getFList().get(n).getByname());
				tempIdArray.add(proCityList.get(m).getFList().get(n).getId());
			}
			childArray.add(tempArray);  //添加某个省份下的所有城市
			childIdArray.add(tempIdArray);
		}
		
		// The adapter gets names only; the click listeners read ids from the id lists at the same
		// positions.
		city_expandable.setAdapter(new ChooseCityExpandableAdapter(this, groupArray, childArray));
		
		// Every group is expanded so all cities are visible without tapping, since group taps
		// return a result instead.
		for (int i=0; i < groupArray.size(); i++) {
        	city_expandable.expandGroup(i);
       }
		
	}
}
