/*
 * Shows one car series: its name, price and discount come from the launching intent, while its
 * property groups and its first picture are loaded on two background threads. Both threads post
 * their results to the shared handler, keyed by message code, so views are only updated on the
 * main thread. The property load is started from onPrepareDialog once showDialog(GETCARINFO) has
 * built the progress dialog. A pop-up menu anchored to the top of the screen opens on launch and
 * again from the more button. Choosing a menu entry opens either a price-request screen or a
 * contact-info screen, depending on whether the user is an admin.
 */
package com.lanreto.xpbuy.cartype;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityDealPriceRequest;
import com.lanreto.xpbuy.ActivitySubmitContactInfo;
import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.comm.SimpleImageLoader;
import com.lanreto.xpbuy.obj.Obj_Img;
import com.lanreto.xpbuy.obj.Obj_ModelProp;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTypeDetailActivity extends BaseActivity{

	
	private Button back;
	private Button morebtn;
	private ImageView carImage;
	private TextView carName;
	private TextView carPrice;
	private TextView discountInfo;
	private TextView picCount;
	private Dialog dialog;
	
	private ScrollView scrollView;
	
	private ExpandableListView carInfoList;
	
	/**
	 * GETCARINFO is both the managed-dialog id passed to showDialog and the handler code for the
	 * property result; GETIMG is the handler code for the image result.
	 */
	private final int GETCARINFO = 0;
	private final int GETIMG = 1;
	private int carTypeId;
	private String carTypeName= "";
	private String price = "";
	private String carDiscountInfo = "";
	private int imgCount = 0;
	// 弹出菜单中各项的编号
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2= 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		 setContentView(R.layout.car_type_detail);
		 // carTypeId falls back to 0 when the extra is missing; the three string extras may be
		 // null, and init checks them before setting any text.
		 carTypeId = getIntent().getIntExtra("carTypeId", 0);
		 carTypeName = getIntent().getStringExtra("carTypeName");
		 price = getIntent().getStringExtra("price");
		 carDiscountInfo = getIntent().getStringExtra("carDiscountInfo");
		 Log.d("--传入的车系carTypeId------"+carTypeId);
		 Log.d("--传入的车系carTypeName------"+carTypeName);
		 Log.d("--传入的车系price------"+price);
		 Log.d("--传入的车系carDiscountInfo------"+carDiscountInfo);
		
		 init();
		 // showDialog calls onCreateDialog and then onPrepareDialog, which starts the property
		 // load; the image load runs at the same time on its own thread.
		 this.showDialog(GETCARINFO);
		 new Thread(getImg).start();
		 choseNewsDialog(GETIMG);
		 
		 return true;
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		
		back = (Button)findViewById(R.id.back);
		morebtn = (Button)findViewById(R.id.morebtn);
		
		morebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choseNewsDialog(GETIMG);
				
			}
		});
		
		carImage = (ImageView)findViewById(R.id.carImage);
		carImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// imgCount stays 0 until the image result has been handled, so taps made before
				// then, or on a series with no pictures, do nothing.
				if(imgCount>0){
					Intent intent = new Intent();
					intent.setClass(CarTypeDetailActivity.this, PicListGallery.class);
					intent.putExtra("carTypeId", carTypeId);
					intent.putExtra("imgCount", imgCount);
					startActivity(intent);
				}
			}
		});
		picCount = (TextView)findViewById(R.id.picCount);
		
		carName = (TextView)findViewById(R.id.carName);
		// A null or empty value leaves the layout's default text in place; the same rule applies
		// to price and discount below.
		if(carTypeName != null && !carTypeName.equals("")){
			carName.setText(carTypeName);
		}
		
		carPrice = (TextView)findViewById(R.id.carPrice);
		if(price != null && !price.equals("")){
			carPrice.setText(price);
		}
		
		discountInfo = (TextView)findViewById(R.id.discountInfo);
		if(carDiscountInfo != null && !carDiscountInfo.equals("")){
			discountInfo.setText(carDiscountInfo);
		}
		
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		
		carInfoList = (ExpandableListView)findViewById(R.id.carInfoList);
		// A property opens the whole property list on its own screen.
		carInfoList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				Intent intent = new Intent(CarTypeDetailActivity.this, ParaDetailActivity.class);
				intent.putExtra("carTypeId", carTypeId);
				startActivity(intent);
				return true;
			}
		});
		
		setListener();
	}
	
	private void setListener(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarTypeDetailActivity.this.finish();
			}
		});
	}
	
	private void setOnclick(Button btn,final int activitytype){
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载数据...");
        return dialog;       
    }

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// 准备好要显示在 Dialog 中的数据时，回调用该方法。
		switch (id) {
		case GETCARINFO:
			new Thread(){
				@Override
				public void run() {
					// getData blocks on the network, so it runs off the main thread; the list is
					// handed back through the handler instead of being touched here.
					List<Obj_ModelProp> result = getData();
					Message msg = handler.obtainMessage();
					msg.what= GETCARINFO;
					msg.obj = result;
					msg.sendToTarget();
				}
				
			}.start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The handler is created when the activity is constructed, so handleMessage runs on the main
	 * thread; both worker paths post here.
	 */
	Handler handler = new Handler(){

		@Override
		@SuppressLint("HandlerLeak") 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case GETCARINFO:				
				// removeDialog(0) dismisses and discards the dialog registered under GETCARINFO,
				// so a later showDialog builds and prepares a new one. A null or empty result
				// leaves the list unfilled.
				removeDialog(0);
				List<Obj_ModelProp> result = (List<Obj_ModelProp>)msg.obj;
				if(result != null && result.size() > 0){
					showList(result);
				}
				break;
			case GETIMG:
				Obj_Img result1 = (Obj_Img)msg.obj;
				if(result1 != null){
					// imgCount is set before showImg, and this is what enables the tap-through to
					// the gallery.
					imgCount = result1.getImgCount();
					showImg(result1);
				}
				break;
			default:
				break;
			
			}
		}
		
	};
	
	private List<Obj_ModelProp> getData(){
		// The property list is requested by series id; with the default id of 0, the request is
		// still sent.
		String url = "Pub/dealer?action=carprop&modelids="+ carTypeId + "&type=0";
		List<Obj_ModelProp> proList = Pub.GetObjList(url, Obj_ModelProp.class);
		return proList;
	}
	
	Runnable getImg = new Runnable() {
		
		@Override
		public void run() {
			Obj_Img proList = getImgData();
			Message msg = handler.obtainMessage();
			msg.what = GETIMG;
			msg.obj = proList;
			msg.sendToTarget();
		}
	};
	
	private Obj_Img getImgData(){
		// It asks for one page holding one 300x200 picture; the object returned also carries the
		// total picture count.
		String url = "Pub/dealer?action=carimg&id="+ carTypeId + "&type=1&page=1&pagesize=1&w=300&h=200";
		Obj_Img pro =  Pub.GetObj(url, Obj_Img.class);
		return pro;
	}	
	
	private void showImg(Obj_Img pro){
		// The badge appears only for a positive count, and only the first picture is shown, with a
		// placeholder until it loads.
		if(pro.getImgCount() > 0){
			picCount.setVisibility(View.VISIBLE);
			picCount.setText(pro.getImgCount()+"");
		}
		if(pro.getImglist().size() > 0){
			SimpleImageLoader.display(carImage, pro.getImglist().get(0).getPic(), R.drawable.detail_picture_default);
		}
	}
	
	private void showList(List<Obj_ModelProp> data){
		try {
			// Group i and child list i both come from data[i], so groupList and childrenList stay
			// aligned by index, as the adapter requires.
			List<Map<String,String>> groupList = new ArrayList<Map<String,String>>();
			int i=0;
			for(;i<data.size();i++){
				Map<String,String> groupMap = new HashMap<String,String>();
				groupMap.put("groupProp", data.get(i).getPropTypeName());
				groupList.add(groupMap);
			}
			
			List<List<Map<String,String>>> childrenList = new ArrayList<List<Map<String,String>>>();
			for(i=0;i<groupList.size();i++){
				List<Map<String,String>> childList = new ArrayList<Map<String,String>>();
					for(int j=0;j<data.get(i).getProplist().size();j++){
						Map<String,String> map = new HashMap<String,String>();
						map.put("name", data.get(i).getProplist().get(j).getPropName());
						childList.add(map);
					}
				childrenList.add(childList);
			}
			
			// prop_group is used for both collapsed and expanded groups; each child row binds its
			// "name" value to propName.
			SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(this,groupList,R.layout.prop_group,R.layout.prop_group,new String[]{"groupProp"},
					new int[]{R.id.groupTv},childrenList,R.layout.prop_item,new String[]{"name","first"},
					new int[]{R.id.propName,R.id.carPro});
			Log.d("-----"+adapter);
			carInfoList.setAdapter(adapter);
			// The handler only calls this with a non-empty list, so group 0 exists; any exception
			// is logged and the list keeps its previous state.
			carInfoList.expandGroup(0);
		} catch (Exception e) {
			Log.e("错误信息："+e.toString());
		}
		   
	}
	
	private void choseNewsDialog(int SEETYPE) {

		// Each call builds a new dialog and stores it in the field, and ChoseNewsClick dismisses
		// whatever that field holds.
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialog_car);
		dialog.setCanceledOnTouchOutside(true);
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		
		// For example, a screen 1080 wide gives width 1080*2/5 = 432 and x = (540 - 216) - 2 =
		// 322.
		params.width =Pub.getScreenWidth(this)*2/5;   //宽
		
		Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
		Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
		Log.d("width", "高度："+params.width);
		Log.d("height", "宽度："+params.height);
		params.x = (Pub.getScreenWidth(this)/2-params.width/2)-2;
		window.setAttributes(params);

		LinearLayout tv = (LinearLayout)dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(0));
		
		LinearLayout tv1 = (LinearLayout)dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(1));
		
		LinearLayout tv2 = (LinearLayout)dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(2));
		
		LinearLayout tv3 = (LinearLayout)dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(3));
		
		LinearLayout tv4 = (LinearLayout)dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(4));
		
		dialog.show();
	}
	
	
	/**
	 * Click handler for one pop-up entry; what is the entry's position, TV to TV4.
	 */
	class ChoseNewsClick implements View.OnClickListener {

		private int what;
		public ChoseNewsClick(int what) {
			this.what = what;
		}

		@Override
		public void onClick(View v) {
			int activityType=0;
			Intent intent = new Intent();
			// Entry TV only closes the menu. TV1 to TV4 map to activityType 0, 3, 2 and 1, and any
			// other value keeps 0.
			switch (what) {
			case TV:					
				dialog.dismiss();
				return;
			case TV1:
				activityType=0;
				break;
			case TV2:
				activityType=3;
				break;
			case TV3:				
				activityType=2;
				break;	
			case TV4:								
				activityType=1;
				break;	
			default:										
				break;
			}
			// Admins get only activityType; everyone else also gets carTypeId and carTypeName for
			// the contact form.
			if (UserInfo.isAdmin()) {
				intent.setClass(CarTypeDetailActivity.this,ActivityDealPriceRequest.class);
				intent.putExtra("activityType", activityType);
	        } else {
	        	intent.setClass(CarTypeDetailActivity.this,ActivitySubmitContactInfo.class);
				intent.putExtra("activityType", activityType);
				intent.putExtra("carTypeId", carTypeId);
				intent.putExtra("carTypeName", carTypeName);
	        }		
			startActivity(intent);	
			dialog.dismiss();
		}
	}
}
