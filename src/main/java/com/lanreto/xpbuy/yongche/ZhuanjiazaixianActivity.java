/*
 * Lets a user either post a new question or, when started with type 1, reply to an existing one,
 * and offers a pop-up menu that jumps to sibling screens. The submit button checks that the text
 * is not empty, then calls showDialog with 0 for a question or 1 for a reply. For that id,
 * onPrepareDialog starts a background thread that posts to the server and sends the outcome to the
 * handler with the same what value. The handler removes the progress dialog and reports the
 * result. A successful reply goes back to the caller as the resultStr extra, and the activity
 * closes.
 */
package com.lanreto.xpbuy.yongche;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.ActivityFixingAppointment;
import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.appointment.ActivityFixingAppointment4S;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhuanjiazaixianActivity extends BaseActivity{
	private Button back_btn;
	private Button morebtn;
	private TextView title;
	private EditText questiontxt;
	private EditText content;
	private Button submitbtn;
	/**
	 * Holds the most recent menu dialog so ChoseNewsClick can dismiss it; each run of
	 * choseNewsDialog replaces it.
	 */
	private Dialog dialog;

	/**
	 * Row codes for the menu built in choseNewsDialog; each is given to a ChoseNewsClick to pick
	 * the target screen.
	 */
	private static final int TV = 0;
	private static final int TV1 = 1;
	private static final int TV2 = 2;
	private static final int TV3 = 3;
	private static final int TV4 = 4;
	private static final int TV5 = 5;
	private static final int TV6 = 6;
	private static final int TV7 = 7;
	/**
	 * 1 puts the screen in reply mode; any other value, including the default 0, means asking a
	 * new question.
	 */
	private int type = 0;

	/**
	 * Id of the question being answered, placed in the reply URL; it is 0 when the extra is
	 * missing.
	 */
	private int reid = 0;
	/**
	 * 1 gives the home-style back button and keeps the menu button; any other value hides the menu
	 * button.
	 */
	private int isHomeBg = 0;
	private String questionstr;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.zhuanjiazaixianactivity);
		// Extras are read before init because init uses type, isHomeBg and questionstr to set up
		// the views.
		isHomeBg = getIntent().getIntExtra("isHomeBg", 0);
		type = getIntent().getIntExtra("type", 0);
		reid = getIntent().getIntExtra("reid", 0);
		questionstr = getIntent().getStringExtra("question");
		Log.d("跳转接受到内容reid=" + reid + "--question=" + questionstr);
		init();
		return true;
	}

	private void init() {
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		morebtn = (Button) findViewById(R.id.morebtn);
		morebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choseNewsDialog(1);
			}
		});
		title = (TextView) findViewById(R.id.title);
		questiontxt = (EditText) findViewById(R.id.questiontxt);
		content = (EditText) findViewById(R.id.content);
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = content.getText().toString();
				// The mode picks the dialog id, and that id later selects both the request thread
				// and the handler branch.
				if (type == 1) {
					if (str != null && !str.equals(""))
						showDialog(1);
					else
						Toast.makeText(ZhuanjiazaixianActivity.this.getApplication(), "回复问题内容不能为空",
								Toast.LENGTH_LONG).show();
				} else {
					if (str != null && !str.equals(""))
						showDialog(0);
					else
						Toast.makeText(ZhuanjiazaixianActivity.this.getApplication(), "提交问题内容不能为空",
								Toast.LENGTH_LONG).show();
				}
			}
		});

		
		// In reply mode the original question is made visible and filled in; in question mode it
		// is left as the layout defines it.
		if (type == 1) {
			title.setText("回复");
			submitbtn.setText("回复");
			questiontxt.setVisibility(View.VISIBLE);
			questiontxt.setText(questionstr);
			content.setHint("请输入回复内容...");
		} else {
			title.setText("315车专家在线");
			submitbtn.setText("提交问题");
			content.setHint("请输入您要提问的内容...");
		}

		if (isHomeBg == 1) {
			back_btn.setBackgroundResource(R.drawable.blue_home_btn);
			morebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choseNewsDialog(1);
				}
			});
		} else {
			back_btn.setBackgroundResource(R.drawable.blue_back_btn_selector);
			// With the menu button hidden, choseNewsDialog can only be reached from home-style
			// screens.
			morebtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Every id gets the same progress dialog; which request runs is decided in onPrepareDialog,
	 * not here.
	 */
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交");
		return dialog;
	}

	/**
	 * Runs on each showDialog call, so every accepted tap on submit starts one new request thread.
	 * Because the handler removes the dialog after each result, the next showDialog builds a fresh
	 * one and comes back here.
	 */
	protected void onPrepareDialog(int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0: {
			new Thread() {
				@Override
				public void run() {
					// The network call stays off the UI thread; only its result travels back
					// through the handler.
					int result = submitContent();
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
		case 1: {
			new Thread() {
				@Override
				public void run() {
					String result1 = replayContent();
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = result1;
					msg.sendToTarget();
				}
			}.start();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Created as a field while the activity is constructed, so messages are handled on the main
	 * thread, where views and toasts may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				removeDialog(0);
				// 1 from the server means success; anything else, including the 0 submitContent
				// keeps when the request throws, is shown as failure.
				int result = (Integer) msg.obj;
				if (result == 1) {
					Toast.makeText(ZhuanjiazaixianActivity.this.getApplication(), "提交成功,专家会尽快和您联系！",
							Toast.LENGTH_LONG).show();
					content.setText("");
				} else {
					Toast.makeText(ZhuanjiazaixianActivity.this.getApplication(), "提交失败", Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 1: {
				removeDialog(1);
				String result1 = (String) msg.obj;
				// An empty string, which replayContent also returns when the post throws, counts
				// as failure and keeps the screen open.
				if (result1 != null && !result1.equals("")) {
					Log.d("处理后结果result1=" + result1);
					Toast.makeText(ZhuanjiazaixianActivity.this.getApplication(), "回复成功", Toast.LENGTH_LONG).show();
					content.setText("");
					Intent intent = new Intent();
					intent.putExtra("resultStr", result1);
					// The caller receives the server's raw reply text under resultStr together
					// with RESULT_OK.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(ZhuanjiazaixianActivity.this.getApplication(), "回复失败", Toast.LENGTH_LONG).show();
				}
				break;
			}
			}
		}
	};

	/**
	 * 提问
	 */
	private int submitContent() {
		int result = 0;
		String questionStr = content.getText().toString();
		// The question text goes in the form field question, and Pub.SetObj turns the response
		// into an Integer.
		String url = "Pub/dealer?action=u_tiwen";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		lnvp.add(new BasicNameValuePair("question", questionStr));
		try {
			result = Pub.SetObj(url, lnvp, Integer.class);
		} catch (Exception e) {
			removeDialog(0);
		}
		return result;
	}

	/**
	 * 回复
	 */
	private String replayContent() {
		String result = "";
		String replyStr = content.getText().toString();
		// The question id goes in the query string and the reply text in the form body; for reid
		// 12 the URL ends with id=12&page=1&pagesize=10.
		String url = "Pub/dealer?action=u_huifuwenti&id=" + reid + "&page=1&pagesize=10";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		lnvp.add(new BasicNameValuePair("reply", replyStr));
		try {
			result = Pub.HttpPost(url, lnvp);
		} catch (Exception e) {
			removeDialog(0);
		}
		return result;
	}

	/**
	 * 切换菜单栏目的显示方式
	 */
	private void choseNewsDialog(int SEETYPE) {
		dialog = new Dialog(this, R.style.KADialog);
		dialog.setContentView(R.layout.dialogp);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();

		// Example: on a 1080-pixel-wide screen the menu is 432 pixels wide, and x becomes 540 -
		// 216 - 2 = 322.
		params.width = Pub.getScreenWidth(ZhuanjiazaixianActivity.this) * 2 / 5;
		Log.d("getScreenWidth", "坐标x：" + Pub.getScreenWidth(ZhuanjiazaixianActivity.this));
		Log.d("getScreenHeight", "坐标y：" + Pub.getScreenHeight(ZhuanjiazaixianActivity.this));
		Log.d("width", "高度：" + params.width);
		Log.d("height", "宽度：" + params.height);

		params.x = Pub.getScreenWidth(ZhuanjiazaixianActivity.this) / 2 - params.width / 2 - 2;// 减去阴影宽度，通常阴影是需要细致调整的。
		window.setAttributes(params);

		// Rows tv and tv2 only close the menu, tv3 is hidden, and the remaining rows open other
		// screens.
		LinearLayout tv = (LinearLayout) dialog.findViewById(R.id.tv);
		tv.setOnClickListener(new ChoseNewsClick(TV));
		LinearLayout tv1 = (LinearLayout) dialog.findViewById(R.id.tv1);
		tv1.setVisibility(View.VISIBLE);
		tv1.setOnClickListener(new ChoseNewsClick(TV1));
		LinearLayout tv2 = (LinearLayout) dialog.findViewById(R.id.tv2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(new ChoseNewsClick(TV2));
		// 当前页面
		ImageView tv2img = (ImageView) dialog.findViewById(R.id.tv2img);
		// Row tv2 is highlighted because it stands for this page, which is why its click only
		// closes the menu.
		tv2img.setBackgroundResource(R.drawable.yijiantiwen_btn_bg2);
		TextView tv2txt = (TextView) dialog.findViewById(R.id.tv2txt);
		tv2txt.setTextColor(Color.rgb(234, 173, 4));

		LinearLayout tv3 = (LinearLayout) dialog.findViewById(R.id.tv3);
		tv3.setVisibility(View.GONE);
		tv3.setOnClickListener(new ChoseNewsClick(TV3));
		LinearLayout tv4 = (LinearLayout) dialog.findViewById(R.id.tv4);
		tv4.setVisibility(View.VISIBLE);
		tv4.setOnClickListener(new ChoseNewsClick(TV4));
		LinearLayout tv5 = (LinearLayout) dialog.findViewById(R.id.tv5);
		tv5.setVisibility(View.VISIBLE);
		tv5.setOnClickListener(new ChoseNewsClick(TV5));
		LinearLayout tv6 = (LinearLayout) dialog.findViewById(R.id.tv6);
		tv6.setVisibility(View.VISIBLE);
		tv6.setOnClickListener(new ChoseNewsClick(TV6));
		LinearLayout tv7 = (LinearLayout) dialog.findViewById(R.id.tv7);
		tv7.setVisibility(View.VISIBLE);
		tv7.setOnClickListener(new ChoseNewsClick(TV7));
		dialog.show();
	}

	class ChoseNewsClick implements View.OnClickListener {
		/**
		 * Row code given by choseNewsDialog; it decides what onClick launches.
		 */
		private int what = -1;

		public ChoseNewsClick(int what) {
			this.what = what;
		}

		public void onClick(View v) {
			Intent intent = new Intent();
			// TV and TV2 return before startActivity, so they only dismiss the menu. Every other
			// code falls through to launch a screen, dismiss the menu and finish this activity.
			switch (what) {
			case TV:
				dialog.dismiss();
				return;
			case TV1: {
				intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), YijianjiuyuanActivity.class);
				intent.putExtra("isHomeBg", 1);
				break;
			}
			case TV2: {
				dialog.dismiss();
				return;
			}
			case TV3: {
				// 修理预约
				if(UserInfo.isAdmin()){
					intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), ActivityFixingAppointment4S.class);
					intent.putExtra("isHomeBg", 1);
				}else{
					intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), ActivityFixingAppointment.class);
					intent.putExtra("isHomeBg", 1);
				}
				break;
			}
			case TV4: {
				// Four rows open the same FourInOneActivity and differ only in the type extra: TV4
				// sends 4, TV5 sends 2, TV6 sends 1 and TV7 sends 3.
				intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("isHomeBg", 1);
				break;
			}
			case TV5: {
				intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("isHomeBg", 1);
				break;
			}
			case TV6: {
				intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("isHomeBg", 1);
				break;
			}
			case TV7: {
				intent.setClass(ZhuanjiazaixianActivity.this.getApplication(), FourInOneActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("isHomeBg", 1);
				break;
			}
			}
			startActivity(intent);
			dialog.dismiss();
			// Finishing after the launch makes the chosen screen replace this one instead of
			// stacking on top of it.
			finish();
		}
	}
}
