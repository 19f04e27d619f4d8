/*
 * Hosts child activities inside the mContainer layout, keyed by tag, through the
 * LocalActivityManager. Only one is visible at a time. The startActivity(tag, intent) method hides
 * the view of the current tag. It then starts or resumes the activity for the new tag, swaps in
 * its decor view, and shows and focuses it. Subclasses must set mContainer before the first call.
 */
package com.lanreto.xpbuy;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FrameActivityGroup extends ActivityGroup 
{
	private Map<String,View> childViews = new HashMap<String,View>();
	private String currentTag;
	protected LinearLayout mContainer;
	protected TextView mFrameTopTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// This must run before any content is set, so subclasses must call setContentView only
		// after this method returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	protected void startActivity(String tag,Intent intent)
	{
		if(currentTag != null)
		{
			View currentView = childViews.get(currentTag);
			if(currentView != null)
			{
				currentView.setVisibility(View.GONE);
			}
		}
		
		currentTag = tag;
		View originView = childViews.get(tag);
		// The returned decor view can differ from the one cached for this tag. In that case the
		// old view is detached below so the container holds only one view per tag.
		final Window w = getLocalActivityManager().startActivity(tag, intent);  
		final View wd = w.getDecorView();
		if(wd != originView && originView != null)
		{
			if (originView.getParent() != null)
			{
				((ViewGroup)originView.getParent()).removeView(originView);
			}
		}
		
		// The map is updated to the newest decor view even when that view is null.
		childViews.put(tag, wd);
		if(wd != null)
		{
			wd.setVisibility(View.VISIBLE);
			wd.setFocusableInTouchMode(true);
			((ViewGroup) wd).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			// The view is added only when it is not attached yet. A view that is already in the
			// container is just shown again, which avoids adding a view that already has a parent.
			if(wd.getParent() == null)
			{
				mContainer.addView(wd, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
			}
			wd.requestFocus();
		}
	}
}
