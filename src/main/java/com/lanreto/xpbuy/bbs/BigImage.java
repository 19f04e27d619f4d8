/*
 * Shows the image at the "url" extra centred in a zoomable WebView, by building a one-tag HTML
 * page. The URL is escaped before it goes inside the quoted src attribute.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.util.Log;

public class BigImage extends Activity {
	private WebView bigImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.big_image);
		bigImageView = (WebView) findViewById(R.id.newsBigImageView);
		bigImageView.getSettings().setBuiltInZoomControls(true);
		bigImageView.getSettings().setSupportZoom(true);
		
		String bigImageUrl=getIntent().getStringExtra("url");
		Log.d("-->>"+bigImageUrl);
		
		// Escaping keeps a quote or bracket in the URL from ending the attribute, e.g. a"b becomes
		// a&quot;b.
		String html = "<center><img src=\""+escapeAttribute(bigImageUrl)+"\"/></center>";
		
		bigImageView.loadData(html, "text/html", "utf-8");
	}

	/**
	 * A missing extra gives an empty src rather than the text "null".
	 */
	private static String escapeAttribute(String value) {
		if (value == null) {
			return "";
		}
		// The ampersand must be replaced first. Otherwise the entities added after it would be
		// escaped again, e.g. &quot; becoming &amp;quot;.
		return value.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}
}
