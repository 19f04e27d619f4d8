/*
 * An Android screen for choosing a car, built on a three-page ViewPager. Page 0 lists brands
 * sorted by initial letter, with a letter grid that jumps through the list. Page 1 lets the user
 * pick price, class, displacement and gearbox conditions in a nested four-page pager, then fetch
 * matching series and models into an expandable list. Page 2 filters every series by name, brand
 * or pinyin as the user types. Network work runs on threads started from onPrepareDialog and posts
 * back through the handler, while the selected conditions are shared through topText.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.NewsList_Frame;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.WordIndexAdapter;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.module.ChildGallery;
import com.lanreto.xpbuy.obj.Obj_SerialAndModel;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.obj.Obj_ThreeStrPair;
import com.lanreto.xpbuy.obj.Obj_tenStrPairs;
import com.lanreto.xpbuy.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCarBrand extends BaseActivity{
	
	
	/**
	 * Message codes for the handler; GETBRAND also serves as dialog id 0, whose onPrepareDialog
	 * case starts the brand-loading thread.
	 */
	private final int GETBRAND = 0;
	private final int GETIMAGE = 1;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	/**
	 * Left margin that centres the cursor image inside one third of the screen, computed in
	 * InitImageView.
	 */
	private int offset;// 动画图片偏移量
	private int currIndex;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	
	private GridView gridView ;
	private ListView list,list2;
	private List<Obj_SixStrPair> lssp;//所有品牌数据
	private List<Map<String, Object>> brandList;
	private List<Map<String, Object>> brandSearchList;
	private List<Map<String, Object>> brandTempList;
	private CarBrandAdapter carBrandAdapter;
	private CarBrandSearchAdapter carBrandSearchAdapter;
	private EditText car_search_edit;
	private Dialog dialog;
	/**
	 * Range of brand rows currently on screen, kept up to date by the list's scroll listener and
	 * read by notifyDataSetChanged(int) so a finished logo download refreshes the list only when
	 * its row is visible.
	 */
	private int _start_index = 0, _end_index = 0;
	/**
	 * Letter order used both to sort brands in getBrand and as the letter grid's data, so grid
	 * position p stands for index[p].
	 */
	private final String[] index = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	private List<Obj_tenStrPairs> lssp10;//所有车系数据
	
	/**
	 * Parallel arrays built in getAllData: entry i of each describes the same series as
	 * brandSearchList.get(i), which lets the search watcher turn a match at i straight into a list
	 * row.
	 */
	private String[] car,carPinyin,carBrand,carBrandPinyin;
	
	/**
	 * Further message codes, paired with dialog ids 1 and 2 whose workers post them.
	 */
	private final int GETSELECTEDCAR = 2;
	private final int GETSEARCHCAR = 3;
	
	/**
	 * Slide animation for the results panel (hidenLayout), replaced each time the panel opens or
	 * closes.
	 */
	private Animation test;
    
	private CarTypeChoosedChildAdapter childAdapter4;
	
	private CarTypeChoosedListAdapter listAdapter;
	private CarTypeChoosedChildAdapter childAdapter;
	private CarTypeChoosedChildAdapter childAdapter2;
	private CarTypeChoosedChildAdapter childAdapter3;
	
	
	private CarListSelectedExpandableAdapter expandableAdapter;

	/**
	 * Each condition map carries "id", "text" and "type"; the type (1 to 4) names the category,
	 * and the id is what getAllParameter sends to the server.
	 */
	private List<Map<String, String>> text = new ArrayList<Map<String, String>>(); // 价格数据
	private List<Map<String, String>> text2 = new ArrayList<Map<String, String>>(); // 级别数据
	private List<Map<String, String>> text3 = new ArrayList<Map<String, String>>(); // 排量数据
	private List<Map<String, String>> text4 = new ArrayList<Map<String, String>>(); // 变速箱类型
	
	/**
	 * Conditions the user has picked, from any category. It is shared by reference with every grid
	 * adapter and the chip gallery adapter, so removing an entry here changes what they see.
	 */
	private List<Map<String, String>> topText = new ArrayList<Map<String, String>>(); // 已选择的数据
	/**
	 * Click codes for the entries of the pop-up menu built in choseNewsDialog.
	 */
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;
	/**
	 * 读取本地缓存的车系数据，并初始化各筛选条件
	 */
	private void initData() {
		// The cached series data stays in json, which defaults to ""; an empty json later makes
		// onPrepareDialog fetch the data from the server, while a non-empty one is parsed locally
		// by getBrand and by dialog 2.
		if (Pub.GetLocalData("allcars", String.class) != null) {
			json = Pub.GetLocalData("allcars", String.class);
		}
		
		int i;
		//价格选择
		String[] p = "8万以内,8~12万,12~20万,20~30万,30万以上".split(",");
		// Ids 1 to 5 follow the order of the five price bands; for example i = 0 gives {id "1",
		// text first band, type "1"}.
		int[] n = { 1, 2, 3, 4, 5 };
		int[] t = { 1, 1, 1, 1, 1 };
		for ( i = 0; i < p.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", n[i] + "");
			map.put("text", p[i]);
			map.put("type", "" + t[i]);
			text.add(map);
		}
		
		//车型选择
		String[] p2 = "微型车,小型车,中型车,豪华车,中大型车,跑车,SUV,MPV,紧凑车型,皮卡,微客,轻客,轻卡"
				.split(",");
		// Thirteen class ids paired one-to-one with p2, all of category type 2; the id and type
		// arrays must be as long as p2, or the loop below reads past their end.
		int[] n2 = { 1, 2, 3, 4 ,5,6,7,8,9,10,11,12,13};
		int[] t2 = { 2, 2, 2, 2 ,2,2,2,2,2,2,2,2,2};
		for ( i = 0; i < p2.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", n2[i] + "");
			map.put("text", p2[i]);
			map.put("type", "" + t2[i]);
			text2.add(map);
		}
		
		//排量选择
		String[] p3 = "1.0L以下,1.1L~1.6L,1.7L~2.0L,2.1L~2.5L,2.6L~3.0L,3.1L~4.0L,4.0L以上"
				.split(",");
		// Seven displacement bands, category type 3.
		int[] n3 = { 1, 2, 3, 4, 5, 6, 7 };
		int[] t3 = { 3, 3, 3, 3, 3, 3, 3 };
		for ( i = 0; i < p3.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", n3[i] + "");
			map.put("text", p3[i]);
			map.put("type", "" + t3[i]);
			text3.add(map);
		}
		
		//变速箱选择
		String[] p4 = "手动,自动".split(",");
		// Two gearbox kinds, category type 4.
		int[] n4 = { 1, 2 };
		int[] t4 = { 4, 4 };
		for ( i = 0; i < p4.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", n4[i] + "");
			map.put("text", p4[i]);
			map.put("type", "" + t4[i]);
			text4.add(map);
		}
	}
	
	/**
	 * Places the tab cursor under the first tab. For example, a 720 px screen and a 120 px cursor
	 * give offset (240 - 120) / 2 = 60, so the cursor starts at x = 60.
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.car_view_cursor).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	
	
	/**
	 * All three page layouts are inflated up front. Their widgets are looked up and wired lazily
	 * in MyPagerAdapter.instantiateItem, when the pager first creates each page.
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.car_list1, null));
		listViews.add(mInflater.inflate(R.layout.car_list2, null));
		listViews.add(mInflater.inflate(R.layout.car_list3, null));
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}
	
	private GridView car_child_grid1,car_child_grid2,car_child_grid3,car_child_grid4;

	
	private ImageView cursor;// 动画图片
	private Button car1,car2,car3;// 页卡头标

	/**
	 * Adapter for the four condition pages of page 1; page 0 shows price, 1 class, 2 displacement
	 * and 3 gearbox.
	 */
	public class MyChildPagerAdapter extends PagerAdapter {
		public List<View> listChildViews;// 每个页面要显示的view
		public int mCount;// 页卡总数

		public MyChildPagerAdapter(List<View> mListViews) {
			listChildViews = mListViews;
			this.mCount = mListViews.size();
		}

		@Override
		public int getCount() {
			return listChildViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(listChildViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {

			// Any exception from addView is dropped, so the grid setup below still runs.
			try {
				((ViewPager) arg0).addView(listChildViews.get(arg1), 0);
			} catch (Exception e) {
			}
			// Each time a page is instantiated, its grid gets a fresh adapter over that category's
			// list and the shared topText.
			if(arg1 == 0){
				car_child_grid1 = (GridView)arg0.findViewById(R.id.car_child_grid1);
				childAdapter = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text,topText);
				car_child_grid1.setAdapter(childAdapter);
			}else if(arg1 == 1){
				car_child_grid2 = (GridView)arg0.findViewById(R.id.car_child_grid2);
				childAdapter2 = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text2,topText);
				car_child_grid2.setAdapter(childAdapter2);
			}else if(arg1 == 2){
				car_child_grid3 = (GridView)arg0.findViewById(R.id.car_child_grid3);
				childAdapter3 = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text3,topText);
				car_child_grid3.setAdapter(childAdapter3);
			}else if(arg1 == 3){
				car_child_grid4 = (GridView)arg0.findViewById(R.id.car_child_grid4);
				childAdapter4 = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text4,topText);
				car_child_grid4.setAdapter(childAdapter4);
			}
			// The page view itself is the key object, which isViewFromObject compares by identity.
			return listChildViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}
	
	
	/**
	 * 筛选条件页卡切换监听
	 */
	public class MyChildOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Highlights the header button that matches the shown condition page.
			switch (position) {
	         case 0:
	        	 clearChildTextColor(0); 
	        	 break;
	         case 1:
	        	 clearChildTextColor(1);
	        	 break;
	         case 2:
	        	 clearChildTextColor(2);
	        	 break;
	         case 3:
	        	 clearChildTextColor(3);
	        	 break;
			}
		}
	}
	
	
	/**
	 * Header button i switches the child pager to page i.
	 */
	public class MyChildOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyChildOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mChildPager.setCurrentItem(index);// 打开指定的界面
		}
	}
	
	private Button car_child1,car_child2,car_child3,car_child4;// 页卡头标

	private ChildGallery cartype_child;
	/**
	 * 主页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		//一级标签的处理
		@Override
		public void onPageSelected(int position) {
			int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
			int two = one * 2;// 页卡1 -> 页卡3 偏移量
			Animation animation = null;
			 switch (position) {
	         case 0:
	        	 curPositon = 0;
	        	 clearTextColor(0); 
	        	 if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
	        	 // Leaving for the brand list hides the search keyboard.
	        	 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	   			 imm.hideSoftInputFromWindow(car_search_edit.getWindowToken(), 0);
	             break;
	         case 1:
	        	 curPositon = 1;
	        	 clearTextColor(1);
	        	 if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
	        	 InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	     		if (car_search_edit != null) {
	     			imm2.hideSoftInputFromWindow(car_search_edit.getWindowToken(), 0);
	     		}
	             break;
	         case 2:
	        	 curPositon = 2;
        		 clearTextColor(2);
        		 if (currIndex == 0) {
 					animation = new TranslateAnimation(offset, two, 0, 0);
 				} else if (currIndex == 1) {
 					animation = new TranslateAnimation(one, two, 0, 0);
 				}
        		 // Builds the search data the first time page 2 is shown. If getBrand already
        		 // parsed cached series into lssp10, the data is built here at once; otherwise
        		 // dialog 2 starts a loading thread and the handler builds it later.
        		 if(brandSearchList == null){
        			 if(lssp10 != null){
        				  getAllData(lssp10);
        				  getSoftKeyboardOpen();
        			 }else{
        				  showDialog(2);
        			 }
        		 }
        		 getSoftKeyboardOpen();
	             break;
	         }
			 
			 	// currIndex is updated only after the animation is chosen, because the start
			 	// coordinate depends on the previous tab.
			 	currIndex = position;
				// Keeps the cursor at the animation's end point instead of snapping back.
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				cursor.startAnimation(animation);
		}
	}
	
	
	/**
	 * Tab button handler; the constructor also writes curPositon, so after init has built buttons
	 * 0, 1 and 2 in order it holds 2.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
			curPositon = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);// 打开指定的界面
		}
	}
	
	
	/**
	 * Adapter for the three main pages; instantiateItem also wires that page's widgets and
	 * listeners.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;// 每个页面要显示的view
		public int mCount;// 页卡总数

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
			this.mCount = mListViews.size();
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			try {
				((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			} catch (Exception e) {
			}
			// Page 0 holds the brand list and a letter grid one eleventh of the screen wide, for
			// example 720 / 11 = 65 px.
			if(arg1 == 0){
				gridView = (GridView) arg0.findViewById(R.id.wordindex);
				list = (ListView)arg0.findViewById(R.id.carBrandList);
				gridView.setAdapter(new WordIndexAdapter(ActivityCarBrand.this, index));
				curPositon = 0;
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gridView
				.getLayoutParams();
		        params.width = width/11;
		        gridView.setLayoutParams(params);
				gridView.invalidate();
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Scrolls to the first brand whose letter field matches the tapped letter.
						// Because getBrand groups brands by letter, that is the start of the
						// group. Nothing happens if no brand has that letter or brands are not
						// loaded yet.
						if (lssp != null && lssp.size() != 0) {
							String word = index[position];
							for (int i = 0; i < lssp.size(); i++) {
								Obj_SixStrPair ssp = lssp.get(i);
								String four = ssp.getFour().trim();
								if (word.equals(four)) {
									list.setSelection(i);
									break;
								}
							}
						}
					}
				});
				list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row positions match brandList, since carBrandAdapter is built over it.
						String brandId = (String) brandList.get(position).get("id");
						String brand = (String) brandList.get(position).get("brand");
						Intent intent = new Intent(ActivityCarBrand.this,ActivityCarType.class);
						intent.putExtra("id", brandId);
						intent.putExtra("brand", brand);
						 // From activity type 4 or a collect request, the next screen is started
						 // for a result so onActivityResult can pass its choice back; otherwise it
						 // is started plainly.
						 if(activityType == 4){
							    intent.putExtra("activityType", 4);
		    					startActivityForResult(intent,0);
		   				}else if (vs_collect) {
							intent.putExtra("vs_collect", true);
		    				startActivityForResult(intent,0);
						}else{
							startActivity(intent);
						}
					}
				});
				//注册滚动侦听器
				list.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// The end index is clamped to the last item; for example, first 10 with 8
						// visible out of 15 gives 18, clamped to 14.
						_start_index = firstVisibleItem;
						_end_index = firstVisibleItem + visibleItemCount;

						if (_end_index >= totalItemCount)
							_end_index = totalItemCount - 1;
					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}
				});
			}else if(arg1 == 1){
				
				// The child header buttons and child pager are set up only once page 1 has been
				// instantiated, because they are looked up through the activity's view tree.
				InitChildView();
				InitChildViewPager();
				
				cartype_child = (ChildGallery)arg0.findViewById(R.id.cartype_child);
				cartype_child.setmPager(mPager);
				listAdapter = new CarTypeChoosedListAdapter(ActivityCarBrand.this,topText);
				cartype_child.setAdapter(listAdapter);
				cartype_child.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Tapping a chip removes that condition. If the results panel is open
						// (where == 2), it first slides down out of view, by (screenHeight - 90) *
						// 8/9, and where becomes 3; for a 1280 px screen that is about 1058 px.
						if(topText != null){
							if(where == 2){
								hidenLayout.setVisibility(View.GONE);
								float he = (Pub.getScreenHeight(ActivityCarBrand.this)-90f)*8/9;
								test = new TranslateAnimation(0, 0, 0, he);
								test.setDuration(2000);
								hidenLayout.startAnimation(test);
								
								where = 3;
							}
							// The type is read before the entry is removed, since position no
							// longer addresses it afterwards.
							int type = Integer.parseInt(topText.get(position).get("type"));
							topText.remove(position);
							// Rebuilds the chip adapter and, with more than one chip, selects the
							// second-to-last one to keep the end of the row in view.
							listAdapter = new CarTypeChoosedListAdapter(ActivityCarBrand.this,topText);
							cartype_child.setAdapter(listAdapter);
							if(listAdapter.getCount() > 1){
								cartype_child.setSelection(listAdapter.getCount()-2);
							}
							// With no chips left, the state returns to 1.
							if(topText.size() == 0){
								where = 1;
							}
							
							// Only the grid of the removed condition's category is rebuilt from
							// the updated topText.
							if(type == 1){
								childAdapter = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text,topText);
								car_child_grid1.setAdapter(childAdapter);
							}else if(type == 2){
								childAdapter2 = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text2,topText);
								car_child_grid2.setAdapter(childAdapter2);
							}else if(type == 3){
								childAdapter3 = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text3,topText);
								car_child_grid3.setAdapter(childAdapter3);
							}else if(type == 4){
								childAdapter4 = new CarTypeChoosedChildAdapter(ActivityCarBrand.this,text4,topText);
								car_child_grid4.setAdapter(childAdapter4);
							}
						}
					}
				});
				
				car_list_selected = (Button)arg0.findViewById(R.id.car_list_selected);
				hidenLayout = (LinearLayout)arg0.findViewById(R.id.hidenLayout);
				car_list_title = (TextView)arg0.findViewById(R.id.car_list_title);
				car_list_content = (ExpandableListView)arg0.findViewById(R.id.car_list_content);
				car_list_selected.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Running a query resets the id strings and result lists first, because
						// getAllParameter appends to the strings and showCarSelectedList appends
						// to the lists. showDialog(1) then starts the search thread.
						if(topText.size() > 0){
							where = 2;
							
							price = "";
							level = "";
							pailiang = "";
							bsx = "";
							groupList.clear();
							childrenList.clear();
							
							getAllParameter(topText);
							showDialog(1);
						}else{
							Toast.makeText(ActivityCarBrand.this, "请选择一个筛选条件",Toast.LENGTH_LONG).show();
						}
					}
				});
				car_list_content.setOnChildClickListener(new OnChildClickListener() {
					
					@Override
					public boolean onChildClick(ExpandableListView parent, View v,
							int groupPosition, int childPosition, long id) {
						// groupList and childrenList share the expandable list's group and child
						// indices; the model id, brand id and series id are passed to CarPara.
						String chexingId = (String) childrenList.get(groupPosition).get(childPosition).get("id");
						String chexingName = (String) childrenList.get(groupPosition).get(childPosition).get("name");
						String pinpaiId = (String) groupList.get(groupPosition).get("brandid");
						Intent intent = new Intent(ActivityCarBrand.this,CarPara.class);
						intent.putExtra("id", chexingId);
						intent.putExtra("dapinpai", pinpaiId);
						intent.putExtra("chexi", (String) groupList.get(groupPosition).get("serialid"));
						startActivity(intent);
						return true;
					}
				});
			}else if(arg1 == 2){
				 // Page 2 is the free-text search over all series.
				 list2 = (ListView) arg0.findViewById(R.id.carBrandList2);
				 car_search_edit = (EditText) arg0.findViewById(R.id.car_search_edit);
				 TextWatcher watcher = new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// The query is lower-cased, and each series is kept if its name,
							// pinyin, brand or brand pinyin contains it; for example "ao" keeps
							// every entry whose pinyin contains "ao". Only the query is
							// lower-cased, so stored fields are compared as they are. Matches are
							// copied by index from brandSearchList into brandTempList, which backs
							// a new adapter.
							String ss = s.toString();
							brandTempList.clear();

							if (!ss.toString().equals("")) {
								
								ss = ss.toString().toLowerCase();

								for (int i = 0; i < car.length; i++) {
									if (car[i].contains(ss) || carPinyin[i].contains(ss) || carBrand[i].contains(ss) || carBrandPinyin[i].contains(ss)) {
										brandTempList.add(brandSearchList.get(i));
									}
								}
								carBrandSearchAdapter = new CarBrandSearchAdapter(ActivityCarBrand.this, brandTempList);
								list2.setAdapter(carBrandSearchAdapter);

							}else{
								// Empty text empties the result list and refreshes the existing
								// adapter.
								brandTempList.clear();
								carBrandSearchAdapter.notifyDataSetChanged();
							}
						}
					};
					car_search_edit.addTextChangedListener(watcher);
					list2.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Rows of list2 match brandTempList, the list its current adapter was
							// built from.
							String brandId = (String) brandTempList.get(position).get("id");
							String name = (String) brandTempList.get(position).get("name");
							Intent intent = new Intent(ActivityCarBrand.this,ModelsFrameHome.class);
							intent.putExtra("id", brandId);
							intent.putExtra("typeName", name);
							intent.putExtra("chexi", brandId);
							if(vs_collect){
								intent.putExtra("vs_collect", true);
			    				startActivityForResult(intent,0);
							}else{
								startActivity(intent);
							}
						}
					});
			}
			return mListViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}
	
	private LinearLayout hidenLayout;
	/**
	 * Set in init from the launching intent; when true, chosen items are opened for a result.
	 */
	private boolean vs_collect = false;
	
	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_carbrand);
		
		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);
		activityType = getIntent().getIntExtra("activityType", -1);
		Log.d("-------------车系选择activityType------------="+activityType);
		
		initData();
		init();
		InitImageView();
		InitViewPager();
		showDialog(GETBRAND);
		if(isHomeBg == 1){
			choseNewsDialog(1);
		}
		return true;
	}
	private Button back,morebtn;
	private int width;
	
	
	/**
	 * Also stores the screen width that page 0 uses to size the letter grid.
	 */
	private void init(){
		back = (Button)findViewById(R.id.back);
		morebtn = (Button)findViewById(R.id.morebtn);
		width = Pub.getScreenWidth(this);// 屏幕宽度
		
		vs_collect = this.getIntent().getBooleanExtra("vs_collect", false);
		
		car1 = (Button) findViewById(R.id.car1);
		car2 = (Button) findViewById(R.id.car2);
		car3 = (Button) findViewById(R.id.car3);
		car1.setOnClickListener(new MyOnClickListener(0));
		car2.setOnClickListener(new MyOnClickListener(1));
		car3.setOnClickListener(new MyOnClickListener(2));
		// When opened from the home background, the back button gets the home image and the more
		// button opens the menu; otherwise the more button is hidden.
		if(isHomeBg == 1){
			back.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					choseNewsDialog(1);
				}
			});
		}else{
			back.setBackgroundResource(R.drawable.blue_back_btn_selector);
			morebtn.setVisibility(View.GONE);
		}
		
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	/**
	 * Shows a menu pop-up at the top of the screen, two fifths of the screen wide and centred
	 * horizontally; for example, a 720 px screen gives width 288 and x = 360 - 144 - 2 = 214.
	 */
	private void choseNewsDialog(int SEETYPE){
		dialog = new Dialog(ActivityCarBrand.this, R.style.KADialog1);
		dialog.setContentView(R.layout.dialogg);
		dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置显示位置
        window.setGravity(Gravity.TOP);
        // 获取窗口对象
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗口宽度
        params.width = Pub.getScreenWidth(this)*2/5;//根据屏幕宽度设置弹窗宽度
        Log.d("getScreenWidth", "坐标x："+Pub.getScreenWidth(this));
        Log.d("getScreenHeight", "坐标y："+Pub.getScreenHeight(this));
        Log.d("width", "高度："+params.width);
        Log.d("height", "宽度："+params.height);
        
        params.x = Pub.getScreenWidth(this)/2-params.width/2-2;//根据屏幕宽度设置弹窗水平位置

        // 应用属性
        window.setAttributes(params);
        
		LinearLayout tv = (LinearLayout)dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(TV));
		
		LinearLayout tv1 = (LinearLayout)dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(TV1));
		
		ImageView tv1img = (ImageView)dialog.findViewById(R.id.tv1img);
		tv1img.setBackgroundResource(R.drawable.pingce_btn_bg2);
		TextView tv1txt = (TextView)dialog.findViewById(R.id.tv1txt);
		LinearLayout tv2 = (LinearLayout)dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(TV2));
		// The entry for this screen is drawn with its own icon and a highlighted label.
		tv1txt.setTextColor(Color.rgb(234, 173, 4));
		
		LinearLayout tv3 = (LinearLayout)dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.VISIBLE);
		tv3.setOnClickListener(new ChoseNewsClick(TV3));
		
		LinearLayout tv4 = (LinearLayout)dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(TV4));
		
		dialog.show();
	}
	
	
	
	
	/**
	 * TV and TV1 only close the menu. TV2 to TV4 open another screen with FLAG_ACTIVITY_CLEAR_TOP,
	 * then close the menu and finish this activity.
	 */
	class ChoseNewsClick implements android.view.View.OnClickListener {
		private int what;
		
		public ChoseNewsClick(int what){
			this.what = what;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch(what){
				case TV :
					dialog.dismiss();
					return;
				case TV1 :
					dialog.dismiss();
					return;
				case TV2 :
					intent.setClass(ActivityCarBrand.this.getApplication(), NewsList_Frame.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					break;
				case TV3 :
					intent.setClass(ActivityCarBrand.this.getApplication(), GouCheTool.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					break;
				case TV4 :
					intent.setClass(ActivityCarBrand.this.getApplication(), BuyCarGroupActive.class);
					intent.putExtra("fromHome", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					break;
			}
			ActivityCarBrand.this.startActivity(intent);
			dialog.dismiss();
			finish();
		}
	}
	
	/**
	 * Created on the UI thread together with the activity, so worker-thread results are handled on
	 * the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETBRAND:
				// removeDialog uses the same id that showDialog used, so the next showDialog
				// builds a new dialog and onPrepareDialog starts a new worker.
				removeDialog(0);
				lssp = (List<Obj_SixStrPair>) msg.obj;
				if (lssp != null) {
					showList(lssp);
				}
				break;
			case GETIMAGE:
				// arg1 is the logo's index, which equals its brandList row.
				boolean flag = (Boolean) msg.obj;
				if (flag) {
					notifyDataSetChanged(msg.arg1);
				}
				break;
			case GETSELECTEDCAR:
				 removeDialog(1);
				 lsam = (List<Obj_SerialAndModel>) msg.obj;
				 if (lsam != null) {
					 showCarSelectedList(lsam);
				 }
				break;
			case GETSEARCHCAR:
				removeDialog(2);
				lssp10 = (List<Obj_tenStrPairs>) msg.obj;
				if(lssp10 != null){
					getAllData(lssp10);
				}
				// The keyboard opens whether or not the series data arrived.
				getSoftKeyboardOpen();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Every dialog id gets the same "please wait" progress dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("请稍候...");
		return dialog;
	}

	// 对话框编号：0 加载品牌，1 条件选车，2 加载全部车系
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			new Thread() {

				@Override
				public void run() {
					List<Obj_SixStrPair> lssp = getBrand();
					Message msg = handler.obtainMessage();
					msg.what = GETBRAND;
					msg.obj = lssp;
					msg.sendToTarget();
				}

			}.start();
			break;
			
		case 1:
			new Thread() {
				@Override
				public void run() {
					List<Obj_SerialAndModel> lsam = getSelectedCar(price,level,pailiang,bsx);
					Message msg = handler.obtainMessage();
					msg.what = GETSELECTEDCAR;
					msg.obj = lsam;
					msg.sendToTarget();
				}
			}.start();
			break;
			
		case 2:
			new Thread() {
				@Override
				public void run() {
					List<Obj_tenStrPairs> lssp10;
					// An empty json means no cached data, so the series come from the server;
					// otherwise the cached text is parsed.
					if(json.equals("")){
						lssp10 = getAllCar();
					}else{
						lssp10 = GetObjList(json,Obj_tenStrPairs.class);
					}
					Message msg = handler.obtainMessage();
					msg.what = GETSEARCHCAR;
					msg.obj = lssp10;
					msg.sendToTarget();
				}
			}.start();
			break;

		default:
			break;
		}
	}
	/**
	 * 从服务器获取所有车系数据
	 * @return
	 */
	private List<Obj_tenStrPairs> getAllCar(){
		List<Obj_tenStrPairs> lssp1 = new ArrayList<Obj_tenStrPairs>();
		try {
			String url = "Pub/kanche?action=allserial&w=100&h=0";
			lssp1 = Pub.GetObjList(url, Obj_tenStrPairs.class);
		} catch (Exception e) {

		}
		return lssp1;
	}
	
	
	private String json = "";
	
	/**
	 * 根据外部定制条件去搜索车系和车型
	 * @param price
	 * @param level
	 * @param pailiang
	 * @param bsx
	 * @return
	 */
	private List<Obj_SerialAndModel> getSelectedCar(String price,String level,String pailiang,String bsx) {
		List<Obj_SerialAndModel> lsam = new ArrayList<Obj_SerialAndModel>();
		try {
			String url = "Pub/kanche?action=searchcar&pr="
					+ price + "&g=" + level + "&pl=" + pailiang + "&b="
					+ bsx + "&w=100&h=0";
			lsam = Pub.GetObjList(url, Obj_SerialAndModel.class);
		} catch (Exception e) {

		}
		return lsam;
	}
	

	private int curPositon = 0;
	/**
	 * For example, with rows 5 to 14 on screen, a logo for row 20 triggers no refresh.
	 */
	private void notifyDataSetChanged(int position) {
		if (position >= _start_index && position <= _end_index) {
			carBrandAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载所有的品牌，按首字母顺序排列；同时解析本地缓存的车系数据。
	 * @return
	 */
	private List<Obj_SixStrPair> getBrand() {
		List<Obj_SixStrPair> lssp2 = new ArrayList<Obj_SixStrPair>();

		try {
			String url = "CarInfo/GetCatalog?actionType=queryBrandWithLogo";
			List<Obj_SixStrPair> lssp1 = Pub.GetObjList(url,
					Obj_SixStrPair.class);
			for (int i = 0; i < index.length; i++) {
				String word = index[i];
				for (int j = 0; j < lssp1.size(); j++) {
					Obj_SixStrPair ssp = lssp1.get(j);
					String four = ssp.getFour().trim();
					if (word.equals(four)) {
						lssp2.add(ssp);
					}
				}
			}

		} catch (Exception e) {

		}
		
		if (!json.equals("")) {
			lssp10 = GetObjList(json,Obj_tenStrPairs.class);
		}

		return lssp2;
	}

	/**
	 * Builds one row map per brand, shown as letter, two spaces and name (for example "B  name").
	 * A worker then downloads each logo in row order and posts GETIMAGE with the row index.
	 */
	private void showList(List<Obj_SixStrPair> lssp) {
		brandList = new ArrayList<Map<String, Object>>();
		brandTempList = new ArrayList<Map<String, Object>>();
		final List<String> urlList = new ArrayList<String>();
		for (int i = 0; i < lssp.size(); i++) {
			Obj_SixStrPair ssp = lssp.get(i);
			String id = ssp.getFirst();
			String index = ssp.getFour();
			String name = ssp.getSecond();
			String logoUrl = ssp.getFive();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("brand", name);
			map.put("name", new SpannableString(index + "  " + name));
			map.put("logoURL", logoUrl);
			brandList.add(map);
			brandTempList.add(map);
			urlList.add(logoUrl);
		}
		carBrandAdapter = new CarBrandAdapter(ActivityCarBrand.this, brandList);
		// The reply can come before the pager has laid out page 0.
		list = (ListView) listViews.get(0).findViewById(R.id.carBrandList);
		list.setAdapter(carBrandAdapter);
		new Thread() {

			@Override
			public void run() {
				for (int i = 0; i < urlList.size(); i++) {
					String logoUrl = urlList.get(i);
					boolean d = Pub.downloadDrawableByUrl(logoUrl);
					Message msg = handler.obtainMessage();
					msg.what = GETIMAGE;
					msg.obj = d;
					msg.arg1 = i;
					msg.sendToTarget();
				}
			}

		}.start();
	}
	
	
	//按车系分组显示筛选出的车型，车系下面包含车型信息。 用expandable
	private void showCarSelectedList(List<Obj_SerialAndModel> lsam) {
		
		// Results are shown only while the query state is still 2; if the user removed a chip
		// meanwhile, where has changed and the reply is ignored.
		if(where == 2){
			
			int allCount = 0;
			
			for (int i = 0; i < lsam.size(); i++) {
				Obj_SerialAndModel ssp = lsam.get(i);
				String brandid = ssp.getbrandid()+"";
				String brandname = ssp.getbrandname();
				String serialname = ssp.getserialname();
				String serialpic = ssp.getserialpic();
				int modelCount = ssp.getmodelCount();
				
				Map<String, Object> groupMap = new HashMap<String, Object>();
				groupMap.put("brandid", brandid);
				groupMap.put("brandname", brandname);
				groupMap.put("serialid", ssp.getserialid()+"");
				groupMap.put("serialname", serialname);
				groupMap.put("serialpic", serialpic);
				groupMap.put("modelCount", modelCount);
				
				// allCount totals the models of all series; for example, series with 2, 4 and 0
				// models give "3 series, 6 models", and a total of 0 shows the no-match message
				// instead.
				allCount += modelCount;
				groupList.add(groupMap);
			}
			
			// Group i takes its children from lsam.get(i).getmodelList(), so groups and children
			// stay index-aligned.
			for (int i = 0; i < groupList.size(); i++) {
				List<Map<String, Object>> childList = new ArrayList<Map<String, Object>>();
				for (int j = 0; j < lsam.get(i).getmodelList().size(); j++) {
					Obj_ThreeStrPair ssp = lsam.get(i).getmodelList().get(j);
					String first = ssp.getFirst();
					String second = ssp.getSecond();
					String third = ssp.getThird();
					Map<String, Object> childMap = new HashMap<String, Object>();
					childMap.put("id", first);
					childMap.put("name", second);
					childMap.put("price", third);
					childList.add(childMap);

				}
				childrenList.add(childList);
			}
			
			if (allCount == 0) {
				car_list_title.setText("真抱歉,没有找到符合您筛选的车型..");
			} else {
				car_list_title.setText("已筛选出" + lsam.size() + "个车系," + allCount+ "款车型");
			}
			
			expandableAdapter = new CarListSelectedExpandableAdapter(this, groupList, childrenList);
			car_list_content.setAdapter(expandableAdapter);
			
			hidenLayout.setVisibility(View.VISIBLE);
			// The panel slides up from (screenHeight - 90) * 6/9 below its final place, over 2
			// seconds.
			float he = (Pub.getScreenHeight(ActivityCarBrand.this)-90f)*6/9;
			test = new TranslateAnimation(0, 0, he, 0);
			test.setDuration(2000);
			hidenLayout.startAnimation(test);
			
		}
	}
	
	private String price = "";
	private String level = "";
	private String pailiang = "";
	private String bsx = "";
	
	/**
	 * 1 means no active query (initially, or with no chips left), 2 means the results panel is
	 * showing, and 3 means the panel was closed by removing a chip.
	 */
	private int where = 1;   //控制上栏的显示和下栏的显示
	
	
	private List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();// 组列表
	private List<List<Map<String, Object>>> childrenList = new ArrayList<List<Map<String, Object>>>();// 子列表
	private Button car_list_selected;
	private ExpandableListView car_list_content;
	private TextView car_list_title;
	private int activityType = -1;//当前界面来源
	private int isHomeBg = 0;//是否是从首页背景跳转进来
	
	//设置全部数据
	private void getAllData(List<Obj_tenStrPairs> lssp10) {
		brandSearchList = new ArrayList<Map<String, Object>>();
		brandTempList = new ArrayList<Map<String, Object>>();
		car = new String[lssp10.size()];
		carPinyin = new String[lssp10.size()];
		carBrand = new String[lssp10.size()];
		carBrandPinyin = new String[lssp10.size()];
		for (int i = 0; i < lssp10.size(); i++) {
			Obj_tenStrPairs ssp = lssp10.get(i);
			String id = ssp.getSecond();
			String name = ssp.getThird();
			String level = ssp.getFour();
			String price = ssp.getFive();
			String logoUrl = ssp.getSix();
			String pinyin = ssp.getSeven();
			String brand = ssp.geteight();
			String brandPinyin = ssp.getnine();
			
			car[i] = name;
			carPinyin[i] = pinyin;
			carBrand[i] = brand;
			carBrandPinyin[i] = brandPinyin;
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("name", name);
			map.put("level", level);
			map.put("price", price);
			map.put("pinyin", pinyin);
			map.put("logoURL", logoUrl);
			map.put("brand", brand);
			map.put("brandPinyin", brandPinyin);
			brandSearchList.add(map);
			brandTempList.add(map);
		}
	}
	/**
	 * 获取外部定制的参数。
	 * 
	 * @param top
	 */
	private void getAllParameter(List<Map<String, String>> top) {
		for (int i = 0; i < top.size(); i++) {
			int type = Integer.parseInt(top.get(i).get("type"));
			int id = Integer.parseInt(top.get(i).get("id"));
			switch (type) {
			case 1:
				if (price.length() > 0) {
					price += ("," + id);
				} else {
					price = id + "";
				}
				break;
			case 2:
				if (level.length() > 0) {
					level += ("," + id);
				} else {
					level = id + "";
				}
				break;
			case 3:
				if (pailiang.length() > 0) {
					pailiang += ("," + id);
				} else {
					pailiang = id + "";
				}
				break;
			case 4:
				if (bsx.length() > 0) {
					bsx += ("," + id);
				} else {
					bsx = id + "";
				}
				break;
			}
		}
	}
	
	
	/**
	 * Replaces topText with the given list and rebinds the chip gallery. The selection moves to
	 * the second-to-last chip only with more than two chips, while chip removal uses more than
	 * one.
	 */
	public void listAdapter(CarTypeChoosedListAdapter listAdapter,List<Map<String,String>> temp_topText){
		topText = temp_topText;
		cartype_child.setAdapter(listAdapter);
		if(listAdapter.getCount() > 2){
			cartype_child.setSelection(listAdapter.getCount()-2);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			int carTypeId = data.getIntExtra("carTypeId", 0);
			String carTypeName = data.getStringExtra("carTypeName");
			Intent intent=new Intent();
			intent.putExtra("carTypeId", carTypeId);
			intent.putExtra("carTypeName", carTypeName);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
    private List<Obj_SerialAndModel>   lsam; 
   
    
    /**
     * Parses the text from the first '[' up to, but not including, its last character, so the
     * array must be followed by exactly one closing character; for example {"data":[...]} becomes
     * [...]. Text without '[' gives an empty list, and parse errors return whatever was converted
     * before the failure.
     */
    private <T> List<T> GetObjList(String json,Class<T> clazz) {
		ArrayList<T> lcs = new ArrayList<T>();
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			int idx = json.indexOf("[");
			if (idx >= 0) {
				JsonArray jarray = parser.parse(json.substring(idx, json.length() - 1)).getAsJsonArray();

				for (JsonElement obj : jarray) {
					T cse = gson.fromJson(obj, clazz);
					lcs.add(cse);
				}
			}

		} catch (Exception e) {
			
		}
		return lcs;				
	}
	
	private List<View> listChildViews; // Tab页面列表
	private ViewPager mChildPager;// 页卡内容
	/**
	 * Resets all four condition headers to the default background, then highlights the one at cur;
	 * any other value leaves all four in the default.
	 */
	private void clearChildTextColor(int cur) {
		car_child1.setBackgroundColor(getResources().getColor(R.color.car_child_background));
		car_child2.setBackgroundColor(getResources().getColor(R.color.car_child_background));
		car_child3.setBackgroundColor(getResources().getColor(R.color.car_child_background));
		car_child4.setBackgroundColor(getResources().getColor(R.color.car_child_background));
		if (cur == 0) {
			car_child1.setBackgroundColor(Color.rgb(80, 195, 213));
		} else if (cur == 1) {
			car_child2.setBackgroundColor(Color.rgb(80, 195, 213));
		} else if (cur == 2) {
			car_child3.setBackgroundColor(Color.rgb(80, 195, 213));
		}else if (cur == 3) {
			car_child4.setBackgroundColor(Color.rgb(80, 195, 213));
		}
	}
	/**
	 * Four condition layouts are inflated up front, and their grids are bound in
	 * MyChildPagerAdapter.instantiateItem.
	 */
	private void InitChildViewPager() {
		mChildPager = (ViewPager) findViewById(R.id.vChildPager);
		listChildViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		listChildViews.add(mInflater.inflate(R.layout.car_choose_child1, null));
		listChildViews.add(mInflater.inflate(R.layout.car_choose_child2, null));
		listChildViews.add(mInflater.inflate(R.layout.car_choose_child3, null));
		listChildViews.add(mInflater.inflate(R.layout.car_choose_child4, null));
		mChildPager.setAdapter(new MyChildPagerAdapter(listChildViews));
		mChildPager.setOnPageChangeListener(new MyChildOnPageChangeListener());
		mChildPager.setCurrentItem(0);
	}
	
	private void InitChildView() {
		car_child1 = (Button) findViewById(R.id.car_child1);
		car_child2 = (Button) findViewById(R.id.car_child2);
		car_child3 = (Button) findViewById(R.id.car_child3);
		car_child4 = (Button) findViewById(R.id.car_child4);
		car_child1.setOnClickListener(new MyChildOnClickListener(0));
		car_child2.setOnClickListener(new MyChildOnClickListener(1));
		car_child3.setOnClickListener(new MyChildOnClickListener(2));
		car_child4.setOnClickListener(new MyChildOnClickListener(3));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (car_search_edit != null) {
			imm2.hideSoftInputFromWindow(car_search_edit.getWindowToken(), 0);
		}
	}
	
	/**
	 * Same pattern as clearChildTextColor, applied to the text colour of the three main tabs.
	 */
	private void clearTextColor(int cur) {
		car1.setTextColor(getResources().getColor(R.color.button_text));
		car2.setTextColor(getResources().getColor(R.color.button_text));
		car3.setTextColor(getResources().getColor(R.color.button_text));
		if (cur == 0) {
			car1.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 1) {
			car2.setTextColor(Color.rgb(80, 195, 213));
		} else if (cur == 2) {
			car3.setTextColor(Color.rgb(80, 195, 213));
		}
	}
	/**
	 * Focuses the search box, then shows the keyboard with flag 2 (InputMethodManager.SHOW_FORCED)
	 * and toggles it with show flag 2 and hide flag 1 (HIDE_IMPLICIT_ONLY).
	 */
	private void getSoftKeyboardOpen(){
 	 car_search_edit.setFocusable(true);
 	 car_search_edit.setFocusableInTouchMode(true);
 	 car_search_edit.requestFocus();
 	 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
 	 imm.showSoftInput(car_search_edit, 2);
 	 imm.toggleSoftInput(2, 1);
   }
	
}
