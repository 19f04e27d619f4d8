/*
 * Shows a brand's car series as an expandable list, and on a series tap either opens
 * `ModelsFrameHome` or loads that series' models in the same screen. `_onCreate` calls
 * `showDialog(0)`, and `onPrepareDialog` fetches the catalog on a thread via `getCatelog`.
 * `GETDATA` in `handler` then makes `showListData` build `groupList`/`childrenList`, expand every
 * group and start a thread that sends one `GETIMAGE` per series image. In mode 4 or with
 * `vs_collect` set, a series tap runs `getCarList`, whose message 100 fills `list` with
 * `showCarList` or `showCarList2` and hides the catalog. `isHide` tracks which list is visible,
 * and the back button uses it. Without `vs_collect`, tapping a model returns its id and name as
 * the result.
 */
package com.lanreto.xpbuy.cartype;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看品牌目录
 */
@SuppressLint("HandlerLeak")
public class ActivityCarType extends BaseActivity {
   
	
	// activityType参数的值 
	private static final int TV=0;
	private static final int TV1=1;
	private static final int TV2=2;
	private static final int TV3=3;
	private static final int TV4=4;                           //先展示品牌车系，再通过车系展开车型列表
	
	/**
	 * Stays -1 when the intent has no "activityType" extra.
	 */
	private int activityType = -1;
	
	private Dialog dialog;                  //进度条
	private ExpandableListView catelogList; //品牌車系目錄列表
	private ListView list;                  //车型规格列表
	
	/**
	 * Each screen's own, set by init from its intent. When true, a series tap loads the model list
	 * in place and the list uses showCarList2.
	 */
	public boolean vs_collect=false;
	
	//品牌车系目录
	private BrandExpandableAdapter adapter;
	//车型规格列表
	private CarListAdapter carListAdapter;
	
	/**
	 * Written by the `getCarList` thread. Element 0 is the series row, whose first field
	 * `showCarList2` uses as the image URL, and every later element is one model.
	 */
	private List<Obj_SixStrPair> carListData;
	private final int GETDATA = 0;
	private final int GETIMAGE = 1;
		
	/**
	 * One map per brand row, with keys "brandName" and "id".
	 */
	private List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
	/**
	 * Parallel to `groupList`: entry g holds the series of group g, so click handlers index it by
	 * `groupPosition`.
	 */
	private List<List<Map<String, Object>>> childrenList = new ArrayList<List<Map<String,Object>>>();
	/**
	 * Key sets differ by builder. `showCarList` writes "carId"/"carName", which the item click
	 * reads. `showCarList2` writes "id", "name", "isSell", "imgUrl" and "price".
	 */
	private List<Map<String, String>> carList = new ArrayList<Map<String,String>>();
	private Button back;
	private TextView title;
	private Button car_collect_btn;
	private boolean isHide = true;          //true，显示品牌目录，false，显示车型列表
	private TypeListAdapter listAdapter;
	private ProgressDialog progressDialog;
	
	/**
	 * Every message removes dialog 0 first, so the catalog spinner closes even when the fetch
	 * returned null.
	 */
	Handler handler = new Handler(){
		@Override
		@SuppressLint({ "HandlerLeak", "HandlerLeak" })
		public void handleMessage(Message msg) {
			//不要漏掉
			ActivityCarType.this.removeDialog(0);
			
			super.handleMessage(msg);
			
			switch(msg.what){
			//品牌车系目录
			case GETDATA:
				List<Obj_SixStrPair> lssp = (List<Obj_SixStrPair>)msg.obj;
				if(lssp != null){
					showListData(lssp);
				}
				break;
			//车型列表图片
			case GETIMAGE:
				// Each successful image download refreshes the whole expandable list, and a failed
				// download leaves it unchanged.
				boolean flag = (Boolean)msg.obj;
				if(flag){
					//下载完一个图片就向适配器发送消息，告诉适配器更新UI
					adapter.notifyDataSetChanged();
				}
				break;
			// Sent only by `getCarList`. `vs_collect` picks the row layout and adapter.
			case 100:
				if(vs_collect){
					showCarList2();
				}else{
					showCarList();
				}
				// This closes the spinner opened by `getCarList`, which is separate from dialog 0.
				progressDialog.dismiss();
				break;
			}
		}
		
	}; 
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		// `showDialog(0)` below starts the fetch before `init` binds the views. This works because
		// the result comes through `handler`, which runs only after this method returns to the
		// main loop.
		setContentView(R.layout.activity_cartype);	
		//获取意图
		Intent intent=getIntent();
		//获取像上个活动传值的标志位
		activityType= intent.getIntExtra("activityType", -1);
		
		//显示对话框
		showDialog(0);
		
		//获取布局对象
		init();
		
