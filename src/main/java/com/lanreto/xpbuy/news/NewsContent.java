/*
 * Shows one news article in a WebView and lets the user post a comment on it. On creation it reads
 * the "id", "rCount" and "titleText" extras, and a worker thread then asks the server for the
 * article URL and hands it to the UI thread for loading. Posting runs reply() on a worker thread
 * and reports the outcome on the UI thread. With no logged-in user (UserInfo.UserId of 0) the
 * login screen opens first, and a RESULT_OK return starts the same post.
 */
package com.lanreto.xpbuy.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.BBSTopicContent;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.obj.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsContent extends BaseActivity {
	private WebView contentView;
	private String newsid = "";
	private TextView cateTv;
	private Button allReplyBtn;
	private Button replyBtn;
	private EditText replyEt;
	private ProgressDialog pDialog;
	private Button backBtn;
	private String rCount;
	private String newsUrl;
	/**
	 * Request code for the login screen; onActivityResult matches it to resume the pending
	 * comment.
	 */
	private static final int LOGIN_SUCCESS = 10;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_content);
		this.newsid = this.getIntent().getStringExtra("id");
		this.rCount = this.getIntent().getStringExtra("rCount");
		this.initialize();
		return true;
	}
	
	private void initialize(){
		cateTv = (TextView)findViewById(R.id.title);
		String cateName = this.getIntent().getStringExtra("titleText");
		cateTv.setText(cateName);
		contentView = (WebView)findViewById(R.id.newsContentWV);
		backBtn = (Button)findViewById(R.id.back_btn);
		allReplyBtn = (Button)findViewById(R.id.allReplyBtn);
		replyBtn = (Button)findViewById(R.id.newsReplyBtn);
		replyEt = (EditText)findViewById(R.id.newsReplyEdit);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在发表评论");
		contentView.getSettings().setJavaScriptEnabled(true);
		contentView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//点击链接时在当前WebView中打开
				view.loadUrl(url);
				return false;
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back steps through the WebView's page history first and only closes the activity
				// when there is no earlier page.
				if(contentView.canGoBack()){
					contentView.goBack();
				}else{
					NewsContent.this.finish();
				}

			}
		});
		allReplyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// rCount comes from the launching intent, and parseInt throws if it is missing or
				// not a number; "3" opens the comment list, while "0" only shows a toast.
				if(Integer.parseInt(rCount) > 0){
					Intent intent = new Intent(NewsContent.this,BBSTopicContent.class);
					intent.putExtra("newsid",newsid);
					intent.putExtra("newsUrl",newsUrl);
					intent.putExtra("isComment", true);
					startActivity(intent);
				}else{
					Toast.makeText(getApplication(), "暂无评论", Toast.LENGTH_SHORT).show();
				}
			}
		});
		replyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str = replyEt.getText().toString();
				if(str.equals("")||str==null){
					Toast.makeText(getApplication(), "评论不能为空", Toast.LENGTH_SHORT).show();
				}else{
					if(UserInfo.UserId==0){
						// The typed text stays in replyEt during login, so reply() can still read
						// it once onActivityResult restarts the post.
						Intent intent = new Intent(NewsContent.this,LoginActivity.class);
						startActivityForResult(intent, LOGIN_SUCCESS);
					}else{
						pDialog.show();
						new Thread(new ReplyRun()).start();
					}
				}
			}
		});
		
		allReplyBtn.setText("查看评论");
		new Thread(new GetUrlRun()).start();
	}
	
	class ReplyRun implements Runnable{

		@Override
		public void run() {
			// reply() runs on this worker thread, and the result goes through runOnUiThread
			// because ReplyOver touches the dialog and views.
			boolean isSuc = reply();
			runOnUiThread(new ReplyOver(isSuc));			
		}
		
	}
	
	class ReplyOver implements Runnable{
		boolean isSuc;
		public ReplyOver(boolean isSuc){
			this.isSuc = isSuc;
		}
		@Override
		public void run() {
			pDialog.dismiss();
			String str = "发表失败";
			if(isSuc)
				str = "发表成功";
			Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
			// The edit box is cleared whether or not the post succeeded.
			replyEt.setText("");
		}
		
	}
	
	class GetUrlRun implements Runnable{

		@Override
		public void run() {
			// newsUrl is written here and read by the all-comments click, which passes null until
			// this thread has finished.
			newsUrl = getNewsUrl(newsid);
			runOnUiThread(new LoadUrlRun(newsUrl));
		}
	}
	
	class LoadUrlRun implements Runnable{
		private String url = "";
		public LoadUrlRun(String url){
			this.url = url;
		}
		@Override
		public void run() {
			contentView.loadUrl(url);		
		}
		
	}
	
	private String getNewsUrl(String id) {
		String newsUrl = "";
		try {
			// The request carries the article id and a third of the screen width as w, for example
			// 1080 pixels giving w=360.
			String url = "Pub/dealer?action=enews&id="+id+"&w="+Pub.getScreenWidth(this)/3;
			newsUrl = Pub.GetObj(url, String.class);
		} catch (Exception e) {
			
		}
		// Any exception leaves the empty string, which LoadUrlRun then passes to the WebView
		// unchanged.
		return newsUrl;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // The back key first goes back in the WebView's history, matching the back button;
	    // otherwise default key handling applies.
	    if (contentView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {  
	    	contentView.goBack();
	        return true;  
	    }else{  
	        return super.onKeyDown(keyCode, event);
	    }  
	}
	/**
	 * Called from a worker thread; it reads the edit box text directly and posts it with newsid,
	 * returning false on any exception.
	 */
	private boolean reply() {
		boolean isSuc = false;
		String str = this.replyEt.getText().toString();

		try {
			String url = "Pub/dealer?action=addcomment";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("newsid", this.newsid));
			params.add(new BasicNameValuePair("message", str));
			isSuc = Pub.SetObj(url, params, boolean.class);
		} catch (Exception e) {
			
		}
		return isSuc;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the login request resumes the post; a cancelled login
		// leaves the comment unsent and the dialog hidden.
		if(resultCode==RESULT_OK && requestCode == LOGIN_SUCCESS){
			pDialog.show();
			new Thread(new ReplyRun()).start();
		}
	}
}
