package com.lanreto.xpbuy.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Gives the face images of forum text: each img src is a drawable id (see BBSFaceUtil.replaceFace).
 */
public class ExpressionImageGetter implements Html.ImageGetter {

	private Context m_context;

	public ExpressionImageGetter(Context context) {
		m_context = context;
	}

	/**
	 * Returns null for a src that is not a drawable id.
	 */
	@Override
	public Drawable getDrawable(String source) {
		try {
			Drawable d = m_context.getResources().getDrawable(Integer.parseInt(source));
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		} catch (Exception e) {
			return null;
		}
	}
}
