/*
 * Shows two cars side by side, each with an image and name, above a grouped, expandable table of
 * their parameters, plus a button that switches between every parameter and only the ones whose
 * values differ. The two cars come from the "hasChosed" intent extra at indexes 0 and 1. Showing
 * progress dialog 0 makes onPrepareDialog start three worker threads, two image downloads and one
 * fetch of both cars' details. These report back through handler, which either sets an image
 * (message 1) or closes the dialog and calls showVsData (message 2). showVsData fills the four
 * group and row lists that the toggle button later swaps between, and the loading flag is saved
 * across recreation so a restored screen does not start a second load.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.MyExpandableListView;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.obj.Obj_CarProp;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型对比
 */
public class CarType_VS extends Activity {
	/**
	 * The fields ending in 1 show the car at index 0 of hasChosed and the fields ending in 2 the
	 * car at index 1; handler picks between img1 and img2 by the arg1 that loadImg sends.
	 */
	private TextView nameTv1;
	private TextView nameTv2;
	private ImageView img1;
	private ImageView img2;
	/**
	 * The expandable list is given a new adapter each time the view changes, rather than having
	 * its data swapped in place; every path that sets an adapter then calls expandGroup(0).
	 */
	private MyExpandableListView listView;
	private ImageButton backBtn;
	/**
	 * Only entries 0 and 1 of this list are read, for their name, image address and id; the list
	 * is never modified here.
	 */
	private List<Obj_CarCollect> hasChosed;
	/**
	 * Replaced on every switch and on every completed load; no code reads the old adapter once a
	 * new one is set.
	 */
	private CarType_VS_Adapter adapter;
	private Button vsAllBtn;
	/**
	 * 0 while the full lists are on screen and 1 while the differing lists are; only the toggle
	 * button reads or writes it, and showVsData leaves it unchanged.
	 */
	private int dataType=0;
	/**
	 * The 16 group titles in display order; title i belongs to the (i+1)th section built in
	 * showVsData, and the bottom of that method pairs prop[i] with childListN and childListN_1
	 * where N is i+1.
	 */
	private final String[] prop={"基本参数","车身","发动机","变速箱","底盘转向","车轮制动",
			"安全装备","操控配置","外部配置","内部配置","座椅配置","多媒体配置","灯光配置",
			"玻璃_后视镜","空调_冰箱","高科技配置"};
	/**
	 * The full view: one title map per section under the key "groupProp", with the rows of group i
	 * stored at index i of childrenList.
	 */
	private List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
	private List<List<Map<String, String>>> childrenList = new ArrayList<List<Map<String, String>>>();	
	/**
	 * The differing-only view, built in step with the full view; its row maps are the same objects
	 * as in childrenList, only fewer of them.
	 */
	private List<Map<String, String>> groupList2 = new ArrayList<Map<String, String>>();
	private List<List<Map<String, String>>> childrenList2 = new ArrayList<List<Map<String, String>>>();	
	/**
	 * Set true when onPrepareDialog starts a load and set false on the UI thread by message 2 or
	 * by the failure post in loadInf; onSaveInstanceState stores it so a recreated activity can
	 * tell whether a load was under way.
	 */
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initializeView, because every findViewById there looks up
		// views in this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartype_vs);
		initializeView();
		// The loading is started from onPrepareDialog, not here. Showing dialog 0 is what kicks
		// off the image and parameter downloads.
		// A dialog saved while loading comes back with its load, which the system starts.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("loading")) {
			showDialog(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key "loading" must match the one onCreate reads, or a restored activity would start
		// a second load alongside the restored dialog.
		outState.putBoolean("loading", loading);
	}

