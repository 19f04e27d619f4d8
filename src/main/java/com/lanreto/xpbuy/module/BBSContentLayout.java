/*
 * Renders a post as a vertical stack of child views, added in call order. Text segments become
 * styled TextViews, and image URLs become ImageViews that open a full-size viewer when tapped.
 * Subclasses override addText and addImage to change how each segment is built.
 */
package com.lanreto.xpbuy.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.bbs.BBSFaceUtil;
import com.lanreto.xpbuy.bbs.BigImage;
import com.lanreto.xpbuy.comm.ExpressionImageGetter;
import com.lanreto.xpbuy.comm.SimpleImageLoader;

public class BBSContentLayout extends LinearLayout {
	protected Context context;

	public BBSContentLayout(Context context) {
		this(context, null);
	}

	public BBSContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}

	/**
	 * 
	 * @param data
	 *            数据
	 * @param type
	 *            type只能是"text"和"url"两种类型，分别用于识别字符串和网络图片地址
	 */
	public void addContent(String data, String type) {
		// type must be non-null. An unknown type adds nothing: a new TypeErrorException is created
		// only to print its stack trace and is never thrown.
		if (type.equals("text"))
			addText(data);
		else if (type.equals("url"))
			addImage(data);
		else
			new TypeErrorException(type).printStackTrace();
	}

	private void initialize() {
		setOrientation(LinearLayout.VERTICAL);  
	}

	protected void addImage(String url) {
		ImageView iv = new ImageView(context);
		SimpleImageLoader.display(iv, url, -1);
		// 编写假的url，即大图片的地址
		final String bigUrl = url;
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Derives the full-size URL by cutting at the last "U" twice and appending a new
				// suffix, so "imgU100U0.gif" becomes "imgU100", then "img", then "imgU000U0.gif".
				// A URL with fewer than two "U" characters makes substring(0, -1) throw.
				String bigUrl_ = bigUrl;
				bigUrl_ = bigUrl_.substring(0, bigUrl_.lastIndexOf("U"));
				bigUrl_ = bigUrl_.substring(0, bigUrl_.lastIndexOf("U"));
				bigUrl_ = bigUrl_ + "U000U0.gif";
				Intent intent = new Intent(context, BigImage.class);
				intent.putExtra("url", bigUrl_);
				context.startActivity(intent);

			}
		});
		addView(iv);
	}

	protected void addText(String text) {
		TextView tv = new TextView(context);
		// The text goes through BBSFaceUtil.replaceFace and is then parsed as HTML, with
		// ExpressionImageGetter supplying drawables for any <img> sources.
		String s = BBSFaceUtil.replaceFace(text);
		ExpressionImageGetter imgGetter = new ExpressionImageGetter(context);
		tv.setText(Html.fromHtml(s, imgGetter, null));
		tv.setTextSize(15);
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		addView(tv);
	}

	public class TypeErrorException extends Exception {
		private static final long serialVersionUID = 1L;

		public TypeErrorException(String type) {
			super("type只能是\"text\"和\"url\",异常");
		}
	}

}
