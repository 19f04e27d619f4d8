/*
 * Displays a paged list of sign-ups for one item, whose id arrives as the "id" intent extra, in a
 * pull-to-refresh list. baomingRun fetches the current page through baoming, then switches to the
 * UI thread. There it either shows the rows via showData or, on an empty page, turns auto loading
 * off. The shared page field drives paging: refresh sets it to 1 and load-more increments it
 * before rerunning the same runnable. showData clears old rows only when page is 1.
 */
package com.lanreto.xpbuy.youhui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.PullListView;
import com.lanreto.xpbuy.obj.Obj_BaoMing;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoMingActivity extends Activity {
	private Button backBtn;
	private PullListView listView;
	private int page = 1;
	private int yhid;
	private List<Map<String, String>> listItems = new ArrayList<Map<String,String>>();
	private BaoMingAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baominglist);
		listView = (PullListView) findViewById(R.id.listView);
		backBtn = (Button)findViewById(R.id.back_btn);
		// Defaults to 0 when the extra is absent, and that value then goes into every request URL.
		yhid = getIntent().getIntExtra("id", 0);//优惠id
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void refresh() {
				page = 1;
				baomingRun.run();
			}
		});
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void loadMore() {
				page = page+1;
				baomingRun.run();
			}
		});
		new Thread(baomingRun).start();
	}
	Runnable baomingRun = new Runnable() {
		
		@Override
		public void run() {
			final List<Obj_BaoMing> lbaoming = baoming();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// A null list, which baoming returns when the request throws, leaves both the
					// list and page untouched, so page keeps whatever value the listener set.
					if(lbaoming != null){
						if(lbaoming.size()==0){
							// Rolls back the load-more increment so the next load asks for the
							// same page again; for example, an empty page 3 sets page back to 2.
							if(page>1){page--;}
							listView.setIsAutoLoadMore(false);
							UIUtil.toast("无报名信息");
						}else{
						    listView.setIsAutoLoadMore(true);
						    showData(lbaoming);
						}
					}
				}
			});
		}
	};
	private void showData(List<Obj_BaoMing> lbaoming){
		if(page==1){
		     listItems.clear();
		}
		for(int i=0;i<lbaoming.size();i++){
			Map<String, String> map = new HashMap<String, String>();
			Obj_BaoMing baoming = lbaoming.get(i);
			String bmid = baoming.getBmid();
			String name = baoming.getName();
			String phone = baoming.getPhone();
			String state = baoming.getDealstate();
			map.put("bmid", bmid);
			map.put("name", name);
			map.put("phone", phone);
			map.put("state", state);
			listItems.add(map);
		}
		// The adapter is built once around listItems itself, so later pages only need
		// notifyDataSetChanged.
		if(adapter==null){
			adapter = new BaoMingAdapter(BaoMingActivity.this,listItems,yhid+"");
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	private List<Obj_BaoMing> baoming(){
		List<Obj_BaoMing> lbaoming = null;
		try {
			String url = "Pub/dealer?action=y_youhuibm&id="+yhid+"&page="+page+"&pagesize=10";
			lbaoming = Pub.GetObjList(url, Obj_BaoMing.class);
		} catch (Exception e) {
		}
		return lbaoming;
	}
}
