/*
 * Shows a company profile screen. A web view loads an intro page built from BaseInfo's id and the
 * screen width. Meanwhile a background thread fetches the intro HTML, makes sure BaseInfo is
 * initialized, and then messages mHandler on the UI thread. The handler calls showIntro, which
 * fills the text views from BaseInfo and renders the HTML, using mImageGetter to fetch and scale
 * inline images. Tapping the phone view opens the dialer with the number it shows.
 */
package com.lanreto.xpbuy.contactus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.BaseInfo;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.util.Log;

import java.io.InputStream;
import java.net.URL;

public class ActivityAboutCompany extends BaseActivity {
	/**
	 * Intro HTML written by EmpDataThread and read by showIntro after the handler message; a null
	 * fetch result is replaced with an empty string so it is never null.
	 */
	String mEIntro = "";
	private TextView mCompanyName = null;
	private TextView mCompanyIntro = null;
	private TextView mCompanyAddr = null;
	private TextView mCompanyArrival = null;
	private TextView mCompanyPhone = null;
	private TextView mTVLoading = null;
	private ImageView mCompanyLevelImg = null;
	private TextView mCompanyBrand = null;
	private WebView contentView = null;

	/**
	 * Html.fromHtml calls this for each image tag; if opening the URL or decoding the stream
	 * throws, it returns null and no image is drawn.
	 */
	Html.ImageGetter mImageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Log.d("Image Path", source);

			Drawable drawable = null;
			try {
				URL url = new URL(source);
				InputStream is = url.openStream();

				drawable = Drawable.createFromStream(is, "");
			} catch (Exception e) {
				return drawable;
			}

			// scale the image to the width of the intro text, keeping its aspect ratio
			int width = mCompanyIntro.getWidth();
			// Integer math: a 400x300 image in a 720-pixel-wide intro view gets a height of
			// 720*300/400 = 540.
			int height = width * drawable.getIntrinsicHeight()
					/ drawable.getIntrinsicWidth();
			drawable.setBounds(0, 0, width, height);

			return drawable;
		}
	};

	private final int MSG_SHOW_INTRO = 0;
	/**
	 * Created while the activity is constructed, so its messages run on the main thread, where
	 * views may be touched.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SHOW_INTRO:
				showIntro();
				break;

			default:
				break;
			}
		}

	};

	public ActivityAboutCompany() {

	}

	@Override
	public boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_introduction);

		contentView = (WebView) findViewById(R.id.contentView);
		contentView.getSettings().setJavaScriptEnabled(true);
		// Link clicks inside the page are loaded back into this same web view.
		contentView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		// The web view is only used on the UI thread, so the load is posted to it.
		contentView.post(new LoadUrlRun(System.getProperty("xpbuy.introurl", "http://www.carportal.example/inc/dealerintor.aspx") + "?eid="
				+ BaseInfo.getEId() + "&w=" + Pub.getScreenWidth(this)));

		mCompanyLevelImg = (ImageView) findViewById(R.id.company_level_img);
		mCompanyBrand = (TextView) findViewById(R.id.company_brand);
		mCompanyName = (TextView) findViewById(R.id.company_name);
		mCompanyIntro = (TextView) findViewById(R.id.company_intro);

		mCompanyAddr = (TextView) findViewById(R.id.company_addr);
		mCompanyArrival = (TextView) findViewById(R.id.company_arrival);

		mCompanyPhone = (TextView) findViewById(R.id.company_phone);
		mTVLoading = (TextView) findViewById(R.id.loading);

		mCompanyPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer prefilled with the shown number; no call is
				// placed until the user confirms.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + mCompanyPhone.getText()));
				startActivity(dialIntent);
			}
		});

		// 获取企业简介信息
		Thread threadIntro = new Thread(new EmpDataThread());
		// The fetch runs off the UI thread, so the views are filled only later, through mHandler.
		threadIntro.start();

		return true;
	}

	private void showIntro() {
		mTVLoading.setVisibility(View.GONE);

		mCompanyName.setText(BaseInfo.getEName());
		mCompanyName.getPaint().setFakeBoldText(true);
		// Any level string containing the character 4 picks the level_4s badge; every other value,
		// including an empty one, gets level_zh.
		if (BaseInfo.getELevel().contains("4")) {
			mCompanyLevelImg.setImageResource(R.drawable.level_4s);
		} else {
			mCompanyLevelImg.setImageResource(R.drawable.level_zh);
		}
		mCompanyBrand.setText("主营品牌：" + BaseInfo.getEMBrand());
		// Html.fromHtml calls mImageGetter for each image while building the text, so
		// mCompanyIntro's current width sets the image sizes.
		mCompanyIntro.setText(Html.fromHtml(mEIntro, mImageGetter, null));

		mCompanyAddr.setText("公司地址：" + BaseInfo.getEAddress());
		mCompanyPhone.setText(BaseInfo.getEPhone());
	}

	class EmpDataThread implements Runnable {
		@Override
		public void run() {
			String url = "Pub/dealer?action=eintro";
			Log.d("get employee list url:" + url);
			mEIntro = Pub.GetObj(url, String.class);
			if (mEIntro == null) mEIntro = "";
			// BaseInfo is initialized before the message is sent, so showIntro reads filled
			// fields.
			if (!BaseInfo.isInitialized()) BaseInfo.init();
			mHandler.sendEmptyMessage(MSG_SHOW_INTRO);
		}
	}

	/**
	 * Holds the intro URL so the load can be posted and run later on the web view's thread.
	 */
	class LoadUrlRun implements Runnable {
		private String url = "";

		public LoadUrlRun(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			contentView.loadUrl(url);
		}
	}
}
