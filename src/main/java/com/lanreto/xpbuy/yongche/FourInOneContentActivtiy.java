/*
 * Shows one news item in a WebView. The intent supplies a title and an integer id, and a
 * background thread asks the server for the page URL that belongs to that id. The result is handed
 * back to the UI thread, which loads it. The on-screen back button and the hardware back key both
 * step back through the WebView history first, and close the screen only when no earlier page
 * remains.
 */
package com.lanreto.xpbuy.yongche;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

/** 
 * 四合一内容
 */
public class FourInOneContentActivtiy extends BaseActivity {

	private Button backBtn;					//返回
	private TextView title;					//标题
	private WebView contentView;			//内容
	/**
	 * Read from the "id" extra, defaulting to 0 when absent; it is set before the fetch thread
	 * starts, so the thread sees the value.
	 */
	private int newsid;						//新闻ID
	/**
	 * Written on the fetch thread, then passed by value to LoadUrlRun, so the UI thread never
	 * reads this field.
	 */
	private String newsUrl;					//内容新闻URL
	
	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fourinonecontent_activtiy);
		initialize();
		return true;
	}
	
	private void initialize() {
		
		title = (TextView) findViewById(R.id.title);
		contentView = (WebView) findViewById(R.id.newsContentWV);
		backBtn = (Button) findViewById(R.id.back_btn);
		
		contentView.getSettings().setJavaScriptEnabled(true);
		
		// Clicked links are loaded into this same view, so they add to its history and the back
		// handling below can return through them.
		contentView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return false;
			}
		});
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(contentView.canGoBack()){
					contentView.goBack();
				}else{
					finish();
				}
			}
		});
		
		title.setText(getIntent().getStringExtra("title"));
		newsid = getIntent().getIntExtra("id", 0);
		new Thread(new GetUrlRun()).start();
	}
	
	private String getNewsUrl(int newsid){
		String newsUrl = "";
		try {
			// The w parameter is a third of the screen width in pixels, for example 360 on a
			// 1080-pixel-wide screen. Any exception is swallowed, the initial value is returned,
			// and that value is still loaded.
			String url = "Pub/dealer?action=usecarnewsdetail&id="+newsid+"&w="+Pub.getScreenWidth(this)/3;
			newsUrl = Pub.GetObj(url, String.class);
		} catch (Exception e) {}
		return newsUrl;
	}
	
	//child threads
	class GetUrlRun implements Runnable{
		@Override
		public void run() {
			// Runs off the UI thread because Pub.GetObj goes to the server; the WebView is touched
			// only after posting back to the UI thread.
			newsUrl = getNewsUrl(newsid);
			runOnUiThread(new LoadUrlRun(newsUrl));
		}
	}
	
	/**
	 * Carries the fetched URL onto the UI thread, where WebView calls must run.
	 */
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// Only the back key is taken, and only while the WebView has history; every other case
		// goes to the base class.
		if (contentView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			contentView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
