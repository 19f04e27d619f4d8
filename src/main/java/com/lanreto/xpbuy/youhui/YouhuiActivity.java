/*
 * Shows promotion records (tenStrPair) in a ViewPager, one page each, and each page has a sign-up
 * form with name and phone fields. The records come from the launching Intent's "data" extra, or
 * from one built-in default when "ids" is just ID_XIAOPANG. Choosing a city through ChooseCity
 * calls showDialog(0), whose onPrepareDialog fetches that city's list on a worker thread and posts
 * it to handler, which rebuilds ids, views and the pager. The fields youhui, ids, views and
 * mCurrentIdx are shared by the pager listener, YouhuiRun and submit, so position i in views and
 * youhui refers to the same promotion.
 */
package com.lanreto.xpbuy.youhui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.cartype.ChooseCity;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.comm.SimpleImageLoader;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.obj.tenStrPair;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YouhuiActivity extends Activity {

	// ================
	// VARIABLES
	// ================
	/**
	 * 默认小胖看车团优惠的id标记
	 */
	public static final int ID_XIAOPANG = -1;

	private Button backBtn;
	private ViewPager vPager;
	private MyPagerAdapter adapter;
	/**初始显示页码位置*/
	private int mCurrentIdx = 0;
	/**
	 * One inflated page per entry of youhui, in the same order; it is cleared and refilled on each
	 * rebuild.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * getFirst is parsed as the activity id, getSecond is the title, getThird the description,
	 * getFourth the image URL and getSix the text for peopleCountTv; getSeven and getEight decide
	 * eid in submit.
	 */
	private List<tenStrPair> youhui = new ArrayList<tenStrPair>();
	private ProgressDialog pDialog;
	private Button btnJoin;
	/**
	 * Read from the Intent in onCreate and rebuilt from youhui in handler; a single ID_XIAOPANG
	 * marks the default-only mode.
	 */
	private int[] ids;
	private Button city_choose;
	/**
	 * Starts from the stored locationCityName and locationCityId, else 北京 and 1, and is replaced
	 * by the ChooseCity result.
	 */
	private String city_name = "";
	private int city_id;

	// ====================
	// ONCREATE
	// ====================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.youhui_layout);

		// 上个页面传递数据
		ids = this.getIntent().getIntArrayExtra("ids");
		city_choose = (Button) findViewById(R.id.city_choose);
		// The id is read only when the name exists, and it is unboxed into an int, so both values
		// are expected to be stored together.
		if (Pub.GetLocalData("locationCityName", String.class) != null) {
			city_name = Pub.GetLocalData("locationCityName",
					String.class);
			city_id = Pub.GetLocalData("locationCityId",
					Integer.class);
		} else {
			city_name = "北京";
			city_id = 1;
		}
		city_choose.setText(city_name);

		city_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YouhuiActivity.this, ChooseCity.class);
				// Request code 0 is not checked in onActivityResult; only the result code is.
				YouhuiActivity.this.startActivityForResult(intent, 0);
			}
		});

		Log.d("----------------ids=" + ids);
		// The "ids" extra is used directly here, so the caller must pass it. A one-element array
		// holding ID_XIAOPANG selects the default promotion; anything else takes the records from
		// "data", a serialized Object array cast element by element to tenStrPair.
		if (ids.length == 1 && ids[0] == ID_XIAOPANG) {
			// 先加载一个默认的优惠
			youhui.add(getDefaultYouhui());
		} else {
			// 数据
			Object[] objs = (Object[]) this.getIntent().getSerializableExtra(
					"data");
			// A missing or empty data array leaves youhui empty, so initViewPager inflates no
			// pages.
			if (objs != null && objs.length > 0) {
				for (int i = 0; i < objs.length; i++) {
					youhui.add((tenStrPair) objs[i]);
				}
			}

			for (tenStrPair item : youhui) {
				Log.d("getFirst=" + item.getFirst());
				Log.d("getSecond=" + item.getSecond());
				Log.d("getThird=" + item.getThird());
				Log.d("=getFourth=" + item.getFourth());
				Log.d("getFifth=" + item.getFifth());
			}
		}

		vPager = (ViewPager) findViewById(R.id.youhuiVp);
		backBtn = (Button) findViewById(R.id.back_btn);
		// This dialog covers submits; the loading dialog is the managed dialog 0 built in
		// onCreateDialog.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在提交");
		btnJoin = (Button) findViewById(R.id.btn_join);

		// 返回按钮
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				YouhuiActivity.this.finish();
			}

		});

		// Runs after vPager, pDialog and btnJoin are assigned, since initData uses all three.
		initData();
	}

	/**
	 * Builds the pages through initViewPager, then wires each page's controls. It runs again from
	 * handler after views is cleared, so every listener, btnJoin's included, is bound again to the
	 * new pages.
	 */
	private void initData() {
		initViewPager();

		for (int i = 0; i < views.size(); i++) {
			// Copied into a final local so the submit listener keeps this page's position, which
			// submit uses to pick the record in youhui.
			final int index = i;

			final View view = views.get(index);
			final EditText nameEt = (EditText) view.findViewById(R.id.nameEt);
			final EditText phoneEt = (EditText) view
					.findViewById(R.id.phoneEt);
			Button submitbtn = (Button) view.findViewById(R.id.submitBtn);

			// 提交申请
			submitbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					
					final String name=nameEt.getText().toString();
					final String phone=phoneEt.getText().toString();
					// 检测数据
					if (name.equals("") || phone.equals("")) {
						UIUtil.toast("姓名和电话不能为空");
						return;
					}
					pDialog.show();

					
					// 异步提交
					new Thread() {
						public void run() {
							final Boolean res = submit(name, phone,
									index);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pDialog.dismiss();
									if (!res) {
										UIUtil.toast("失败");
									} else {
										UIUtil.toast("成功");
										nameEt.setText("");
										phoneEt.setText("");
									}
								}
							});

						};
					}.start();

					
				}
			});

			Button new_left_btn = (Button) view.findViewById(R.id.new_left_btn);
			/* 设置按钮监听 */
			new_left_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("mCurrentIdx===" + mCurrentIdx);
					Log.d("views.size()===" + views.size());
					// mCurrentIdx is shared with the pager listener, so the arrows step from the
					// last selected page; at either end the index stays and setCurrentItem
					// re-selects the same page.
					if (mCurrentIdx == 0) {
						UIUtil.toast("当前为第一个优惠！");
					} else {
						mCurrentIdx = mCurrentIdx - 1;
					}
					vPager.setCurrentItem(mCurrentIdx);
				}
			});

			Button new_right_btn = (Button) view
					.findViewById(R.id.new_right_btn);
			/* 设置按钮监听 */
			new_right_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("mCurrentIdx===" + mCurrentIdx);
					Log.d("views.size()===" + views.size());
					// With one page, 0 equals size - 1, so this branch always toasts.
					if (mCurrentIdx == views.size() - 1) {
						UIUtil.toast("当前为最后一个优惠！");
					} else {
						mCurrentIdx = mCurrentIdx + 1;
					}
					vPager.setCurrentItem(mCurrentIdx);
				}
			});
			RelativeLayout layout1 = (RelativeLayout) view
					.findViewById(R.id.layout1);
			LinearLayout layout2 = (LinearLayout) view
					.findViewById(R.id.layout2);
			// layout1 and layout2 are alternatives, and UserInfo.isAdmin decides which one each
			// page shows.
			if (UserInfo.isAdmin()) {
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);
			} else {
				layout2.setVisibility(View.GONE);
				layout1.setVisibility(View.VISIBLE);
			}
		}
		// 立即加入
		btnJoin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d("btnJoin:" + mCurrentIdx);
				// Moves focus to the name field of the current page so the form can be filled at
				// once.
				if (mCurrentIdx >= 0) {
					final EditText nameEt = (EditText) views.get(mCurrentIdx)
							.findViewById(R.id.nameEt);
					nameEt.setFocusable(true);
					nameEt.setFocusableInTouchMode(true);
					nameEt.requestFocus();
					nameEt.requestFocusFromTouch();
				}
			}
		});
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Every id gets the same loading dialog; showDialog(0) in onActivityResult is what brings
		// it up.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在加载..");
		return progressDialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// onPrepareDialog runs on every showDialog(0), so each city change starts a new fetch,
			// with 392 and 0 passed as the w and h query values.
			new Thread() {
				public void run() {
					// 异步
					youhui.clear();
					// getYouhui returns null on any exception, and handler treats null and empty
					// alike as the default case.
					youhui = getYouhui(city_id, 392, 0);

					// 回到主线程
					Message msg = handler.obtainMessage();
					// 1 equals GETYOUHUI, the case handler acts on.
					msg.what = 1;
					msg.obj = youhui;
					msg.sendToTarget();
				};
			}.start();
			break;
		}
	}

	/*
	 * 获取优惠活动
	 */
	private List<tenStrPair> getYouhui(int cityId, int width, int height) {
		// Stays null when the request or parsing throws, since the catch leaves this value in
		// place.
		List<tenStrPair> youhui = null;
		try {

			// For cityId 1 this gives Pub/kanche?action=cuxiaohuodong&areaid=1&w=392&h=0.
			String url = "Pub/kanche?action=cuxiaohuodong&areaid=" + cityId
					+ "&w=" + width + "&h=" + height;
			youhui = Pub.GetObjList(url, tenStrPair.class);
		} catch (Exception ex) {
		}
		return youhui;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the city and the pages unchanged; a missing cityId extra becomes
		// 0.
		if (Activity.RESULT_OK == resultCode) {
			city_id = data.getIntExtra("cityId", 0);
			city_name = data.getStringExtra("cityName");
			city_choose.setText(city_name);
			showDialog(0);
		}
	}

	/**
	 * 提交申请
	 * 
	 * @param name
	 * @param phone
	 * @param index
	 * @return
	 */
	private Boolean submit(String name, String phone, int index) {
		int huodongid = 0;
		int eid = 0;
		// Otherwise huodongid is getFirst, and eid is 0 when getEight is "0" or getSeven when it
		// is "1"; any other value leaves eid at 0. Example: first "12", eight "1" and seven "5"
		// give huodongid 12 and eid 5.
		if (ids.length == 1 && ids[0] == ID_XIAOPANG) {
			// 默认优惠
			huodongid = 0;
			eid = 0;
		} else {
			huodongid = Integer.parseInt(youhui.get(index).getFirst());
			if (Integer.parseInt(youhui.get(index).getEight()) == 0) {
				eid = 0;
			} else if (Integer.parseInt(youhui.get(index).getEight()) == 1) {
				eid = Integer.parseInt(youhui.get(index).getSeven());
			}
		}

		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("name", name));
		form.add(new BasicNameValuePair("phone", phone));
		// The form sends the city_name field, which the city picker sets.
		form.add(new BasicNameValuePair("cityname", city_name));
		form.add(new BasicNameValuePair("huodongid", huodongid + ""));
		form.add(new BasicNameValuePair("eid", eid + ""));

		// Stays false if SetObj throws, so the UI reports failure.
		Boolean res = false;

		try {
			String url = "Pub/kanche?action=cuxiaobaoming";
			res = Pub.SetObj(url, form, Boolean.class);
		} catch (Exception ex) {
		}
		return res;
	}

	// -----------handler------------
	private final int GETYOUHUI = 0x01;
	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and can touch views.
	 * For a non-empty list ids becomes each record's parsed getFirst; records with first "3" and
	 * "8" give {3, 8}. Otherwise ids becomes the single ID_XIAOPANG and one default record is
	 * appended.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETYOUHUI:
				// Closes and discards managed dialog 0, so the next showDialog(0) builds a new one
				// through onCreateDialog.
				removeDialog(0);
				if (youhui != null && youhui.size() > 0) {
					ids = new int[youhui.size()];
					for (int i = 0; i < youhui.size(); i++) {
						ids[i] = Integer.parseInt((youhui.get(i).getFirst()));
					}
				} else {
					ids = new int[1];
					ids[0] = ID_XIAOPANG;
				}
				if (ids.length == 1 && ids[0] == ID_XIAOPANG) {
					// 先加载一个默认的优惠
					if (youhui == null) {
						// getYouhui may yield null, so a fresh list is needed before the default
						// is added.
						youhui = new ArrayList<tenStrPair>();
					}
					youhui.add(getDefaultYouhui());
				} else {
					for (tenStrPair item : youhui) {
						Log.d("getFirst=" + item.getFirst());
						Log.d("getSecond=" + item.getSecond());
						Log.d("getThird=" + item.getThird());
						Log.d("=getFourth=" + item.getFourth());
						Log.d("getFifth=" + item.getFifth());
					}
				}

				// initData
				views.clear();
				// views was cleared first because initViewPager appends to it; otherwise the old
				// pages would stay ahead of the new ones and positions would no longer match
				// youhui.
				initData();

				break;
			default:
				break;
			}
		}
	};

	// --------------init----------------
	/**
	 * private method: initViewPager
	 */
	private void initViewPager() {

		// Inflates one youhui_item per record, installs a new MyPagerAdapter and fills page 0 at
		// once; later pages are filled when selected.
		LayoutInflater inflater = LayoutInflater.from(this);

		for (int i = 0; i < youhui.size(); i++) {
			View view = inflater.inflate(R.layout.youhui_item, null);

			views.add(view);
		}
		adapter = new MyPagerAdapter(views);
		vPager.setAdapter(adapter);

		vPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Each selection stores the page and starts a YouhuiRun to fill it, so going back
				// to a page fills it again.
				mCurrentIdx = arg0;
				
				new Thread(new YouhuiRun(arg0)).start();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The constructor also resets mCurrentIdx to 0, matching the pager's first page after a
		// rebuild.
		Thread thread = new Thread(new YouhuiRun(0));
		thread.start();
	}

	// ------------youhui run------------
	class YouhuiRun implements Runnable {
		private int index;

		/**
		 * mCurrentIdx is set on the calling thread, before run starts.
		 */
		public YouhuiRun(int index) {
			this.index = index;
			mCurrentIdx = index;
		}

		@Override
		public void run() {
			// The record is read off the UI thread, but all view work happens inside
			// runOnUiThread; index must be valid for both youhui and views.
			final tenStrPair youhuiItem = youhui.get(index);

			if (youhuiItem != null) {
				final String title = youhuiItem.getSecond();
				final String content = youhuiItem.getThird();
				final String url = youhuiItem.getFourth();
				final String count = youhuiItem.getSix();

				Log.i(url);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 获取当前view
						View view = views.get(index);

						// In default mode the local drawable is shown; otherwise the image is
						// loaded from getFourth with default_img as placeholder.
						if (ids.length == 1 && ids[0] == ID_XIAOPANG) {
							ImageView adimgIv = (ImageView) view
									.findViewById(R.id.adimgIv);
							adimgIv.setImageResource(R.drawable.xiaopang);
						} else {
							ImageView adimgIv = (ImageView) view
									.findViewById(R.id.adimgIv);
							SimpleImageLoader.display(adimgIv, url,
									R.drawable.default_img);
						}

						TextView titleTv = (TextView) view
								.findViewById(R.id.titleTv);
						titleTv.setText(title);

						TextView peopleCountTv = (TextView) view
								.findViewById(R.id.peopleCountTv);
						peopleCountTv.setText(count);

						TextView contentTv = (TextView) view
								.findViewById(R.id.contentTv);
						Log.d("youhui_desc:" + content);
						// 内容前后各加一个空格
						contentTv.setText(" " + content + " ");
					}
				});
			}
		}
	}

	// ----------------getDefaultYouhui-------------------
	/**
	 * 默认给出一个优惠，防止没数据
	 * @return
	 */
	private tenStrPair getDefaultYouhui() {
		// Built locally: first, seven and eight are "0" so that submit and handler can parse them
		// as numbers, and fourth is empty because default mode loads no image.
		tenStrPair youhui = new tenStrPair();
		youhui.setSix("999,999+");
		youhui
				.setThird("\t小胖看车团成立于2006年底，是全国最大的线下看车组织，隶属于中国汽车消费网旗下的一个线下活动，合作商家包含了所有的合资/自主品牌。"
						+ "\n"
						+ "\t小胖看车团购车平台，不收取报名看车团友的任何费用，看车团组织方将会在离团友最近的地方为大家提供大巴，带领大家往返当期的合作商家，另免费提供午餐。小胖看车团团购热线：400-00-00000。现场订车的所有客户将可以获赠小胖看车团的专属礼包、GPS导航、车载冷暖冰箱等各式大奖。");
		youhui.setSeven("0");
		youhui.setEight("0");
		youhui.setFirst("0");
		youhui.setFourth("");
		youhui.setSecond("小胖看车团火热报名中");
		Log.d("加载默认小胖看车团优惠");
		return youhui;
	}
}
