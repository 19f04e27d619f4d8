/*
 * Lists customer requests of one kind, chosen by the activityType extra (default 1), fetched ten
 * per page from the dealer endpoint. The first page loads on a background thread; refresh resets
 * page to 1 and load more advances it. Every fetch goes through updata, which posts its result to
 * handler so the list changes on the main thread. An empty page rolls page back and turns off auto
 * load, while a non-empty page is merged into result by showNews. When isHomeBg is 1, a more
 * button opens a menu that starts another screen and finishes this one.
 */
package com.lanreto.xpbuy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.cartype.ActivityCarBrand;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_orderUser;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityDealPriceRequest extends BaseActivity{

	private TextView title;
	private Button backBtn;
	private PullListView listView;
	private List<Obj_orderUser> result = new ArrayList<Obj_orderUser>();
	private ActivityDealPriceRequestListAdapter adapter;
	private int activityType = 1;//0代表订车请求,1代表试驾请求,2代表询底价请求,3代表团购请求
	/**
	 * One-based number of the page most recently requested.
	 */
	private int page = 1;
	private Button morebtn;
	private Dialog dialog;
	/**
	 * A value of 1 shows the home-style back button and wires the more menu; any other value hides
	 * the more button.
	 */
	private int isHomeBg = 0;
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;
	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_deal_price_request);
		activityType = getIntent().getIntExtra("activityType", 1);
		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);
		initialize();
		return true;
	}

	private void initialize() {
		
		title = (TextView)findViewById(R.id.title);
		
		switch (activityType) {
		case 0:	
			title.setText("用户订车请求列表");
			break;
		case 1:	
			title.setText("用户试驾请求列表");
			break;
		case 2:	
			title.setText("用户询底价请求列表");
			break;
		case 3:	
			title.setText("用户团购请求列表");
			break;
		default:
			break;
		}
		
		listView = (PullListView)findViewById(R.id.listView);
		
		backBtn = (Button)findViewById(R.id.back_btn);
		morebtn = (Button) findViewById(R.id.morebtn);
		if(isHomeBg==1){
			backBtn.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new View.OnClickListener() {
	    		@Override
					public void onClick(View v) {
						choseNewsDialog(1);
					}
	    	});
		}else{
			backBtn.setBackgroundResource(R.drawable.blue_back_btn);
			morebtn.setVisibility(View.GONE);
		}
		
		// loadMore and refresh call updata directly, so the fetch runs on whichever thread
		// PullListView invokes them on.
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void loadMore() {
				page += 1;
				updata();
			}
		});
		
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void refresh() {
				page = 1;
				updata();
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityDealPriceRequest.this.finish();
			}
		});

		// The first page is fetched off the main thread, and handler brings the result back.
		new Thread(updataRun).start();
		
	}
	Runnable updataRun = new Runnable() {
		
		@Override
		public void run() {
			updata();
		}
	};
	/**
	 * Fetches the current page and posts the list, or null if the fetch threw, to handler as
	 * msg.obj.
	 */
	private void updata(){
		
		List<Obj_orderUser> enl =getData();
		Message msg = handler.obtainMessage();
		msg.obj = enl;
		msg.sendToTarget();
	}
	
	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to that thread's looper and handleMessage can touch the list view.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<Obj_orderUser> len = (List<Obj_orderUser>) msg.obj;
			
			// A null list comes from a failed fetch and is ignored, which leaves the list and page
			// as they were.
			if(len != null ){
				if (len.size() == 0) {
					// Example: if page 3 comes back empty, page returns to 2, so the next load
					// more asks for page 3 again. An empty page 1 stays at 1.
					if (page > 1) {
						page -= 1;
					}
					Toast.makeText(getApplication(), "没有更多数据", Toast.LENGTH_SHORT).show();
					listView.setIsAutoLoadMore(false);	
				}else{
					listView.setIsAutoLoadMore(true);
					showNews(len);
				}
			}

			
		};
	};

	private List<Obj_orderUser> getData() {
		List<Obj_orderUser> enl = null;
		try {
			String actionStr;
			// Type 1 uses getdriveuserinfo and every other type uses getorderuserinfo. For page 2
			// of type 0 the path is Pub/dealer?action=getorderuserinfo&page=2&pagesize=10.
			if(activityType==1){
				actionStr = "getdriveuserinfo";
			}else{
				actionStr = "getorderuserinfo";
			}
			String url = "Pub/dealer?action="+actionStr+"&page=" + page + "&pagesize=10";
			enl = Pub.GetObjList(url, Obj_orderUser.class);

		} catch (Exception e) {
		}
		return enl;

	}

	/**
	 * Page 1 clears the list and builds a new adapter over the same result list, as does a later
	 * page when page 1 brought none. Later pages otherwise append to that list and only notify,
	 * since the adapter reads it directly.
	 */
	private void showNews(List<Obj_orderUser> len) {
		if (page == 1) {
			result.clear();
		}

		result.addAll(len);
		if (page == 1 || adapter == null) {
			adapter = new ActivityDealPriceRequestListAdapter(this, result);
			listView.setAdapter(adapter);

		} else if (page > 1) {
			adapter.notifyDataSetChanged();
		}
		System.out.println("result.size====" + result.size());
	}
	
	/**
	 * Uses the same width and x arithmetic as the contact menu, with five rows. The row for the
	 * current request type gets the highlighted icon and text colour: the third row for type 2 and
	 * the fourth for type 1.
	 */
	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialogg);
		//外部点击可以
		dialog.setCanceledOnTouchOutside(true);
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);

		WindowManager.LayoutParams params = window.getAttributes();
		params.width = Pub.getScreenWidth(this)*2/5;
		
		   Log.d("getScreenWidth","坐标x："+Pub.getScreenWidth(this));
		   Log.d("getScreenHeight","坐标y："+Pub.getScreenHeight(this));
		   
		   Log.d("width","高度："+params.width);
		   Log.d("height","宽度："+params.height);
	
		params.x = Pub.getScreenWidth(this)/2-params.width/2-2;
		window.setAttributes(params);

		
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(TV));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(TV1));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(TV2));
		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(TV3));
		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(TV4));
		
		if(activityType==2){
			ImageView tv3img = (ImageView) dialog.findViewById(R.id.tv3img);
			tv3img.setBackgroundResource(R.drawable.xundijia_btn_bg2);
			TextView tv3txt = (TextView) dialog.findViewById(R.id.tv3txt);
			tv3txt.setTextColor(Color.rgb(234, 173, 4));
		}else if(activityType==1){
			ImageView tv4img = (ImageView) dialog.findViewById(R.id.tv4img);
			tv4img.setBackgroundResource(R.drawable.shijiayuyue_btn_bg2);
			TextView tv4txt = (TextView) dialog.findViewById(R.id.tv4txt);
			tv4txt.setTextColor(Color.rgb(234, 173, 4));
		}
	
		dialog.show();

	}
	/**
	 * Rows 1 and 2 open the car brand list and the news list; rows 3 and 4 target request types 2
	 * and 1.
	 */
	class ChoseNewsClick implements android.view.View.OnClickListener {

		private int what;

		public ChoseNewsClick(int what) {
			
			this.what = what;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();

			switch (what) {
			case TV:
				dialog.dismiss();
				return;
			case TV1:
				intent.setClass(getApplication(), ActivityCarBrand.class);
				intent.putExtra("isHomeBg",1);
				break;
			case TV2:
				intent.setClass(getApplication(), ActivityNews.class);
				intent.putExtra("isHomeBg",1);
				break;
			case TV3:
				// Picking the type already shown only closes the menu. Otherwise admins get this
				// list for type 2 and other users get the contact form for it.
				if(activityType==2){
					dialog.dismiss();
					return;
				}else if(UserInfo.isAdmin()){
					intent.setClass(getApplication(), ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 2);
					intent.putExtra("isHomeBg",1);
				}else{
					intent.setClass(getApplication(), ActivitySubmitContactInfo.class);
					intent.putExtra("activityType",2);
					intent.putExtra("isHomeBg",1);
				}
				break;
			case TV4:
				// The same rule applies for type 1: nothing happens when it is already shown, and
				// otherwise admins get the list and others get the form.
				if(activityType==1){
					dialog.dismiss();
					return;
				}else if(UserInfo.isAdmin()){
					intent.setClass(getApplication(), ActivityDealPriceRequest.class);
					intent.putExtra("activityType", 1);
					intent.putExtra("isHomeBg",1);
				}else{
					intent.setClass(getApplication(), ActivitySubmitContactInfo.class);
					intent.putExtra("activityType",1);
					intent.putExtra("isHomeBg",1);
				}
				
				break;
			default:
				break;
			}

			// Every path that reaches here starts the chosen screen with isHomeBg 1, closes the
			// menu and finishes this activity. The new screen therefore replaces this one rather
			// than stacking on it.
			startActivity(intent);
			dialog.dismiss();
			finish();
			
		}

	}
	
}
