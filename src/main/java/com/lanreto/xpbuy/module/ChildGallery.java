package com.lanreto.xpbuy.module;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery placed on a ViewPager page: while it is touched the pager does not take the drag.
 */
public class ChildGallery extends Gallery {
	private ViewPager mPager;

	public ChildGallery(Context context) {
		super(context);
	}

	public ChildGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmPager(ViewPager mPager) {
		this.mPager = mPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mPager.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