	/**
	 * Binds the views, reads the two chosen cars and wires both buttons; the extra must hold at
	 * least two entries or get(1) fails before the screen appears.
	 */
	private void initializeView(){
		img1=(ImageView)findViewById(R.id.carImg1);
		img2=(ImageView)findViewById(R.id.carImg2);
		nameTv1=(TextView)findViewById(R.id.typename1);
		nameTv2=(TextView)findViewById(R.id.typename2);
		listView=(MyExpandableListView)findViewById(R.id.propGroup);
		backBtn=(ImageButton)findViewById(R.id.btn_back);	
		// An unchecked cast: the extra is assumed to be a serializable List of Obj_CarCollect,
		// with element 0 as the left car and element 1 as the right car.
		hasChosed=(List<Obj_CarCollect>)getIntent().getSerializableExtra("hasChosed");
		// The names come straight from the intent, so they show at once while the images and
		// parameters are still loading.
		nameTv1.setText(hasChosed.get(0).getName());
		nameTv2.setText(hasChosed.get(1).getName());
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing the activity does not stop the worker threads; they run to completion
				// and post to handler afterwards.
				CarType_VS.this.finish();
			}
		});	
		vsAllBtn=(Button)findViewById(R.id.vsAllBtn);
		vsAllBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dataType 0 means the full table is shown, so a tap moves to the differing view;
				// the else branch moves back to the full view.
				if(dataType==0){//显示所有参数
					// The background image changes even when no data has loaded yet, so the button
					// state can differ from what the list is showing.
					vsAllBtn.setBackgroundResource(R.drawable.diffcanshu_btn);
					dataType=1;//不同参数
					// childrenList2 stays empty until showVsData has run at least once, so before
					// the load finishes the tap only changes dataType and the background.
					if(childrenList2.size()>0){
						adapter=new CarType_VS_Adapter(getApplicationContext(), childrenList2, groupList2);
						listView.setAdapter(adapter);
						// Opens the first group, 基本参数, so the user sees rows without tapping a
						// header.
						listView.expandGroup(0);
					}
				}
				else{
					vsAllBtn.setBackgroundResource(R.drawable.allcanshu_btn);
					dataType=0;//所有参数
					// An empty childrenList here means no load has finished yet, so instead of
					// showing an empty table the else branch shows dialog 0, which starts a fresh
					// load through onPrepareDialog.
					if(childrenList.size()>0){
						adapter=new CarType_VS_Adapter(getApplicationContext(), childrenList, groupList);
						listView.setAdapter(adapter);
						listView.expandGroup(0);
					}
					else{
						// Because onPrepareDialog starts the threads, this call launches two new
						// image downloads and a new detail fetch, even if earlier ones are still
						// running.
						showDialog(0);
					}
				}
			}
		});	
	}
	/**
	 * Created as a field initializer while the activity is built on the main thread, so it is
	 * bound to the main looper and both message cases run on the UI thread, where views may be
	 * touched.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// msg.obj is the Drawable that loadImg read from local storage; arg1 is the index
				// passed to loadImg, 0 for the left image and 1 for the right, and any other value
				// is ignored.
				Drawable d=(Drawable)msg.obj;
				if(msg.arg1==0)
					img1.setImageDrawable(d);
				else if(msg.arg1==1)
					img2.setImageDrawable(d);
				// Image messages can arrive before or after message 2, since the three threads
				// finish in no fixed order.
				break;
			case 2:
				// Message 2 takes the progress dialog down. If either detail request yields null,
				// loadInf removes the dialog without sending this. removeDialog also discards
				// the instance, so the next showDialog(0) builds a fresh one through
				// onCreateDialog.
				loading = false;
				// loading is cleared before the dialog goes, so a state save that happens from
				// here on records that no load is pending.
				removeDialog(0);
				// loadInf builds this array as {first car, second car}, so props[0] fills the
				// first column and props[1] the second, matching the names set in initializeView.
				Obj_CarProp[] props=(Obj_CarProp[])msg.obj;
				showVsData(props[0],props[1]);
				break;
			default:
				break;
			}
		}		
	};
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored because dialog 0 is the only one this activity shows; a new
		// ProgressDialog is built whenever no managed instance exists, such as after removeDialog.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在获取参数");
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time dialog 0 is shown, including the showDialog(0) calls from onCreate and
		// the toggle button, so every showing starts a complete new load.
		loading = true;
		// Each image loads on its own thread, so a slow or failing image never holds up the other
		// image or the parameter table.
		new Thread(new loadImg(hasChosed.get(0).getImgUrl(), 0)).start();
		new Thread(new loadImg(hasChosed.get(1).getImgUrl(), 1)).start();
		// One thread fetches both detail records, and showVsData runs only after both have
		// arrived.
		new Thread(new loadInf()).start();		
	}
	/**
	 * Downloads one car image and posts it to handler as message 1; arg is 0 or 1 and chooses
	 * which ImageView receives the picture.
	 */
	class loadImg implements Runnable{
		private String url;
		private int arg;
		public loadImg(String url,int arg){
			this.url=url;
			this.arg=arg;
		}
		public void run() {
			// The download writes the image to local storage and reports success; on false nothing
			// is posted, so that ImageView keeps whatever the layout gave it.
			boolean b=Pub.downloadDrawableByUrl(url);
			if(b){
				// The image is read back from local storage by the same url it was saved under,
				// which is why the url serves as the key for both calls.
				Drawable d=Pub.getLocalDrawable(url);
				// obtainMessage ties the message to handler, so sendToTarget delivers it to
				// handleMessage on the UI thread.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.arg1=arg;
				msg.obj=d;
				msg.sendToTarget();
			}
		}		
	}
	
	/**
	 * Fetches both parameter sets one after the other on a single background thread. It posts data
	 * only when both came back non-null, so showVsData never receives a single car's data.
	 * Otherwise it only takes the progress dialog down.
	 */
	class loadInf implements Runnable{
		public void run() {
			// The two requests run one after the other on this thread, so the wait is the sum of
			// both request times.
			Obj_CarProp prop1=getDetailData(hasChosed.get(0).getId());
			Obj_CarProp prop2=getDetailData(hasChosed.get(1).getId());
			// One null result is enough to discard both records, because a row always needs values
			// from both cars.
			if(prop1!=null&&prop2!=null)
			{
				Obj_CarProp[] props={prop1,prop2};
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj=props;
				msg.sendToTarget();
			}
			else
			{
				// Posted to handler rather than run here, because the dialog and the loading flag
				// belong to the UI thread.
				handler.post(new Runnable() {
					public void run() {
						loading = false;
						// Only the dialog goes away: no message or error is shown, and the table
						// stays empty until the user taps the toggle button back to the full view,
						// which calls showDialog(0) again.
						removeDialog(0);
					}
				});
			}
		}
	}
	/**
	 * Fetches one car's parameter record by id and returns null on any failure, so loadInf needs
	 * only a null check.
	 */
	private Obj_CarProp getDetailData(String id){
		Obj_CarProp prop = null;
		try {
			// The address is relative and carries only the action and the id; Pub.GetObj is handed
			// it together with the class to build from the response.
			String url="Pub/Info?actionType=modeldetail&id=" + id;
			prop=Pub.GetObj(url, Obj_CarProp.class);
			// If GetObj returned null, prop.toString() throws here, the catch swallows it, and
			// null is returned; a non-null record is logged before being returned.
			Log.d(prop.toString());
		} catch (Exception e) {
		}
		return prop;
	}	
	/**
	 * Null-safe string equality: ("5", "5") gives true, (null, null) gives true, and (null, "5")
	 * or ("5", null) give false.
	 */
	private boolean sameValue(String a, String b){
		return a==null ? b==null : a.equals(b);
	}
	/**
	 * 对比数据
	 * @param prop1
	 * @param prop2
	 */
	private void showVsData(Obj_CarProp prop1,Obj_CarProp prop2){
		// This clears all four lists, then appends all 16 titles from prop to groupList on every
		// call. groupList and childrenList must stay parallel, with group i's rows at index
		// i of childrenList, which the add order at the bottom of this method keeps.
		groupList.clear();
		childrenList.clear();
		groupList2.clear();
		childrenList2.clear();
		// Rebuilds the 16 full-view titles from prop; the differing view gets its titles later,
		// one per section, at the bottom of the method.
		for(int i=0;i<prop.length;i++){
			Map<String, String> groupMap=new HashMap<String, String>();
			// The key "groupProp" is the only entry in each title map, so any code that reads the
			// titles must use exactly this spelling.
			groupMap.put("groupProp", prop[i]);
			groupList.add(groupMap);
		}
		//基本参数
		List<Map<String, String>> childList1 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList1_1 = new ArrayList<Map<String, String>>();
		// The loop bound must equal the number of case branches. An index with no case leaves the
		// map empty, giving a row with no name or values.
		// Across all 16 sections the bounds add up to 197 rows in the full view:
		// 21+13+23+3+4+6+14+12+7+12+23+21+9+14+7+8.
		for(int i=0;i<21;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				// The row label comes only from the first car's field, through getFirst, while the
				// two value columns use getSecond from each car; so the label on screen is
				// whatever the first record carries.
				map.put("name", prop1.getM_基本参数().get车型名称().getFirst());
				// "first" holds the first car's value and "Second", with a capital S, the second
				// car's; the comparison below and anything that reads the rows must use these
				// exact keys.
				map.put("first", prop1.getM_基本参数().get车型名称().getSecond());
				map.put("Second", prop2.getM_基本参数().get车型名称().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_基本参数().get厂商指导价().getFirst());
				map.put("first", prop1.getM_基本参数().get厂商指导价().getSecond());
				map.put("Second", prop2.getM_基本参数().get厂商指导价().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_基本参数().get品牌().getFirst());
				map.put("first", prop1.getM_基本参数().get品牌().getSecond());
				map.put("Second", prop2.getM_基本参数().get品牌().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_基本参数().get级别().getFirst());
				map.put("first", prop1.getM_基本参数().get级别().getSecond());
				map.put("Second", prop2.getM_基本参数().get级别().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_基本参数().get发动机().getFirst());
				map.put("first", prop1.getM_基本参数().get发动机().getSecond());
				map.put("Second", prop2.getM_基本参数().get发动机().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_基本参数().get变速箱().getFirst());
				map.put("first", prop1.getM_基本参数().get变速箱().getSecond());
				map.put("Second", prop2.getM_基本参数().get变速箱().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_基本参数().get长宽高().getFirst());
				map.put("first", prop1.getM_基本参数().get长宽高().getSecond());
				map.put("Second", prop2.getM_基本参数().get长宽高().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_基本参数().get车体结构().getFirst());
				map.put("first", prop1.getM_基本参数().get车体结构().getSecond());
				map.put("Second", prop2.getM_基本参数().get车体结构().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_基本参数().get最高车速().getFirst());
				map.put("first", prop1.getM_基本参数().get最高车速().getSecond());
				map.put("Second", prop2.getM_基本参数().get最高车速().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_基本参数().get官方加速().getFirst());
				map.put("first", prop1.getM_基本参数().get官方加速().getSecond());
				map.put("Second", prop2.getM_基本参数().get官方加速().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_基本参数().get官方制动().getFirst());
				map.put("first", prop1.getM_基本参数().get官方制动().getSecond());
				map.put("Second", prop2.getM_基本参数().get官方制动().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_基本参数().get官方综合路况油耗().getFirst());
				map.put("first", prop1.getM_基本参数().get官方综合路况油耗().getSecond());
				map.put("Second", prop2.getM_基本参数().get官方综合路况油耗().getSecond());
				break;
			case 12:
				map.put("name", prop1.getM_基本参数().get本站实测加速().getFirst());
				map.put("first", prop1.getM_基本参数().get本站实测加速().getSecond());
				map.put("Second", prop2.getM_基本参数().get本站实测加速().getSecond());
				break;
			case 13:
				map.put("name", prop1.getM_基本参数().get本站实测制动().getFirst());
				map.put("first", prop1.getM_基本参数().get本站实测制动().getSecond());
				map.put("Second", prop2.getM_基本参数().get本站实测制动().getSecond());
				break;
			case 14:
				map.put("name", prop1.getM_基本参数().get本站实测油耗().getFirst());
				map.put("first", prop1.getM_基本参数().get本站实测油耗().getSecond());
				map.put("Second", prop2.getM_基本参数().get本站实测油耗().getSecond());
				break;
			case 15:
				map.put("name", prop1.getM_基本参数().get整车质保().getFirst());
				map.put("first", prop1.getM_基本参数().get整车质保().getSecond());
				map.put("Second", prop2.getM_基本参数().get整车质保().getSecond());
				break;
			case 16:
				map.put("name", prop1.getM_基本参数().get生产年份().getFirst());
				map.put("first", prop1.getM_基本参数().get生产年份().getSecond());
				map.put("Second", prop2.getM_基本参数().get生产年份().getSecond());
				break;
			case 17:
				map.put("name", prop1.getM_基本参数().get添加日期().getFirst());
				map.put("first", prop1.getM_基本参数().get添加日期().getSecond());
				map.put("Second", prop2.getM_基本参数().get添加日期().getSecond());
				break;	
			case 18:
				map.put("name", prop1.getM_基本参数().get更新日期().getFirst());
				map.put("first", prop1.getM_基本参数().get更新日期().getSecond());
				map.put("Second", prop2.getM_基本参数().get更新日期().getSecond());
				break;
			case 19:
				map.put("name", prop1.getM_基本参数().get厂商().getFirst());
				map.put("first", prop1.getM_基本参数().get厂商().getSecond());
				map.put("Second", prop2.getM_基本参数().get厂商().getSecond());
				break;	
			case 20:
				map.put("name", prop1.getM_基本参数().get工信部综合油耗().getFirst());
				map.put("first", prop1.getM_基本参数().get工信部综合油耗().getSecond());
				map.put("Second", prop2.getM_基本参数().get工信部综合油耗().getSecond());
				break;	
			default:
				break;
			}
			// Every row goes into the full list, including rows where both cars agree, so the full
			// view keeps the case order of the switch above.
			childList1.add(map);
			// Rows are compared as exact strings. Any textual difference, including spacing or
			// format, counts as different. A null value counts as different unless both are null.
			// The same map object goes into both the full list and the differing list, so the two
			// views share row instances.
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList1_1.add(map);
			}
		}
		//车身
		List<Map<String, String>> childList2 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList2_1 = new ArrayList<Map<String, String>>();
		// Section 1, 车身: 13 rows, cases 0 to 12, fed into childList2 and childList2_1, which the
		// bottom of the method pairs with prop[1].
		for(int i=0;i<13;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_车身().get长度().getFirst());
				map.put("first", prop1.getM_车身().get长度().getSecond());
				map.put("Second", prop2.getM_车身().get长度().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_车身().get宽度().getFirst());
				map.put("first", prop1.getM_车身().get宽度().getSecond());
				map.put("Second", prop2.getM_车身().get宽度().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_车身().get高度().getFirst());
				map.put("first", prop1.getM_车身().get高度().getSecond());
				map.put("Second", prop2.getM_车身().get高度().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_车身().get轴距().getFirst());
				map.put("first", prop1.getM_车身().get轴距().getSecond());
				map.put("Second", prop2.getM_车身().get轴距().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_车身().get前轮距().getFirst());
				map.put("first", prop1.getM_车身().get前轮距().getSecond());
				map.put("Second", prop2.getM_车身().get前轮距().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_车身().get后轮距().getFirst());
				map.put("first", prop1.getM_车身().get后轮距().getSecond());
				map.put("Second", prop2.getM_车身().get后轮距().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_车身().get最小离地间隙().getFirst());
				map.put("first", prop1.getM_车身().get最小离地间隙().getSecond());
				map.put("Second", prop2.getM_车身().get最小离地间隙().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_车身().get车重().getFirst());
				map.put("first", prop1.getM_车身().get车重().getSecond());
				map.put("Second", prop2.getM_车身().get车重().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_车身().get车身结构().getFirst());
				map.put("first", prop1.getM_车身().get车身结构().getSecond());
				map.put("Second", prop2.getM_车身().get车身结构().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_车身().get车门数().getFirst());
				map.put("first", prop1.getM_车身().get车门数().getSecond());
				map.put("Second", prop2.getM_车身().get车门数().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_车身().get座位数().getFirst());
				map.put("first", prop1.getM_车身().get座位数().getSecond());
				map.put("Second", prop2.getM_车身().get座位数().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_车身().get油箱容积().getFirst());
				map.put("first", prop1.getM_车身().get油箱容积().getSecond());
				map.put("Second", prop2.getM_车身().get油箱容积().getSecond());
				break;
			case 12:
				map.put("name", prop1.getM_车身().get行李箱容积().getFirst());
				map.put("first", prop1.getM_车身().get行李箱容积().getSecond());
				map.put("Second", prop2.getM_车身().get行李箱容积().getSecond());
				break;				
			default:
				break;
			}
			childList2.add(map);
			// Same difference rule as the first section: for example, 长度 values "4500" and "4500"
			// are left out of childList2_1, while "4500" and "4600" go in.
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList2_1.add(map);
			}
		}
		//发动机
		List<Map<String, String>> childList3 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList3_1 = new ArrayList<Map<String, String>>();
		// Section 2, 发动机: 23 rows, cases 0 to 22, filling childList3 and childList3_1 for title
		// prop[2].
		for(int i=0;i<23;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_发动机().get发动机型号().getFirst());
				map.put("first", prop1.getM_发动机().get发动机型号().getSecond());
				map.put("Second", prop2.getM_发动机().get发动机型号().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_发动机().get排量().getFirst());
				map.put("first", prop1.getM_发动机().get排量().getSecond());
				map.put("Second", prop2.getM_发动机().get排量().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_发动机().get排量级别().getFirst());
				map.put("first", prop1.getM_发动机().get排量级别().getSecond());
				map.put("Second", prop2.getM_发动机().get排量级别().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_发动机().get进气形式().getFirst());
				map.put("first", prop1.getM_发动机().get进气形式().getSecond());
				map.put("Second", prop2.getM_发动机().get进气形式().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_发动机().get气缸排列形式().getFirst());
				map.put("first", prop1.getM_发动机().get气缸排列形式().getSecond());
				map.put("Second", prop2.getM_发动机().get气缸排列形式().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_发动机().get气缸数().getFirst());
				map.put("first", prop1.getM_发动机().get气缸数().getSecond());
				map.put("Second", prop2.getM_发动机().get气缸数().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_发动机().get每缸气门数().getFirst());
				map.put("first", prop1.getM_发动机().get每缸气门数().getSecond());
				map.put("Second", prop2.getM_发动机().get每缸气门数().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_发动机().get压缩比().getFirst());
				map.put("first", prop1.getM_发动机().get压缩比().getSecond());
				map.put("Second", prop2.getM_发动机().get压缩比().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_发动机().get配气机构().getFirst());
				map.put("first", prop1.getM_发动机().get配气机构().getSecond());
				map.put("Second", prop2.getM_发动机().get配气机构().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_发动机().get缸径().getFirst());
				map.put("first", prop1.getM_发动机().get缸径().getSecond());
				map.put("Second", prop2.getM_发动机().get缸径().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_发动机().get冲程().getFirst());
				map.put("first", prop1.getM_发动机().get冲程().getSecond());
				map.put("Second", prop2.getM_发动机().get冲程().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_发动机().get最大马力().getFirst());
				map.put("first", prop1.getM_发动机().get最大马力().getSecond());
				map.put("Second", prop2.getM_发动机().get最大马力().getSecond());
				break;
			case 12:
				map.put("name", prop1.getM_发动机().get最大功率().getFirst());
				map.put("first", prop1.getM_发动机().get最大功率().getSecond());
				map.put("Second", prop2.getM_发动机().get最大功率().getSecond());
				break;
			case 13:
				map.put("name", prop1.getM_发动机().get最大功率转速().getFirst());
				map.put("first", prop1.getM_发动机().get最大功率转速().getSecond());
				map.put("Second", prop2.getM_发动机().get最大功率转速().getSecond());
				break;
			case 14:
				map.put("name", prop1.getM_发动机().get最大扭矩().getFirst());
				map.put("first", prop1.getM_发动机().get最大扭矩().getSecond());
				map.put("Second", prop2.getM_发动机().get最大扭矩().getSecond());
				break;
			case 15:
				map.put("name", prop1.getM_发动机().get最大扭矩转速().getFirst());
				map.put("first", prop1.getM_发动机().get最大扭矩转速().getSecond());
				map.put("Second", prop2.getM_发动机().get最大扭矩转速().getSecond());
				break;
			case 16:
				map.put("name", prop1.getM_发动机().get发动机特有技术().getFirst());
				map.put("first", prop1.getM_发动机().get发动机特有技术().getSecond());
				map.put("Second", prop2.getM_发动机().get发动机特有技术().getSecond());
				break;	
			case 17:
				map.put("name", prop1.getM_发动机().get燃油().getFirst());
				map.put("first", prop1.getM_发动机().get燃油().getSecond());
				map.put("Second", prop2.getM_发动机().get燃油().getSecond());
				break;	
			case 18:
				map.put("name", prop1.getM_发动机().get燃油标号().getFirst());
				map.put("first", prop1.getM_发动机().get燃油标号().getSecond());
				map.put("Second", prop2.getM_发动机().get燃油标号().getSecond());
				break;	
			case 19:
				map.put("name", prop1.getM_发动机().get供油方式().getFirst());
				map.put("first", prop1.getM_发动机().get供油方式().getSecond());
				map.put("Second", prop2.getM_发动机().get供油方式().getSecond());
				break;	
			case 20:
				map.put("name", prop1.getM_发动机().get缸盖材料().getFirst());
				map.put("first", prop1.getM_发动机().get缸盖材料().getSecond());
				map.put("Second", prop2.getM_发动机().get缸盖材料().getSecond());
				break;	
			case 21:
				map.put("name", prop1.getM_发动机().get缸体材料().getFirst());
				map.put("first", prop1.getM_发动机().get缸体材料().getSecond());
				map.put("Second", prop2.getM_发动机().get缸体材料().getSecond());
				break;	
			case 22:
				map.put("name", prop1.getM_发动机().get环保标准().getFirst());
				map.put("first", prop1.getM_发动机().get环保标准().getSecond());
				map.put("Second", prop2.getM_发动机().get环保标准().getSecond());
				break;	
			default:
				break;
			}
			childList3.add(map);
			// Rows enter childList3_1 in the same order as childList3, so the differing view keeps
			// the full view's relative order with the matching rows taken out.
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList3_1.add(map);
			}
		}
		//变速箱
		List<Map<String, String>> childList4 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList4_1 = new ArrayList<Map<String, String>>();
		// Section 3, 变速箱: the smallest section at 3 rows, filling childList4 and childList4_1 for
		// title prop[3].
		for(int i=0;i<3;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_变速箱().get名称().getFirst());
				map.put("first", prop1.getM_变速箱().get名称().getSecond());
				map.put("Second", prop2.getM_变速箱().get名称().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_变速箱().get挡位个数().getFirst());
				map.put("first", prop1.getM_变速箱().get挡位个数().getSecond());
				map.put("Second", prop2.getM_变速箱().get挡位个数().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_变速箱().get变速箱类型().getFirst());
				map.put("first", prop1.getM_变速箱().get变速箱类型().getSecond());
				map.put("Second", prop2.getM_变速箱().get变速箱类型().getSecond());
				break;
			default:
				break;
			}
			childList4.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList4_1.add(map);
			}
		}
		//底盘转向
		List<Map<String, String>> childList5 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList5_1 = new ArrayList<Map<String, String>>();
		// Section 4, 底盘转向: 4 rows, cases 0 to 3, filling childList5 and childList5_1 for title
		// prop[4].
		for(int i=0;i<4;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_底盘转向().get驱动方式().getFirst());
				map.put("first", prop1.getM_底盘转向().get驱动方式().getSecond());
				map.put("Second", prop2.getM_底盘转向().get驱动方式().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_底盘转向().get前悬挂类型().getFirst());
				map.put("first", prop1.getM_底盘转向().get前悬挂类型().getSecond());
				map.put("Second", prop2.getM_底盘转向().get前悬挂类型().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_底盘转向().get后悬挂类型().getFirst());
				map.put("first", prop1.getM_底盘转向().get后悬挂类型().getSecond());
				map.put("Second", prop2.getM_底盘转向().get后悬挂类型().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_底盘转向().get助力类型().getFirst());
				map.put("first", prop1.getM_底盘转向().get助力类型().getSecond());
				map.put("Second", prop2.getM_底盘转向().get助力类型().getSecond());
				break;
			default:
				break;
			}
			childList5.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList5_1.add(map);
			}
		}
		//车轮制动
		List<Map<String, String>> childList6 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList6_1 = new ArrayList<Map<String, String>>();
		// Section 5, 车轮制动: 6 rows, cases 0 to 5, filling childList6 and childList6_1 for title
		// prop[5].
		for(int i=0;i<6;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_车轮制动().get前制动器类型().getFirst());
				map.put("first", prop1.getM_车轮制动().get前制动器类型().getSecond());
				map.put("Second", prop2.getM_车轮制动().get前制动器类型().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_车轮制动().get后制动器类型().getFirst());
				map.put("first", prop1.getM_车轮制动().get后制动器类型().getSecond());
				map.put("Second", prop2.getM_车轮制动().get后制动器类型().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_车轮制动().get驻车制动类型().getFirst());
				map.put("first", prop1.getM_车轮制动().get驻车制动类型().getSecond());
				map.put("Second", prop2.getM_车轮制动().get驻车制动类型().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_车轮制动().get前轮胎规格().getFirst());
				map.put("first", prop1.getM_车轮制动().get前轮胎规格().getSecond());
				map.put("Second", prop2.getM_车轮制动().get前轮胎规格().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_车轮制动().get后轮胎规格().getFirst());
				map.put("first", prop1.getM_车轮制动().get后轮胎规格().getSecond());
				map.put("Second", prop2.getM_车轮制动().get后轮胎规格().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_车轮制动().get备胎().getFirst());
				map.put("first", prop1.getM_车轮制动().get备胎().getSecond());
				map.put("Second", prop2.getM_车轮制动().get备胎().getSecond());
				break;
			default:
				break;
			}
			childList6.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList6_1.add(map);
			}
		}
		//安全装备
		List<Map<String, String>> childList7 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList7_1 = new ArrayList<Map<String, String>>();
		// Section 6, 安全装备: 14 rows, cases 0 to 13, filling childList7 and childList7_1 for title
		// prop[6].
		for(int i=0;i<14;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_安全装备().get驾驶座安全气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get驾驶座安全气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get驾驶座安全气囊().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_安全装备().get副驾驶安全气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get副驾驶安全气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get副驾驶安全气囊().getSecond());
				break;				
			case 2:
				map.put("name", prop1.getM_安全装备().get前排侧气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get前排侧气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get前排侧气囊().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_安全装备().get后排侧气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get后排侧气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get后排侧气囊().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_安全装备().get前排头部气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get前排头部气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get前排头部气囊().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_安全装备().get后排头部气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get后排头部气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get后排头部气囊().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_安全装备().get膝部气囊().getFirst());
				map.put("first", prop1.getM_安全装备().get膝部气囊().getSecond());
				map.put("Second", prop2.getM_安全装备().get膝部气囊().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_安全装备().get安全带未系提示().getFirst());
				map.put("first", prop1.getM_安全装备().get安全带未系提示().getSecond());
				map.put("Second", prop2.getM_安全装备().get安全带未系提示().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_安全装备().get发动机电子防盗().getFirst());
				map.put("first", prop1.getM_安全装备().get发动机电子防盗().getSecond());
				map.put("Second", prop2.getM_安全装备().get发动机电子防盗().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_安全装备().get车内中控锁().getFirst());
				map.put("first", prop1.getM_安全装备().get车内中控锁().getSecond());
				map.put("Second", prop2.getM_安全装备().get车内中控锁().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_安全装备().get遥控钥匙().getFirst());
				map.put("first", prop1.getM_安全装备().get遥控钥匙().getSecond());
				map.put("Second", prop2.getM_安全装备().get遥控钥匙().getSecond());
				break;	
			case 11:
				map.put("name", prop1.getM_安全装备().get无钥匙启动系统().getFirst());
				map.put("first", prop1.getM_安全装备().get无钥匙启动系统().getSecond());
				map.put("Second", prop2.getM_安全装备().get无钥匙启动系统().getSecond());
				break;
			case 12:
				// Cases 12 and 13 use getters whose names start with Latin letters; the label
				// shown is still whatever getFirst returns, not the getter name.
				map.put("name", prop1.getM_安全装备().getFIX儿童座椅接口().getFirst());
				map.put("first", prop1.getM_安全装备().getFIX儿童座椅接口().getSecond());
				map.put("Second", prop2.getM_安全装备().getFIX儿童座椅接口().getSecond());
				break;
			case 13:
				map.put("name", prop1.getM_安全装备().getLATCH儿童座椅接口().getFirst());
				map.put("first", prop1.getM_安全装备().getLATCH儿童座椅接口().getSecond());
				map.put("Second", prop2.getM_安全装备().getLATCH儿童座椅接口().getSecond());
				break;
			default:
				break;
			}
			childList7.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList7_1.add(map);
			}
		}
		//操控配置
		List<Map<String, String>> childList8 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList8_1 = new ArrayList<Map<String, String>>();
		// Section 7, 操控配置: 12 rows, cases 0 to 11, filling childList8 and childList8_1 for title
		// prop[7].
		for(int i=0;i<12;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_操控配置().getABS防抱死().getFirst());
				map.put("first", prop1.getM_操控配置().getABS防抱死().getSecond());
				map.put("Second", prop2.getM_操控配置().getABS防抱死().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_操控配置().get制动力分配().getFirst());
				map.put("first", prop1.getM_操控配置().get制动力分配().getSecond());
				map.put("Second", prop2.getM_操控配置().get制动力分配().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_操控配置().get刹车辅助().getFirst());
				map.put("first", prop1.getM_操控配置().get刹车辅助().getSecond());
				map.put("Second", prop2.getM_操控配置().get刹车辅助().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_操控配置().get牵引力控制().getFirst());
				map.put("first", prop1.getM_操控配置().get牵引力控制().getSecond());
				map.put("Second", prop2.getM_操控配置().get牵引力控制().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_操控配置().get车身稳定控制().getFirst());
				map.put("first", prop1.getM_操控配置().get车身稳定控制().getSecond());
				map.put("Second", prop2.getM_操控配置().get车身稳定控制().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_操控配置().get自动驻车_上坡辅助().getFirst());
				map.put("first", prop1.getM_操控配置().get自动驻车_上坡辅助().getSecond());
				map.put("Second", prop2.getM_操控配置().get自动驻车_上坡辅助().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_操控配置().get陡坡缓降().getFirst());
				map.put("first", prop1.getM_操控配置().get陡坡缓降().getSecond());
				map.put("Second", prop2.getM_操控配置().get陡坡缓降().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_操控配置().get可调悬挂().getFirst());
				map.put("first", prop1.getM_操控配置().get可调悬挂().getSecond());
				map.put("Second", prop2.getM_操控配置().get可调悬挂().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_操控配置().get空气悬挂().getFirst());
				map.put("first", prop1.getM_操控配置().get空气悬挂().getSecond());
				map.put("Second", prop2.getM_操控配置().get空气悬挂().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_操控配置().get胎压监测装置().getFirst());
				map.put("first", prop1.getM_操控配置().get胎压监测装置().getSecond());
				map.put("Second", prop2.getM_操控配置().get胎压监测装置().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_操控配置().get零胎压继续行驶().getFirst());
				map.put("first", prop1.getM_操控配置().get零胎压继续行驶().getSecond());
				map.put("Second", prop2.getM_操控配置().get零胎压继续行驶().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_操控配置().get可变转向比().getFirst());
				map.put("first", prop1.getM_操控配置().get可变转向比().getSecond());
				map.put("Second", prop2.getM_操控配置().get可变转向比().getSecond());
				break;
			default:
				break;
			}
			childList8.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList8_1.add(map);
			}
		}
		//外部配置
		List<Map<String, String>> childList9 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList9_1 = new ArrayList<Map<String, String>>();
		// Section 8, 外部配置: 7 rows, cases 0 to 6, filling childList9 and childList9_1 for title
		// prop[8].
		for(int i=0;i<7;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_外部配置().get电动天窗().getFirst());
				map.put("first", prop1.getM_外部配置().get电动天窗().getSecond());
				map.put("Second", prop2.getM_外部配置().get电动天窗().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_外部配置().get全景天窗().getFirst());
				map.put("first", prop1.getM_外部配置().get全景天窗().getSecond());
				map.put("Second", prop2.getM_外部配置().get全景天窗().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_外部配置().get同色后视镜().getFirst());
				map.put("first", prop1.getM_外部配置().get同色后视镜().getSecond());
				map.put("Second", prop2.getM_外部配置().get同色后视镜().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_外部配置().get同色防擦条().getFirst());
				map.put("first", prop1.getM_外部配置().get同色防擦条().getSecond());
				map.put("Second", prop2.getM_外部配置().get同色防擦条().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_外部配置().get运动外观套件().getFirst());
				map.put("first", prop1.getM_外部配置().get运动外观套件().getSecond());
				map.put("Second", prop2.getM_外部配置().get运动外观套件().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_外部配置().get铝合金轮毂().getFirst());
				map.put("first", prop1.getM_外部配置().get铝合金轮毂().getSecond());
				map.put("Second", prop2.getM_外部配置().get铝合金轮毂().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_外部配置().get电动吸合门().getFirst());
				map.put("first", prop1.getM_外部配置().get电动吸合门().getSecond());
				map.put("Second", prop2.getM_外部配置().get电动吸合门().getSecond());
				break;
			default:
				break;
			}
			childList9.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList9_1.add(map);
			}
		}
		//内部配置
		List<Map<String, String>> childList10 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList10_1 = new ArrayList<Map<String, String>>();
		// Section 9, 内部配置: 12 rows, cases 0 to 11, filling childList10 and childList10_1 for title
		// prop[9].
		for(int i=0;i<12;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_内部配置().get真皮方向盘().getFirst());
				map.put("first", prop1.getM_内部配置().get真皮方向盘().getSecond());
				map.put("Second", prop2.getM_内部配置().get真皮方向盘().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_内部配置().get方向盘上下调节().getFirst());
				map.put("first", prop1.getM_内部配置().get方向盘上下调节().getSecond());
				map.put("Second", prop2.getM_内部配置().get方向盘上下调节().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_内部配置().get方向盘前后调节().getFirst());
				map.put("first", prop1.getM_内部配置().get方向盘前后调节().getSecond());
				map.put("Second", prop2.getM_内部配置().get方向盘前后调节().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_内部配置().get方向盘电动调节().getFirst());
				map.put("first", prop1.getM_内部配置().get方向盘电动调节().getSecond());
				map.put("Second", prop2.getM_内部配置().get方向盘电动调节().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_内部配置().get多功能方向盘().getFirst());
				map.put("first", prop1.getM_内部配置().get多功能方向盘().getSecond());
				map.put("Second", prop2.getM_内部配置().get多功能方向盘().getSecond());
				break;				
			case 5:
				map.put("name", prop1.getM_内部配置().get方向盘换挡().getFirst());
				map.put("first", prop1.getM_内部配置().get方向盘换挡().getSecond());
				map.put("Second", prop2.getM_内部配置().get方向盘换挡().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_内部配置().get定速巡航().getFirst());
				map.put("first", prop1.getM_内部配置().get定速巡航().getSecond());
				map.put("Second", prop2.getM_内部配置().get定速巡航().getSecond());
				break;					
			case 7:
				map.put("name", prop1.getM_内部配置().get泊车辅助().getFirst());
				map.put("first", prop1.getM_内部配置().get泊车辅助().getSecond());
				map.put("Second", prop2.getM_内部配置().get泊车辅助().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_内部配置().get倒车视频影像().getFirst());
				map.put("first", prop1.getM_内部配置().get倒车视频影像().getSecond());
				map.put("Second", prop2.getM_内部配置().get倒车视频影像().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_内部配置().get行车电脑显示屏().getFirst());
				map.put("first", prop1.getM_内部配置().get行车电脑显示屏().getSecond());
				map.put("Second", prop2.getM_内部配置().get行车电脑显示屏().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_内部配置().getHUD抬头数字显示().getFirst());
				map.put("first", prop1.getM_内部配置().getHUD抬头数字显示().getSecond());
				map.put("Second", prop2.getM_内部配置().getHUD抬头数字显示().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_内部配置().get左脚休息踏板().getFirst());
				map.put("first", prop1.getM_内部配置().get左脚休息踏板().getSecond());
				map.put("Second", prop2.getM_内部配置().get左脚休息踏板().getSecond());
				break;
			default:
				break;
			}
			childList10.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList10_1.add(map);
			}
		}
		//座椅配置
		List<Map<String, String>> childList11 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList11_1 = new ArrayList<Map<String, String>>();
		// Section 10, 座椅配置: 23 rows, cases 0 to 22, filling childList11 and childList11_1 for
		// title prop[10]; together with 发动机 these are the largest sections.
		for(int i=0;i<23;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_座椅配置().get真皮座椅().getFirst());
				map.put("first", prop1.getM_座椅配置().get真皮座椅().getSecond());
				map.put("Second", prop2.getM_座椅配置().get真皮座椅().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_座椅配置().get运动座椅().getFirst());
				map.put("first", prop1.getM_座椅配置().get运动座椅().getSecond());
				map.put("Second", prop2.getM_座椅配置().get运动座椅().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_座椅配置().get座椅高低调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get座椅高低调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get座椅高低调节().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_座椅配置().get腰部支撑调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get腰部支撑调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get腰部支撑调节().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_座椅配置().get肩部支撑调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get肩部支撑调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get肩部支撑调节().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_座椅配置().get前排座椅电动调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get前排座椅电动调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get前排座椅电动调节().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_座椅配置().get第二排靠背角度调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get第二排靠背角度调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get第二排靠背角度调节().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_座椅配置().get第二排座椅移动().getFirst());
				map.put("first", prop1.getM_座椅配置().get第二排座椅移动().getSecond());
				map.put("Second", prop2.getM_座椅配置().get第二排座椅移动().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_座椅配置().get后排座椅手动调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get后排座椅手动调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后排座椅手动调节().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_座椅配置().get后排座椅电动调节().getFirst());
				map.put("first", prop1.getM_座椅配置().get后排座椅电动调节().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后排座椅电动调节().getSecond());
				break;				
			case 10:
				map.put("name", prop1.getM_座椅配置().get电动座椅记忆().getFirst());
				map.put("first", prop1.getM_座椅配置().get电动座椅记忆().getSecond());
				map.put("Second", prop2.getM_座椅配置().get电动座椅记忆().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_座椅配置().get前排座椅加热().getFirst());
				map.put("first", prop1.getM_座椅配置().get前排座椅加热().getSecond());
				map.put("Second", prop2.getM_座椅配置().get前排座椅加热().getSecond());
				break;
			case 12:
				map.put("name", prop1.getM_座椅配置().get后排座椅加热().getFirst());
				map.put("first", prop1.getM_座椅配置().get后排座椅加热().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后排座椅加热().getSecond());
				break;
			case 13:
				map.put("name", prop1.getM_座椅配置().get座椅通风().getFirst());
				map.put("first", prop1.getM_座椅配置().get座椅通风().getSecond());
				map.put("Second", prop2.getM_座椅配置().get座椅通风().getSecond());
				break;
			case 14:
				map.put("name", prop1.getM_座椅配置().get座椅按摩().getFirst());
				map.put("first", prop1.getM_座椅配置().get座椅按摩().getSecond());
				map.put("Second", prop2.getM_座椅配置().get座椅按摩().getSecond());
				break;
			case 15:
				map.put("name", prop1.getM_座椅配置().get后排座椅整体放倒().getFirst());
				map.put("first", prop1.getM_座椅配置().get后排座椅整体放倒().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后排座椅整体放倒().getSecond());
				break;
			case 16:
				map.put("name", prop1.getM_座椅配置().get后排座椅比例放倒().getFirst());
				map.put("first", prop1.getM_座椅配置().get后排座椅比例放倒().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后排座椅比例放倒().getSecond());
				break;				
			case 17:
				map.put("name", prop1.getM_座椅配置().get第三排座椅().getFirst());
				map.put("first", prop1.getM_座椅配置().get第三排座椅().getSecond());
				map.put("Second", prop2.getM_座椅配置().get第三排座椅().getSecond());
				break;
			case 18:
				map.put("name", prop1.getM_座椅配置().get前座中央扶手().getFirst());
				map.put("first", prop1.getM_座椅配置().get前座中央扶手().getSecond());
				map.put("Second", prop2.getM_座椅配置().get前座中央扶手().getSecond());
				break;					
			case 19:
				map.put("name", prop1.getM_座椅配置().get后座中央扶手().getFirst());
				map.put("first", prop1.getM_座椅配置().get后座中央扶手().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后座中央扶手().getSecond());
				break;
			case 20:
				map.put("name", prop1.getM_座椅配置().get前排杯架().getFirst());
				map.put("first", prop1.getM_座椅配置().get前排杯架().getSecond());
				map.put("Second", prop2.getM_座椅配置().get前排杯架().getSecond());
				break;
			case 21:
				map.put("name", prop1.getM_座椅配置().get后排杯架().getFirst());
				map.put("first", prop1.getM_座椅配置().get后排杯架().getSecond());
				map.put("Second", prop2.getM_座椅配置().get后排杯架().getSecond());
				break;
			case 22:
				// The last case of this section reads 电动后备箱 from the 座椅配置 record, so the row
				// appears under the 座椅配置 group.
				map.put("name", prop1.getM_座椅配置().get电动后备箱().getFirst());
				map.put("first", prop1.getM_座椅配置().get电动后备箱().getSecond());
				map.put("Second", prop2.getM_座椅配置().get电动后备箱().getSecond());
				break;
			default:
				break;
			}
			childList11.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList11_1.add(map);
			}
		}
		//多媒体配置
		List<Map<String, String>> childList12 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList12_1 = new ArrayList<Map<String, String>>();
		// Section 11, 多媒体配置: 21 rows, cases 0 to 20, filling childList12 and childList12_1 for
		// title prop[11].
		for(int i=0;i<21;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_多媒体配置().getGPS导航系统().getFirst());
				map.put("first", prop1.getM_多媒体配置().getGPS导航系统().getSecond());
				map.put("Second", prop2.getM_多媒体配置().getGPS导航系统().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_多媒体配置().get定位互动服务().getFirst());
				map.put("first", prop1.getM_多媒体配置().get定位互动服务().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get定位互动服务().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_多媒体配置().get中控台彩色大屏().getFirst());
				map.put("first", prop1.getM_多媒体配置().get中控台彩色大屏().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get中控台彩色大屏().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_多媒体配置().get人机交互系统().getFirst());
				map.put("first", prop1.getM_多媒体配置().get人机交互系统().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get人机交互系统().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_多媒体配置().get内置硬盘().getFirst());
				map.put("first", prop1.getM_多媒体配置().get内置硬盘().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get内置硬盘().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_多媒体配置().get蓝牙与车载电话().getFirst());
				map.put("first", prop1.getM_多媒体配置().get蓝牙与车载电话().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get蓝牙与车载电话().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_多媒体配置().get蓝牙系统().getFirst());
				map.put("first", prop1.getM_多媒体配置().get蓝牙系统().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get蓝牙系统().getSecond());
				break;				
			case 7:
				map.put("name", prop1.getM_多媒体配置().get车载电视().getFirst());
				map.put("first", prop1.getM_多媒体配置().get车载电视().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get车载电视().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_多媒体配置().get车载电话().getFirst());
				map.put("first", prop1.getM_多媒体配置().get车载电话().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get车载电话().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_多媒体配置().get后排液晶屏().getFirst());
				map.put("first", prop1.getM_多媒体配置().get后排液晶屏().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get后排液晶屏().getSecond());
				break;				
			case 10:
				map.put("name", prop1.getM_多媒体配置().get外接音源接口().getFirst());
				map.put("first", prop1.getM_多媒体配置().get外接音源接口().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get外接音源接口().getSecond());
				break;
			case 11:
				map.put("name", prop1.getM_多媒体配置().getCD支持MP3_WMA().getFirst());
				map.put("first", prop1.getM_多媒体配置().getCD支持MP3_WMA().getSecond());
				map.put("Second", prop2.getM_多媒体配置().getCD支持MP3_WMA().getSecond());
				break;
			case 12:
				map.put("name", prop1.getM_多媒体配置().get单碟CD().getFirst());
				map.put("first", prop1.getM_多媒体配置().get单碟CD().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get单碟CD().getSecond());
				break;
			case 13:
				map.put("name", prop1.getM_多媒体配置().get虚拟多碟CD().getFirst());
				map.put("first", prop1.getM_多媒体配置().get虚拟多碟CD().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get虚拟多碟CD().getSecond());
				break;				
			case 14:
				map.put("name", prop1.getM_多媒体配置().get多碟CD系统().getFirst());
				map.put("first", prop1.getM_多媒体配置().get多碟CD系统().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get多碟CD系统().getSecond());
				break;
			case 15:
				map.put("name", prop1.getM_多媒体配置().get单碟DVD().getFirst());
				map.put("first", prop1.getM_多媒体配置().get单碟DVD().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get单碟DVD().getSecond());
				break;
			case 16:
				map.put("name", prop1.getM_多媒体配置().get多碟DVD系统().getFirst());
				map.put("first", prop1.getM_多媒体配置().get多碟DVD系统().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get多碟DVD系统().getSecond());
				break;
			case 17:
				// Cases 17 to 20 read four separate getters with different suffixes; each becomes
				// its own row, labelled by that field's getFirst.
				map.put("name", prop1.getM_多媒体配置().get喇叭扬声器系统23().getFirst());
				map.put("first", prop1.getM_多媒体配置().get喇叭扬声器系统23().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get喇叭扬声器系统23().getSecond());
				break;
			case 18:
				map.put("name", prop1.getM_多媒体配置().get喇叭扬声器系统45().getFirst());
				map.put("first", prop1.getM_多媒体配置().get喇叭扬声器系统45().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get喇叭扬声器系统45().getSecond());
				break;
			case 19:
				map.put("name", prop1.getM_多媒体配置().get喇叭扬声器系统67().getFirst());
				map.put("first", prop1.getM_多媒体配置().get喇叭扬声器系统67().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get喇叭扬声器系统67().getSecond());
				break;
			case 20:
				map.put("name", prop1.getM_多媒体配置().get喇叭扬声器系统8().getFirst());
				map.put("first", prop1.getM_多媒体配置().get喇叭扬声器系统8().getSecond());
				map.put("Second", prop2.getM_多媒体配置().get喇叭扬声器系统8().getSecond());
				break;
			default:
				break;
			}
			childList12.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList12_1.add(map);
			}
		}
		//灯光配置
		List<Map<String, String>> childList13 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList13_1 = new ArrayList<Map<String, String>>();
		// Section 12, 灯光配置: 9 rows, cases 0 to 8, filling childList13 and childList13_1 for title
		// prop[12].
		for(int i=0;i<9;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_灯光配置().get氙气大灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get氙气大灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get氙气大灯().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_灯光配置().get日间行车灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get日间行车灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get日间行车灯().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_灯光配置().get自动头灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get自动头灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get自动头灯().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_灯光配置().get转向头灯_辅助灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get转向头灯_辅助灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get转向头灯_辅助灯().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_灯光配置().get前雾灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get前雾灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get前雾灯().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_灯光配置().get后雾灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get后雾灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get后雾灯().getSecond());
				break;				
			case 6:
				map.put("name", prop1.getM_灯光配置().get大灯高度可调().getFirst());
				map.put("first", prop1.getM_灯光配置().get大灯高度可调().getSecond());
				map.put("Second", prop2.getM_灯光配置().get大灯高度可调().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_灯光配置().get大灯清洗装置().getFirst());
				map.put("first", prop1.getM_灯光配置().get大灯清洗装置().getSecond());
				map.put("Second", prop2.getM_灯光配置().get大灯清洗装置().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_灯光配置().get车内氛围灯().getFirst());
				map.put("first", prop1.getM_灯光配置().get车内氛围灯().getSecond());
				map.put("Second", prop2.getM_灯光配置().get车内氛围灯().getSecond());
				break;
			default:
				break;
			}
			childList13.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList13_1.add(map);
			}
		}
		//玻璃_后视镜
		List<Map<String, String>> childList14 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList14_1 = new ArrayList<Map<String, String>>();
		// Section 13, 玻璃_后视镜: 14 rows, cases 0 to 13, filling childList14 and childList14_1 for
		// title prop[13].
		for(int i=0;i<14;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_玻璃_后视镜().get前电动车窗().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get前电动车窗().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get前电动车窗().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_玻璃_后视镜().get后电动车窗().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后电动车窗().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后电动车窗().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_玻璃_后视镜().get车窗防夹手功能().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get车窗防夹手功能().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get车窗防夹手功能().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_玻璃_后视镜().get防紫外线与隔热玻璃().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get防紫外线与隔热玻璃().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get防紫外线与隔热玻璃().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_玻璃_后视镜().get后视镜电动调节().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后视镜电动调节().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后视镜电动调节().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_玻璃_后视镜().get后视镜加热().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后视镜加热().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后视镜加热().getSecond());
				break;				
			case 6:
				map.put("name", prop1.getM_玻璃_后视镜().get后视镜自动防眩目().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后视镜自动防眩目().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后视镜自动防眩目().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_玻璃_后视镜().get后视镜电动折叠().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后视镜电动折叠().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后视镜电动折叠().getSecond());
				break;
			case 8:
				map.put("name", prop1.getM_玻璃_后视镜().get后视镜记忆().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后视镜记忆().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后视镜记忆().getSecond());
				break;
			case 9:
				map.put("name", prop1.getM_玻璃_后视镜().get后风挡遮阳帘().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后风挡遮阳帘().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后风挡遮阳帘().getSecond());
				break;
			case 10:
				map.put("name", prop1.getM_玻璃_后视镜().get后排侧遮阳帘().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后排侧遮阳帘().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后排侧遮阳帘().getSecond());
				break;				
			case 11:
				map.put("name", prop1.getM_玻璃_后视镜().get遮阳板化妆镜().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get遮阳板化妆镜().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get遮阳板化妆镜().getSecond());
				break;
			case 12:
				map.put("name", prop1.getM_玻璃_后视镜().get后雨刷().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get后雨刷().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get后雨刷().getSecond());
				break;
			case 13:
				map.put("name", prop1.getM_玻璃_后视镜().get感应雨刷().getFirst());
				map.put("first", prop1.getM_玻璃_后视镜().get感应雨刷().getSecond());
				map.put("Second", prop2.getM_玻璃_后视镜().get感应雨刷().getSecond());
				break;
			default:
				break;
			}
			childList14.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList14_1.add(map);
			}
		}
		//空调_冰箱
		List<Map<String, String>> childList15 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList15_1 = new ArrayList<Map<String, String>>();
		// Section 14, 空调_冰箱: 7 rows, cases 0 to 6, filling childList15 and childList15_1 for title
		// prop[14].
		for(int i=0;i<7;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_空调_冰箱().get手动空调().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get手动空调().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get手动空调().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_空调_冰箱().get自动空调().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get自动空调().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get自动空调().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_空调_冰箱().get后排独立空调().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get后排独立空调().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get后排独立空调().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_空调_冰箱().get后座出风口().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get后座出风口().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get后座出风口().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_空调_冰箱().get温度分区控制().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get温度分区控制().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get温度分区控制().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_空调_冰箱().get空气调节_花粉过滤().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get空气调节_花粉过滤().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get空气调节_花粉过滤().getSecond());
				break;
			case 6:
				map.put("name", prop1.getM_空调_冰箱().get车载冰箱().getFirst());
				map.put("first", prop1.getM_空调_冰箱().get车载冰箱().getSecond());
				map.put("Second", prop2.getM_空调_冰箱().get车载冰箱().getSecond());
				break;
			default:
				break;
			}
			childList15.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList15_1.add(map);
			}
		}
		//高科技配置
		List<Map<String, String>> childList16 = new ArrayList<Map<String, String>>();
		List<Map<String, String>> childList16_1 = new ArrayList<Map<String, String>>();
		// Section 15, 高科技配置: the last section, 8 rows, cases 0 to 7, filling childList16 and
		// childList16_1 for title prop[15].
		for(int i=0;i<8;i++){
			Map<String, String> map=new HashMap<String, String>();
			switch (i) {
			case 0:
				map.put("name", prop1.getM_高科技配置().get自动泊车入位().getFirst());
				map.put("first", prop1.getM_高科技配置().get自动泊车入位().getSecond());
				map.put("Second", prop2.getM_高科技配置().get自动泊车入位().getSecond());
				break;
			case 1:
				map.put("name", prop1.getM_高科技配置().get并线辅助().getFirst());
				map.put("first", prop1.getM_高科技配置().get并线辅助().getSecond());
				map.put("Second", prop2.getM_高科技配置().get并线辅助().getSecond());
				break;
			case 2:
				map.put("name", prop1.getM_高科技配置().get主动刹车主动安全系统().getFirst());
				map.put("first", prop1.getM_高科技配置().get主动刹车主动安全系统().getSecond());
				map.put("Second", prop2.getM_高科技配置().get主动刹车主动安全系统().getSecond());
				break;
			case 3:
				map.put("name", prop1.getM_高科技配置().get整体主动转向系统().getFirst());
				map.put("first", prop1.getM_高科技配置().get整体主动转向系统().getSecond());
				map.put("Second", prop2.getM_高科技配置().get整体主动转向系统().getSecond());
				break;
			case 4:
				map.put("name", prop1.getM_高科技配置().get夜视系统().getFirst());
				map.put("first", prop1.getM_高科技配置().get夜视系统().getSecond());
				map.put("Second", prop2.getM_高科技配置().get夜视系统().getSecond());
				break;
			case 5:
				map.put("name", prop1.getM_高科技配置().get中控液晶屏分屏显示().getFirst());
				map.put("first", prop1.getM_高科技配置().get中控液晶屏分屏显示().getSecond());
				map.put("Second", prop2.getM_高科技配置().get中控液晶屏分屏显示().getSecond());
				break;				
			case 6:
				map.put("name", prop1.getM_高科技配置().get自适应巡航().getFirst());
				map.put("first", prop1.getM_高科技配置().get自适应巡航().getSecond());
				map.put("Second", prop2.getM_高科技配置().get自适应巡航().getSecond());
				break;
			case 7:
				map.put("name", prop1.getM_高科技配置().get全景摄像头().getFirst());
				map.put("first", prop1.getM_高科技配置().get全景摄像头().getSecond());
				map.put("Second", prop2.getM_高科技配置().get全景摄像头().getSecond());
				break;			
			default:
				break;
			}
			// After this loop all 32 row lists are built, but none is reachable from the screen
			// until it is appended to childrenList or childrenList2 below.
			childList16.add(map);
			if(!sameValue(map.get("first"), map.get("Second"))){
				childList16_1.add(map);
			}
		}
		
		//添加数据
		childrenList.add(childList1);
		if(childList1_1.size()>=0){
			// The differing rows and their title are appended together, so childrenList2 and
			// groupList2 grow in step and group i of the differing view reads its rows from index
			// i.
			childrenList2.add(childList1_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			// Each title map here is a new object rather than the one in groupList, though both
			// carry the same string from prop.
			groupMap.put("groupProp", prop[0]);
			groupList2.add(groupMap);
		}
		
		// From here to the end, each block repeats the same pairing for the next section: full
		// list into childrenList, differing list into childrenList2, and a prop title into
		// groupList2.
		childrenList.add(childList2);
		if(childList2_1.size()>=0){
			childrenList2.add(childList2_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[1]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList3);
		if(childList3_1.size()>=0){
			childrenList2.add(childList3_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[2]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList4);
		if(childList4_1.size()>=0){
			childrenList2.add(childList4_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[3]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList5);
		if(childList5_1.size()>=0){
			childrenList2.add(childList5_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[4]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList6);
		if(childList6_1.size()>=0){
			childrenList2.add(childList6_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[5]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList7);
		if(childList7_1.size()>=0){
			childrenList2.add(childList7_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[6]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList8);
		if(childList8_1.size()>=0){
			childrenList2.add(childList8_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[7]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList9);
		if(childList9_1.size()>=0){
			childrenList2.add(childList9_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[8]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList10);
		if(childList10_1.size()>=0){
			childrenList2.add(childList10_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[9]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList11);
		if(childList11_1.size()>=0){
			childrenList2.add(childList11_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[10]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList12);
		if(childList12_1.size()>=0){
			childrenList2.add(childList12_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[11]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList13);
		if(childList13_1.size()>=0){
			childrenList2.add(childList13_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[12]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList14);
		if(childList14_1.size()>=0){
			childrenList2.add(childList14_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[13]);
			groupList2.add(groupMap);
		}
		
		childrenList.add(childList15);
		if(childList15_1.size()>=0){
			childrenList2.add(childList15_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[14]);
			groupList2.add(groupMap);
		}
		
		// The last pairing links childList16 with prop[15], so the 16 titles and the 16 row lists
		// line up index for index in both views.
		childrenList.add(childList16);
		if(childList16_1.size()>=0){
			childrenList2.add(childList16_1);
			Map<String, String> groupMap=new HashMap<String, String>();
			groupMap.put("groupProp", prop[15]);
			groupList2.add(groupMap);
		}
		
		// After a load the full lists are always shown, whatever dataType holds; the differing
		// lists are shown only when the toggle button is tapped.
		adapter=new CarType_VS_Adapter(CarType_VS.this, childrenList, groupList);
		listView.setAdapter(adapter);
		// Opens 基本参数 straight away, matching what the toggle button does after each switch.
		listView.expandGroup(0);
	}
}
