/*
 * Shows a forum directory screen: six section buttons choose a section, and a right-hand panel
 * slides over them to show that section's forums, where a tap opens TopicList with the forum's
 * numeric id and name. Five sections list rows from a forumcatalog request in a ListView; the
 * section whose id is "0" builds letter groups from a chebbs request into an ExpandableListView
 * with an A–Z jump grid. state records the selected section and routes click handling and the
 * handler's use of results; each list section caches its rows so a second click skips the request.
 * Fetches run on plain threads and return through handler, which fills the view and starts
 * AsynMove; AsynMove moves the panel's left margin between 0 (open) and MAX_WIDTH (closed),
 * calling onPanelOpened or onPanelClosed at either end.
 */
package com.lanreto.xpbuy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.bbs.BBSInfoListAdapter;
import com.lanreto.xpbuy.bbs.BbsExpandableAdapter;
import com.lanreto.xpbuy.bbs.TopicList;
import com.lanreto.xpbuy.bbs.WordIndexAdapter;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_CheBbs;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BBSInfoActivityNew extends Activity implements
		OnPanelStatusChangedListener {
	/**
	 * Section buttons; bbs1 to bbs6 set state 0 to 5 in that order.
	 */
	private ImageView bbs1;
	private ImageView bbs2;
	private ImageView bbs3;
	private ImageView bbs4;
	private ImageView bbs5;
	private ImageView bbs6;

	private ListView bbsListView;
	private ExpandableListView bbs_expandable;
	private GridView wordindex;
	private TextView topicName;
	private TextView bbs_title;
	private ImageButton backHome;
	private Button btnAddAttention;

	private BBSInfoListAdapter adapter;
	private LinearLayout layout_max_width;
	private LinearLayout layout_left;
	private LinearLayout layout_right;
	private View bbsLine;
	/**
	 * Rows from the latest forumcatalog reply taken by handler; a chebbs reply leaves it
	 * unchanged.
	 */
	private List<Obj_FourStrPair> cfsp;
	/**
	 * Letter groups from the chebbs request, written on the worker thread; the letter grid
	 * searches it for a group position.
	 */
	private List<Obj_CheBbs> ls;
	/**
	 * Parallel structures built from ls: groupArray holds each group's letter, childArray the
	 * forum names (Third) and childIdArray the parsed ids (First), at the same group and child
	 * positions.
	 */
	private List<String> groupArray;
	private List<List<String>> childArray;
	/**
	 * Per-group scratch lists used while building; each finished pair is appended to childArray
	 * and childIdArray.
	 */
	private List<Integer> tempIdArray;

	private List<List<Integer>> childIdArray;
	private List<String> tempArray;

	private List<Obj_FourStrPair> allList = new ArrayList<Obj_FourStrPair>();
	/**
	 * Per-section caches: allList1, 2, 3, 5 and 6 hold rows for state 0, 1, 2, 4 and 5; a
	 * non-empty cache lets a section button skip the request.
	 */
	private List<Obj_FourStrPair> allList1 = new ArrayList<Obj_FourStrPair>();
	private List<Obj_FourStrPair> allList2 = new ArrayList<Obj_FourStrPair>();
	private List<Obj_FourStrPair> allList3 = new ArrayList<Obj_FourStrPair>();
	private List<Obj_FourStrPair> allList4 = new ArrayList<Obj_FourStrPair>();
	private List<Obj_FourStrPair> allList5 = new ArrayList<Obj_FourStrPair>();
	private List<Obj_FourStrPair> allList6 = new ArrayList<Obj_FourStrPair>();
	
	/**
	 * The sliding panel's layout params, read by click handlers for its current left margin;
	 * AsynMove edits the params object it gets from layout_right and sets it back.
	 */
	private RelativeLayout.LayoutParams lp;
	/**
	 * 点击位置
	 */
	private int checkedPosition;
	/**
	 * 界面状态：0~5 分别对应 bbs1~bbs6
	 */
	private int state;
	/**
	 * 是否完成测量并且赋值(已经作出响应),用于sliding menu的正常运行
	 */
	private boolean hasMeasured = false;
	/**
	 * 左侧区域的宽
	 */
	private int layout_left_width;
	/**
	 * 右侧区域的宽
	 */
	private int layout_right_width = 0;
	/**
	 * 实际运动宽度,如手机分辨率有所差异，存在一定误差
	 */
	private int MAX_WIDTH = 0;
	/**
	 * 每次移动20像素
	 */
	private static final int SPEED = 20;
	/**
	 * Spinner shown by getData and dismissed by handler when a reply for the current state
	 * arrives.
	 */
	ProgressDialog progressDialog2;
	/**
	 * Request ids indexed by state; "0" selects the chebbs request in getData, every other id a
	 * forumcatalog request.
	 */
	private String[] id = { "12", "20", "19527","0", "1", "2" };
	private ImageView iv;
	/**
	 * True while the panel is open, set in onPanelOpened and cleared in onPanelClosed; the back
	 * key checks it.
	 */
	private boolean flag = false;
	
	/**
	 * Letters of the jump grid; a grid position is used directly as an index into this array.
	 */
	private final String[] index = new String[] { "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N","O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
			"Y", "Z" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_info_list_new);
		// Must follow setContentView because it looks up every view by id.
		initializeView();

	}

	private void initializeView() {
		bbs1 = (ImageView) findViewById(R.id.bbs1);
		bbs2 = (ImageView) findViewById(R.id.bbs2);
		bbs3 = (ImageView) findViewById(R.id.bbs3);
		bbs4 = (ImageView) findViewById(R.id.bbs4);
		bbs5 = (ImageView) findViewById(R.id.bbs5);
		bbs6 = (ImageView) findViewById(R.id.bbs6);

		bbs_title = (TextView) findViewById(R.id.bbs_title);
		layout_max_width = (LinearLayout) findViewById(R.id.layout_max_width);
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		bbsLine = findViewById(R.id.bbs_line);
		
		// The panel's left margin becomes width - 75 and the divider's width - 76, e.g. 645 and
		// 644 for a width of 720, so the line sits one pixel left of the panel's edge.
		int width = Pub.getScreenWidth(this);
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) layout_right.getLayoutParams();
		linearParams.setMargins(width - 75, 0, 0, 0);
		layout_right.setLayoutParams(linearParams);
		layout_right.invalidate();
		
		RelativeLayout.LayoutParams linearParams2 =(RelativeLayout.LayoutParams) bbsLine.getLayoutParams();
		linearParams2.setMargins(width - 76, 0, 0, 0);
		bbsLine.setLayoutParams(linearParams2);
		bbsLine.invalidate();
		
		// Pins the content container to exactly the screen width.
		LinearLayout.LayoutParams linearParams3 =(LinearLayout.LayoutParams) layout_max_width.getLayoutParams();
		linearParams3.width = width;
		layout_max_width.setLayoutParams(linearParams3);
		layout_max_width.invalidate();
		
		// Returning true claims touches that no child of the panel handled, so the panel's parent
		// does not receive them.
		layout_right.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		
		iv = (ImageView) findViewById(R.id.iv);
		// Fetched after setLayoutParams, so this is the params object now installed on the panel.
		lp = (RelativeLayout.LayoutParams) layout_right.getLayoutParams();
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A positive step slides the panel closed toward MAX_WIDTH.
				if (lp.leftMargin >= 0) {
					new AsynMove().execute(SPEED);
				}

			}
		});
		
		ViewTreeObserver observer = layout_right.getViewTreeObserver();
		// Sizes are read on the first pre-draw, once layout has measured the views; until then
		// MAX_WIDTH is 0, so an AsynMove started earlier computes zero steps and moves nothing.
		observer.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (hasMeasured == false) {
					layout_right_width = layout_right.getMeasuredWidth();
					layout_left_width = layout_left.getMeasuredWidth();
					MAX_WIDTH = layout_left_width - layout_right_width;
					hasMeasured = true;
				}

				// Returning true lets the draw go ahead.
				return true;
			}
		});
		
		bbsListView = (ListView) findViewById(R.id.bbs_listview);

		bbsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Taps count only while the panel is not fully closed at MAX_WIDTH.
				if (lp.leftMargin < MAX_WIDTH) {
					// The row position indexes the current state's cache, the same list the
					// adapter was built from.
					int checkedPosition = arg2;
					TextView name = (TextView) arg1.findViewById(R.id.bbs_info_list_item);
					String bbsName = name.getText().toString();
					Intent intent = new Intent();
					intent.setClass(BBSInfoActivityNew.this, TopicList.class);
					switch (state) {
					case 0:
						// First is parsed as the forum id; a non-numeric value throws
						// NumberFormatException.
						intent.putExtra(
								"fellowid",
								Integer.parseInt(allList1.get(checkedPosition).First));
						break;
					case 1:
						intent.putExtra(
								"fellowid",
								Integer.parseInt(allList2.get(checkedPosition).First));
						break;
					case 2:
						intent.putExtra(
								"fellowid",
								Integer.parseInt(allList3.get(checkedPosition).First));
						break;
					case 3:
						intent.putExtra(
								"fellowid",
								Integer.parseInt(allList4.get(checkedPosition).First));
						break;
					case 4:
						intent.putExtra(
								"fellowid",
								Integer.parseInt(allList5.get(checkedPosition).First));
						break;
					case 5:
						intent.putExtra(
								"fellowid",
								Integer.parseInt(allList6.get(checkedPosition).First));
						break;
					default:
						break;
					}
					// The name is taken from the tapped row's text view, not from the cache.
					intent.putExtra("bbsName", bbsName);
					startActivity(intent);
				}
			}

		});

		backHome = (ImageButton) findViewById(R.id.back_home);
		backHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each list section button follows one pattern: set state, then show cached rows and slide
		// the panel open, or fetch when the cache is empty and let handler slide it after the
		// reply; finally show the list and hide the letter views.
		bbs1.setOnClickListener(new OnClickListener() {

			@Override
//			315车友会
			public void onClick(View v) {
				state = 0;
				if (allList1.size() > 0) {
					adapter = new BBSInfoListAdapter(BBSInfoActivityNew.this,
							allList1);
					bbsListView.setAdapter(adapter);
					new AsynMove().execute(-SPEED);
				} else {
					getData(id[0]);
				}
				// bbs_expandable and wordindex are assigned further down this method; clicks
				// arrive only after it returns, so they are set by then.
				bbs_expandable.setVisibility(View.GONE);
				wordindex.setVisibility(View.GONE);
				bbsListView.setVisibility(View.VISIBLE);

			}
		});

		bbs2.setOnClickListener(new OnClickListener() {

			@Override
//			地域车友会
			public void onClick(View v) {
				state = 1;
				if (allList2.size() > 0) {
					adapter = new BBSInfoListAdapter(BBSInfoActivityNew.this,
							allList2);
					bbsListView.setAdapter(adapter);
					new AsynMove().execute(-SPEED);
				} else {
					getData(id[1]);
				}
				bbs_expandable.setVisibility(View.GONE);
				wordindex.setVisibility(View.GONE);
				bbsListView.setVisibility(View.VISIBLE);

			}
		});

		bbs3.setOnClickListener(new OnClickListener() {

			@Override
//			娱乐生活区
			public void onClick(View v) {
				state = 2;
				if (allList3.size() > 0) {
					adapter = new BBSInfoListAdapter(BBSInfoActivityNew.this,
							allList3);
					bbsListView.setAdapter(adapter);
					new AsynMove().execute(-SPEED);
				} else {
					getData(id[2]);
				}
				bbs_expandable.setVisibility(View.GONE);
				wordindex.setVisibility(View.GONE);
				bbsListView.setVisibility(View.VISIBLE);

			}
		});

		bbs4.setOnClickListener(new OnClickListener() {

			@Override
//			车型论坛
			public void onClick(View v) {
				state = 3;
				// groupArray is non-null once a chebbs request has started building it, so this
				// section uses that test instead of a list size.
				if (groupArray != null) {
					bbs_expandable.setAdapter(new BbsExpandableAdapter(
							BBSInfoActivityNew.this, groupArray, childArray));
					new AsynMove().execute(-SPEED);
				} else {
					getData(id[3]);
				}
				// Shows the expandable list and letter grid in place of the flat list.
				bbs_expandable.setVisibility(View.VISIBLE);
				wordindex.setVisibility(View.VISIBLE);
				bbsListView.setVisibility(View.GONE);

			}
		});

		bbs_expandable = (ExpandableListView) findViewById(R.id.bbs_expandable);
		wordindex = (GridView) findViewById(R.id.wordindex);
		wordindex.setAdapter(new WordIndexAdapter(BBSInfoActivityNew.this, index));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wordindex
				.getLayoutParams();
		// Grid width is one eleventh of the screen, e.g. 720 / 11 = 65 with integer division.
		params.width = width / 11;
		wordindex.setLayoutParams(params);
		wordindex.invalidate();

		wordindex.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// ls is null until the first chebbs reply; a letter with no matching group does
				// nothing.
				if (ls != null && ls.size() != 0) {
					String word = index[arg2];
					for (int i = 0; i < ls.size(); i++) {
						// Letters are trimmed before comparing, and the first match wins.
						String letter = ls.get(i).getLetter().trim();
						if (word.equals(letter)) {
							// Group positions line up with ls positions because groupArray was
							// built from ls in the same order.
							bbs_expandable.setSelectedGroup(i);
							break;
						}
					}
				}
			}

		});

		bbs_expandable.setChildDivider(getResources().getDrawable(
				R.color.bbs_child_divider));
		bbs_expandable.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Log.e("__________________________________________");
				// The same group and child positions index the name and id lists, which were
				// filled together.
				String bbsName = childArray.get(groupPosition).get(childPosition);
				int bbsId = childIdArray.get(groupPosition).get(childPosition);
				Log.e("_____bbsName:" + bbsName + "|bbsId" + bbsId);
				Intent intent = new Intent();
				intent.setClass(BBSInfoActivityNew.this, TopicList.class);
				intent.putExtra(
						"fellowid",
						bbsId);
				intent.putExtra("bbsName", bbsName);
				startActivity(intent);
				// Returning true marks the click as handled.
				return true;
			}

		});

		bbs5.setOnClickListener(new OnClickListener() {

			@Override
//			站务专区
			public void onClick(View v) {
				state = 4;
				if (allList5.size() > 0) {
					adapter = new BBSInfoListAdapter(BBSInfoActivityNew.this,
							allList5);
					bbsListView.setAdapter(adapter);
					new AsynMove().execute(-SPEED);
				} else {
					getData(id[4]);
				}
				bbs_expandable.setVisibility(View.GONE);
				wordindex.setVisibility(View.GONE);
				bbsListView.setVisibility(View.VISIBLE);

			}
		});

		bbs6.setOnClickListener(new OnClickListener() {

			@Override
//			汽车服务区
			public void onClick(View v) {
				state = 5;
				if (allList6.size() > 0) {
					adapter = new BBSInfoListAdapter(BBSInfoActivityNew.this,
							allList6);
					bbsListView.setAdapter(adapter);
					new AsynMove().execute(-SPEED);
				} else {
					getData(id[5]);
				}
				bbs_expandable.setVisibility(View.GONE);
				wordindex.setVisibility(View.GONE);
				bbsListView.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Fetches on a worker thread, which writes the fields and then posts what=1 to the handler on
	 * the UI thread. The message carries the state at the time of the request, and the handler
	 * ignores a reply whose state no longer matches.
	 */
	public void getData(String id) {
		final int section = state;
		progressDialog2 = new ProgressDialog(this);
		progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog2.setTitle("请稍候");
		progressDialog2.setMessage("正在查询数据");
		progressDialog2.show();
		// The id "0" selects the chebbs request that builds letter groups; any other id asks for
		// that section's forumcatalog rows.
		if (id.equals("0")) {
			new Thread() {

				public void run() {
					String s = "Pub/Info?actionType=chebbs";
					ls = Pub.GetObjList(s, Obj_CheBbs.class);

					// Each chebbs reply rebuilds all group structures from scratch.
					groupArray = new ArrayList<String>();
					childArray = new ArrayList<List<String>>();
					childIdArray = new ArrayList<List<Integer>>();
					tempArray = new ArrayList<String>();
					tempIdArray = new ArrayList<Integer>();
					Log.e("ls.size():" + ls.size() + "|ls.get(i).getFList().size():"
							+ childArray.size() + "tempArray" + tempArray.size());
					for (int i = 0; i < ls.size(); i++) {
						// Fresh child lists for every group; reusing one list would make all
						// groups share the same children.
						tempArray = new ArrayList<String>();
						tempIdArray = new ArrayList<Integer>();
						groupArray.add(ls.get(i).getLetter());
						for (int j = 0; j < ls.get(i).getFList().size(); j++) {
							tempArray.add(ls.get(i).getFList().get(j).Third);
							// First is parsed as the forum id; a non-numeric value throws
							// NumberFormatException on this thread.
							tempIdArray.add(Integer.parseInt(ls.get(i).getFList()
									.get(j).First));
						}
						childArray.add(tempArray);
						childIdArray.add(tempIdArray);
					}
					Log.e("groupArray.size():" + groupArray.size()
							+ "|childArray:" + childArray.size() + "tempArray"
							+ tempArray.size());
					Message msg = new Message();
					msg.what = 1;
					// This path sets arg1 = 1 unconditionally and sends no obj, so handler keeps
					// cfsp and reads the group fields directly.
					msg.arg1 = 1;
					msg.arg2 = section;
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			new Thread() {

				public void run() {
					Log.d("id=" + id);
					// Builds the path from the section id, e.g. id 12 gives
					// Pub/Info?id=12&actiontype=forumcatalog.
					String s = "Pub/Info?id=" + id + "&actiontype=forumcatalog";

					List<Obj_FourStrPair> rows = Pub.GetObjList(s, Obj_FourStrPair.class);
					Message msg = new Message();
					msg.what = 1;
					msg.arg2 = section;
					msg.obj = rows;
					// An empty reply sets arg1 = 0, which makes handler only dismiss the dialog.
					if (rows.size() > 0) {
						msg.arg1 = 1;
					} else {
						msg.arg1 = 0;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it runs on the UI
	 * thread and may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
//			 查询数据
			case 1:
				if (msg.arg2 != state)
					break;
				if (msg.arg1 == 1) {
					// The chebbs reply carries no obj, so cfsp keeps its earlier value and case 3
					// does not read it.
					if (msg.obj != null)
						cfsp = (List<Obj_FourStrPair>) msg.obj;
					switch (state) {
					case 0:
						// addAll appends; the cache matches the reply only because a fetch is
						// requested when that cache is empty.
						allList1.addAll(cfsp);
						adapter = new BBSInfoListAdapter(
								BBSInfoActivityNew.this, allList1);
						bbsListView.setAdapter(adapter);
						break;
					case 1:
						allList2.addAll(cfsp);
						adapter = new BBSInfoListAdapter(
								BBSInfoActivityNew.this, allList2);
						bbsListView.setAdapter(adapter);

						break;
					case 2:
						allList3.addAll(cfsp);
						adapter = new BBSInfoListAdapter(
								BBSInfoActivityNew.this, allList3);
						bbsListView.setAdapter(adapter);

						break;
					case 3:
						bbs_expandable
								.setAdapter(new BbsExpandableAdapter(
										BBSInfoActivityNew.this, groupArray,
										childArray));
						// Expands every group so all forums show without tapping a letter header.
						for (int i = 0; i < groupArray.size(); i++) {
							bbs_expandable.expandGroup(i);
						}
						break;
					case 4:
						allList5.addAll(cfsp);
						adapter = new BBSInfoListAdapter(
								BBSInfoActivityNew.this, allList5);
						bbsListView.setAdapter(adapter);
						break;
					case 5:
						allList6.addAll(cfsp);
						adapter = new BBSInfoListAdapter(
								BBSInfoActivityNew.this, allList6);
						bbsListView.setAdapter(adapter);
						break;

					default:
						break;
					}

					// Opens the panel once the data is in place.
					new AsynMove().execute(-SPEED);
					if (progressDialog2 != null)
						progressDialog2.dismiss();

				} else {
					// An empty reply closes the dialog but leaves the panel and list as they were.
					if (progressDialog2 != null)
						progressDialog2.dismiss();
				}
				break;
//			 返回关注结果
			case 2:
				// Unboxing requires msg.obj to be a non-null Boolean for what=2.
				Boolean isSuc = (Boolean) msg.obj;
				if (isSuc) {
					Toast.makeText(BBSInfoActivityNew.this, "加关注成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BBSInfoActivityNew.this, "加关注失败",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onPanelOpened() {
		Log.i("tag", "=========onPanelOpened========");
		flag = true;
		bbs_title.setVisibility(View.VISIBLE);
		// Titles follow state 0–5, the same order as bbs1–bbs6.
		switch (state) {
		case 0:
			bbs_title.setText("315车友会");
			break;
		case 1:
			bbs_title.setText("地域车友会");
			break;
		case 2:
			bbs_title.setText("娱乐生活区");
			break;
		case 3:
			bbs_title.setText("车型论坛");
			break;
		case 4:
			bbs_title.setText("站务专区");
			break;
		case 5:
			bbs_title.setText("汽车服务区");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPanelClosed() {
		Log.i("tag", "=========onPanelClosed========");
		flag = false;
		// Hides the title while the panel is closed.
		bbs_title.setVisibility(View.GONE);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean isback = true;
		// Back press closes an open panel first and finishes only when it is already closed; the
		// down event is consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (flag) {
				new AsynMove().execute(SPEED);
			} else {
				finish();
			}
		} else {
			// Other keys, and the back key's up event, go through normal dispatch.
			isback = super.dispatchKeyEvent(event);
		}
		return isback;
	}

	/**
	 * Slides the panel by the step in params[0]: negative opens toward leftMargin 0, positive
	 * closes toward MAX_WIDTH.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// The step count is MAX_WIDTH divided by the step size, rounded up, e.g. MAX_WIDTH 405
			// and step 20 give 405 % 20 = 5, so 21 steps reaching 420, with the margin clamped at
			// the end.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]); // 恰好整除
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 有余数时多走一步

			for (int i = 0; i < times; i++) {
				publishProgress(params);
				try {
					// Sleeps as many milliseconds as the step has pixels, so 21 steps of 20 take
					// about 420 ms.
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... params) {
			// Runs on the UI thread and reads the current params, so a slide continues from the
			// actual margin.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_right
					.getLayoutParams();
			if (params[0] < 0) {
				// Clamping keeps the margin within 0 to MAX_WIDTH even when the last step
				// overshoots.
				lp.leftMargin = Math.max(lp.leftMargin + params[0], 0);
			} else {
				lp.leftMargin = Math.min(lp.leftMargin + params[0], MAX_WIDTH);
			}
			// Each tick that lands on an edge fires the callback, so onPanelOpened or
			// onPanelClosed can run more than once per slide.
			if (lp.leftMargin <= 0) {
				onPanelOpened();
			} else if (lp.leftMargin >= MAX_WIDTH) {
				onPanelClosed();
			}
			// Setting the params back requests a new layout so the move is drawn.
			layout_right.setLayoutParams(lp);
		}

	}
}