		return true;
	}

	private void init() {
		
		vs_collect=getIntent().getBooleanExtra("vs_collect",false);
		
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// While models are shown, back returns to the catalog instead of closing the
				// screen.
				if(isHide){
					ActivityCarType.this.finish();
				}else{
					list.setVisibility(View.GONE);
					catelogList.setVisibility(View.VISIBLE);
					isHide = true;
				}
				
			}
		});
		title = (TextView) findViewById(R.id.title);
		//设置标题
		title.setText(getIntent().getStringExtra("brand"));
		list = (ListView)findViewById(R.id.carList);
		catelogList = (ExpandableListView)findViewById(R.id.brand_catelog);
		catelogList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming group clicks keeps the groups from collapsing, since `showListData`
				// expands them all.
				return true;
			}
			
		});
		
		catelogList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String id_ = (String)childrenList.get(groupPosition).get(childPosition).get("id");
				String name = (String)childrenList.get(groupPosition).get(childPosition).get("typeName");
				//区分activity
				if(ActivityCarType.this.getIntent().getIntExtra("activityType", -1) == 4||vs_collect){
					getCarList(id_);
				}else{
					Intent intent = new Intent(ActivityCarType.this,ModelsFrameHome.class);  
					intent.putExtra("id", id_);
					intent.putExtra("typeName", name);
					intent.putExtra("dapinpai", getIntent().getStringExtra("id"));
					intent.putExtra("chexi", id_);
					startActivity(intent);
				}
				return true;
			}    	
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 // Only the non-`vs_collect` list, built by `showCarList`, has "carId". It must be
				 // a decimal integer string, or `parseInt` throws.
				 if(!vs_collect){
					 String carId = carList.get(arg2).get("carId");
					 String carName = carList.get(arg2).get("carName");
					 Intent i = new Intent();

						//设置车型
					 i.putExtra("carTypeId", Integer.parseInt(carId));
					 i.putExtra("carTypeName", carName);
						
						//设置返回值
					 setResult(RESULT_OK, i);
						
						//返回上一Activity
					 finish();
				 }
				
				
			}
    		
    	});
	}
	
	/*
	 * 根据车型id，取车型规格列表
	 */
	private void getCarList(final String id){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载数据");
		progressDialog.show();
		new Thread(){
			@Override
			public void run() {				
				// Reset first so a failed fetch does not leave the previous series' models.
				carListData = null;
				try{
					String url = "Pub/Info?actionType=SerialInfoAndModelList&id="+id+"&w="+200+"&h="+0;
					//用于获取车款价格
					carListData = Pub.GetObjList(url, Obj_SixStrPair.class);
					
					ActivityCarType.this.handler.sendEmptyMessage(100);
				}catch(Exception e){}
			}
		}.start();
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The same spinner is built for every id.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据...");
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		
		super.onPrepareDialog(id, dialog);
		
		switch(id){
		case 0:
			// Runs on each `showDialog(0)` and fetches the catalog for the brand in the intent's
			// "id" extra.
			new Thread(){
				@Override
				public void run() {
					List<Obj_SixStrPair> lssp = getCatelog(ActivityCarType.this.getIntent().getStringExtra("id"));
					Message msg = handler.obtainMessage();
					msg.what = GETDATA;
					msg.obj = lssp;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
	}
	/*
	 * 设置车型列表数据
	 */

	private void showCarList(){
		// Element 0 is skipped as the series row, and models whose third field is "停售" are
		// dropped. For example, with 4 elements where element 2 is "停售", `carList` gets elements 1
		// and 3. A one-element list still replaces the catalog, but with no rows.
		if(carListData.size() == 0){
			return;
		}

		carList.clear();
		int typeCount = 0;		
		for(int i =1;i<carListData.size();i++){
			Obj_SixStrPair typeInfo = carListData.get(i);
			if(typeInfo.getThird().trim().equals("停售")){
				continue;
			}else{
				Map<String,String> map = new HashMap<String,String>();
				map.put("carId", typeInfo.getFirst());				
				map.put("carName", typeInfo.getSecond());
				carList.add(map);

				
				typeCount++;
			}
		}
		
		carListAdapter = new CarListAdapter(ActivityCarType.this,carList);
		list.setAdapter(carListAdapter);
		list.setVisibility(View.VISIBLE);
		catelogList.setVisibility(View.GONE);
		isHide = false;
	}
	

	
	private void showCarList2(){
		if(carListData.size() == 0){
			return;
		}
		
		carList.clear();
		int typeCount = 0;
		Obj_SixStrPair serialInfo = carListData.get(0);
		
		// The series image is used for every model row.
		String serialImgUrl = serialInfo.getFirst();
		
		for(int i =1;i<carListData.size();i++){
			Obj_SixStrPair typeInfo = carListData.get(i);
			if(typeInfo.getThird().trim().equals("停售")){
				continue;
			}else{
				Map<String,String> map = new HashMap<String,String>();
				map.put("id", typeInfo.getFirst());
				map.put("name", typeInfo.getSecond());
				map.put("isSell", typeInfo.getThird());
				map.put("imgUrl", serialImgUrl);
				// Price text: a fourth field of "12.5" gives "指导价：12.5万", and a blank one gives
				// "指导价：暂无报价".
				if(!typeInfo.getFour().trim().equals("")){
					String price = typeInfo.getFour();
					map.put("price" , "指导价："+price+"万");
				}else{
					String price = "暂无报价";
					map.put("price" , "指导价："+price);
				}
				carList.add(map);
				
				typeCount++;
			}
		}
		
		listAdapter = new TypeListAdapter(ActivityCarType.this,carList);
		list.setAdapter(listAdapter);
		list.setVisibility(View.VISIBLE);
		catelogList.setVisibility(View.GONE);
		isHide = false;
	}

	/*
	 * 根据品牌id获取品牌车系目录
	 */
	private List<Obj_SixStrPair> getCatelog(String id){
		List<Obj_SixStrPair> lssp = null;
		try{
			String url = "Pub/Info?actionType=BrandAndCarList&id="+id+"&w="+200+"&h="+0;
			// Any exception returns null, and the handler then skips `showListData`.
			lssp = Pub.GetObjList(url, Obj_SixStrPair.class);
		}catch(Exception e){}
		return lssp;
	}
	
	/*
	 * 品牌车系列表显示
	 * @param:lssp, 车系目录列表 
	 */
	private void showListData(List<Obj_SixStrPair> lssp){
		// Rows whose first field is "0" are brands: second is the brand id and third is the name.
		// Every other row is a series whose first field is the id of its brand.
		for(int i = 0;i<lssp.size();i++){
			Obj_SixStrPair ssp = lssp.get(i);
			String first = ssp.getFirst();
			String second = ssp.getSecond();
			String third = ssp.getThird();
			
			if(first.trim().equals("0")){
				Map<String,Object> groupMap = new HashMap<String,Object>();
				groupMap.put("brandName", third);
				groupMap.put("id", second);
				groupList.add(groupMap);
			}
		}
		
		final List<String> urlList = new ArrayList<String>();
		
		// For each brand, every row is scanned again. For example, brand id "12" collects the
		// series rows whose first field trims to "12", leaving out those priced "停售".
		for(int i = 0;i<groupList.size();i++){
			List<Map<String, Object>> childList = new ArrayList<Map<String,Object>>();
			String id = (String)groupList.get(i).get("id");
			
			//对同一车型的车系取值信息
			for(int j = 0;j<lssp.size();j++){
				Obj_SixStrPair ssp = lssp.get(j);
				String first = ssp.getFirst();
				String second = ssp.getSecond();
				//车型
				String third = ssp.getThird();
				//车款
				String four = ssp.getFour();
				//车系报价区间
				String five = ssp.getFive();
				//车系图片
				String six = ssp.getSix();
				
				if(!first.trim().equals("0")){
					if(first.trim().equals(id.trim())){
						if(five.trim().equals("停售")){
							
						}else{
							Map<String,Object> childMap = new HashMap<String,Object>();
							childMap.put("id", second);
							childMap.put("typeName", third);
							childMap.put("level", four);
							childMap.put("price", five);
							childMap.put("url" , six);
							// Each child starts with the default catalog image until its download
							// refreshes the list.
							childMap.put("image", getResources().getDrawable(R.drawable.defult_catelog_img));
							
							childList.add(childMap);
							// `urlList` follows the order the children were added, group by group.
							urlList.add(six);
						}						
					}
				}
			}
			
			childrenList.add(childList);
		}
		
		//展示列表
		adapter = new BrandExpandableAdapter(this, groupList, childrenList);
		catelogList.setAdapter(adapter);
		for(int i = 0;i<groupList.size();i++){
			catelogList.expandGroup(i);
		}
		
		
		/*
		 * 用线程下载对应图片 
		 */
		new Thread(){
			
			@Override
			public void run() {
				// Images download one at a time, and each result, success or failure, is posted as
				// its own `GETIMAGE` with its index in `arg1`.
				for(int i = 0;i<urlList.size();i++){
					String url = urlList.get(i);
					boolean flag = Pub.downloadDrawableByUrl(url);
					Message msg = handler.obtainMessage();
					msg.what = GETIMAGE;
					msg.arg1 = i;
					msg.arg2 = 0;
					msg.obj = flag;
					msg.sendToTarget();
				}
				
			}
		}.start();
	}
	private void showList(){
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}
