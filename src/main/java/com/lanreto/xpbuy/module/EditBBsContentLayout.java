/*
 * Makes the post layout editable: text segments become borderless EditTexts, and images become
 * fixed-size thumbnails that can be deleted through a dialog. getContent walks the children in
 * order to rebuild the post markup, so the order of addContent calls is the order of the output.
 */
package com.lanreto.xpbuy.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.BBSFaceUtil;
import com.lanreto.xpbuy.comm.ExpressionImageGetter;
import com.lanreto.xpbuy.comm.SimpleImageLoader;

public class EditBBsContentLayout extends BBSContentLayout {
	public EditBBsContentLayout(Context context) {
		super(context);
	}

	public EditBBsContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is set only in this constructor. The one-argument constructor goes straight to the
		// base two-argument constructor and skips it.
		setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

	@Override
	protected void addImage(String url) {
		final ImageView iv = new ImageView(context);
		// The thumbnail is fixed at 100 by 80 pixels, whatever the image's shape.
		iv.setLayoutParams(new LinearLayout.LayoutParams(100, 80));
		// The tag under this key keeps the full URL that getContent writes back (the plain tag is
		// SimpleImageLoader's, which holds the thumbnail's URL); an empty one marks a deleted image.
		iv.setTag(R.id.topicContentEt, url);
		// Uses the same two-"U" cut as the base class but appends "U100U0.gif", so "imgU000U0.gif"
		// is shown as "imgU100U0.gif". A URL with fewer than two "U" characters throws.
		String s = url.substring(0, url.lastIndexOf("U"));
		s = s.substring(0, s.lastIndexOf("U"));
		SimpleImageLoader.display(iv, s + "U100U0.gif", -1);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delImgDialog(iv);
			}
		});
		addView(iv);
	}

	@Override
	protected void addText(String text) {
		EditText tv = new EditText(context);
		tv.setGravity(Gravity.TOP);
		tv.setBackgroundColor(Color.TRANSPARENT);
		tv.setText(text);
		tv.setTextSize(15);
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		String s = BBSFaceUtil.replaceFace(text);
		ExpressionImageGetter imgGetter = new ExpressionImageGetter(context);
		// This replaces the plain text set above, so the field shows the HTML-rendered version.
		tv.setText(Html.fromHtml(s, imgGetter, null));
		addView(tv);
	}

	public String getContent() {
		StringBuffer content = new StringBuffer("");
		int viewCount = getChildCount();
		for (int i = 0; i < viewCount; i++) {
			View view = getChildAt(i);
			// Text boxes add the output of BBSFaceUtil.getEditContent. Images add an <img
			// src='…'/> tag built from the stored full URL, and a deleted image adds one newline.
			// Other child types are skipped.
			if (view instanceof EditText) {
				String str = BBSFaceUtil.getEditContent((EditText) view);
				content.append(str);
			} else if (view instanceof ImageView) {
				String url = (String) ((ImageView) view).getTag(R.id.topicContentEt);
				if (!url.equals(""))
					content.append("<img src='" + url + "'/>");
				else
					content.append("\n");
			}
		}
		return content.toString();
	}

	private void delImgDialog(final ImageView iv) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("请选择");
		dialog.setItems(new String[] { "删除" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The view stays in the layout; clearing the tag is what makes getContent
						// write a newline in place of the image.
						iv.setTag(R.id.topicContentEt, "");
						iv.setImageBitmap(null);
					}
				});
		dialog.show();
	}

}
