/*
 * Hosts a news item and its reply list as two child activities inside one frame. It swaps which
 * child fills the body and records the choice in thisActivity, so the top back button and the back
 * key either leave or return to the news. A reply is sent only for a logged-in user. When Pub.UID
 * is "0", LoginActivity is started first and the reply goes out from onActivityResult once it
 * returns RESULT_OK. Sending goes through showDialog(0, bundle): onPrepareDialog starts a thread
 * that calls replyNews, and handler closes the dialog and reports the outcome on the main thread.
 */
package com.lanreto.xpbuy.cartype;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新闻详情
 * */
public class NewsDetail_Frame extends ActivityGroup
{
	/**标题*/
	private TextView title;
	/**跟帖列表按钮*/
	private Button replyListBtn;

	/**新闻详情布局*/
	private LinearLayout bodyLayout;

	/**新闻评论布局*/
	private RelativeLayout newsReplyLayout;
	/**返回按钮*/
	private ImageButton backToNewsBtn;

	private EditText replyEdit;
	private Button replyBtn;

	/**当前显示的Activity，0-新闻详情，1-评论列表*/
	private int thisActivity = 0;


	/**
	 * Receives the Boolean posted by the reply thread. On success it clears the input and restarts
	 * ReplyList with CLEAR_TOP, so the list is reloaded.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			removeDialog(0);
			boolean isSuc = (boolean)(Boolean) msg.obj;
			if (isSuc)
			{
				Toast.makeText(NewsDetail_Frame.this, "评论成功", Toast.LENGTH_SHORT).show();
				replyEdit.setText("");
				addChildrenActivity("ReplyList", ReplyList.class,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			else
			{
				Toast.makeText(NewsDetail_Frame.this, "评论失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Reached after the login screen started by the reply button, so the text still in
		// replyEdit is sent without another tap. Both keys here carry the same "id" extra, and
		// onPrepareDialog reads "newsId".
		if (resultCode == RESULT_OK)
		{
			Bundle b = new Bundle();
			String replyText = replyEdit.getText().toString();
			b.putString("replyText", replyText);
			b.putString("id", getIntent().getStringExtra("id"));
			b.putString("newsId", getIntent().getStringExtra("id"));
			showDialog(0, b);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_detail_frame);
		// initializeView must run first, since it finds bodyLayout, replyListBtn and
		// newsReplyLayout, which addChildrenActivity and the next lines use.
		initializeView();
		addChildrenActivity("NewsDetail", NewsDetail.class,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		title.setText("新闻中心");
		newsReplyLayout.setVisibility(View.GONE);
	}

	private void initializeView()
	{
		title = (TextView) findViewById(R.id.title);
		bodyLayout = (LinearLayout) findViewById(R.id.newsBodyLayout);

		replyBtn = (Button) findViewById(R.id.newsReplyBtn);
		replyEdit = (EditText) findViewById(R.id.newsReplyEdit);

		replyListBtn = (Button) findViewById(R.id.gotoReplyListBtn);
		backToNewsBtn = (ImageButton) findViewById(R.id.backNewsBtn);
		// Any non-null "from" value gives the back button the home look; its click still branches
		// on thisActivity.
		String from = getIntent().getStringExtra("from");
		if (from != null)
		{
			backToNewsBtn.setBackgroundResource(R.drawable.home_button_selector);
		}

		replyBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String replyText = replyEdit.getText().toString();
				if (replyText.equals(""))
				{
					Toast.makeText(NewsDetail_Frame.this, "请输入跟帖内容",
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Request code 0 ties the login result back to this reply in onActivityResult.
					if ("0".equals(Pub.UID))
					{
						Intent intent = new Intent(NewsDetail_Frame.this,
								LoginActivity.class);
						startActivityForResult(intent, 0);
					}
					else
					{
						Bundle b = new Bundle();
						b.putString("replyText", replyText);
						b.putString("newsId", getIntent().getStringExtra("id"));
						showDialog(0, b);
					}
				}
			}
		});

		// This button doubles as refresh: while ReplyList is shown, pressing it again restarts
		// ReplyList with CLEAR_TOP.
		replyListBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				addChildrenActivity("ReplyList", ReplyList.class,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				title.setText("评论中心");
				newsReplyLayout.setVisibility(View.VISIBLE);
			}
		});
		backToNewsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (thisActivity == 0)
				{
					finish();
				}
				else if(thisActivity==1)
				{
					addChildrenActivity("NewsDetail", NewsDetail.class,
							Intent.FLAG_ACTIVITY_SINGLE_TOP);
					title.setText("新闻中心");
					newsReplyLayout.setVisibility(View.GONE);
				}
			}
		});

		replyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				Log.d(hasFocus);
				if(hasFocus)
					replyEdit.setLines(3);
				else
					replyEdit.setLines(1);
			}
		});
		
		newsReplyLayout = (RelativeLayout) findViewById(R.id.newsReplyLayout);
	}

	
	
	/**
	 * Builds the spinner for id 0. Because handler calls removeDialog(0), a fresh dialog is built
	 * for each reply.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		Dialog dialog = null;
		switch (id)
		{
		case 0:
			ProgressDialog pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setTitle("请稍候");
			pd.setMessage("正在发表评论");
			dialog = pd;
			break;
		}
		return dialog;
	}
	
	/**
	 * Runs on every showDialog(0, args), so each call starts one network thread; args must carry
	 * "replyText" and "newsId".
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, final Bundle args)
	{
		switch (id)
		{
		case 0:
			final String replyText = args.getString("replyText");
			final String newsId = args.getString("newsId");
			Thread t = new Thread()
			{
				public void run()
				{
					boolean isSuc = replyNews(newsId, replyText);
					Message msg = handler.obtainMessage();
					msg.obj = isSuc;
					msg.sendToTarget();
				};
			};
			t.start();
			break;
		}
	}

	private boolean replyNews(String newsId, String replyText)
	{
		boolean isSuc = false;
		// The news id goes in the query string, and the text goes as the "reply" form field.
		String url = "Pub/Info?id=" + newsId + "&actiontype=newsreply";
		try
		{
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("reply", replyText));
			// Any exception, including a failed cast of the response, leaves isSuc false, so the
			// failure toast is shown.
			isSuc = (boolean) (Boolean) Pub.SetObj(url, list, boolean.class);
		}
		catch (Exception e)
		{
		}
		return isSuc;
	}

	/**
	 * The key sets the button caption and thisActivity and also names the child inside
	 * LocalActivityManager. Callers must therefore pass exactly "NewsDetail" or "ReplyList".
	 */
	private void addChildrenActivity(String activityKey, Class<?> cls, int flag)
	{
		if (activityKey.equals("NewsDetail"))
		{
			replyListBtn.setText("评论");
			thisActivity = 0;
		}
		else if (activityKey.equals("ReplyList"))
		{
			replyListBtn.setText("刷新");
			thisActivity = 1;
		}
		LocalActivityManager laManager = getLocalActivityManager();
		// Reuses this frame's own launch intent, retargeted to cls, so the child receives the same
		// extras such as "id".
		Intent intent = getIntent();
		intent.setClass(this, cls);
		intent.setFlags(flag);
		Window window = laManager.startActivity(activityKey, intent);
		bodyLayout.removeAllViews();
		bodyLayout.addView(window.getDecorView(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed here, so returning from ReplyList to NewsDetail does not close
		// the frame.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (thisActivity == 0)
			{
				finish();
			}
			else if (thisActivity == 1)
			{
				addChildrenActivity("NewsDetail", NewsDetail.class,
						Intent.FLAG_ACTIVITY_SINGLE_TOP);
				title.setText("新闻中心");
				newsReplyLayout.setVisibility(View.GONE);
			}

		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
