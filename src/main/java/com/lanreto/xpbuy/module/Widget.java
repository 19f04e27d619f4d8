/*
 * Contract for UI parts that expose their Context, with two nested callbacks: a listener with one
 * method per fling direction and a no-argument refresh listener.
 */
package com.lanreto.xpbuy.module;

import android.content.Context;
import android.view.MotionEvent;

public interface Widget {
	/**
	 * Used for gesture detection
	 */
	public static interface OnGestureListener {
		public boolean onFlingLeft(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY);

		public boolean onFlingRight(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY);

		public boolean onFlingUp(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY);

		public boolean onFlingDown(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY);
	}

	/**
	 * Separate from the comm package's OnRefreshListener that PullListView uses, whose method is
	 * refresh().
	 */
	public static interface OnRefreshListener {
		public void onRefresh();
	}

	public Context getContext();
}
