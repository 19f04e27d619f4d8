/*
 * A ListView with a pull-down header that calls a refresh listener and a footer that calls a
 * load-more listener. dispatchTouchEvent and onScroll move pullState from NONE_PULL to START_PULL
 * to OVER_PULL, and headerViewStatus shows or hides the header by changing its top padding, which
 * is -headerHeight when hidden. On release, a background thread keeps posting messages to the
 * handler to shrink that padding. If the header was pulled far enough, the handler then runs
 * refresh() on another thread and resets the header when it returns. Load-more runs from the
 * footer's click, whether tapped or auto-clicked at the list end, and isLoading blocks repeats.
 */
package com.lanreto.xpbuy.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.comm.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The groups below reuse the same numbers, so a constant's meaning depends on where it is
	 * read: pullState, handler message codes, headerViewStatus or footerViewStatus.
	 */
	private static final int NONE_PULL = 0;
	private static final int OVER_PULL = 2;

	private static final int PULL_BACKING = 0;
	private static final int PULL_BACED = 1;
	private static final int PULL_RETURN = 2;

	private static final int START_PULL = 1;
	private static final int START_ING = 2;

	private static final int TO_NONE = 0;
	private static final int TO_START = 1;
	private static final int TO_OVER = 3;
	private static final int TO_RELEASE = 4;
	private static final int TO_LOAD = 5;
	private static final int TO_BACK_NONE = 6;

	private static final int MORE_LOAD = 1;
	private static final int NONE_MORE_LOAD = 0;
	private static final int LOAD_OVER = 3;
	private static final int LOAD_MORE = 4;

	private View headView;
	/**
	 * downY is the origin for the padding formulas in headerViewStatus; onScroll moves it to the
	 * current moveY once the header is fully shown.
	 */
	private float downY;
	private float moveY;
	private int headerHeight;
	private int pullState = NONE_PULL;
	private int scrollState;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	private View footView;
	private TextView statusTv;
	private TextView lastTimeTv;
	private ProgressBar headBar;
	private TextView moreLoadTv;
	private ImageView downIv;
	private ProgressBar footBar;

	private RotateAnimation upAnimation;

	private boolean autoLoadMore = true;
	/**
	 * Set when a load-more thread starts and cleared only by the LOAD_MORE message, so footer
	 * clicks during a load are ignored.
	 */
	private boolean isLoading = false;
	/**
	 * Runs on the thread that created the view, so background threads send message codes here
	 * instead of changing views themselves.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PULL_BACKING:
				headerViewStatus(TO_RELEASE);
				break;
			case PULL_BACED:
				headerViewStatus(TO_LOAD);
				// refresh() runs off the UI thread; the LOAD_OVER message then hides the header
				// and shows the update time.
				new Thread() {
					@Override
					public void run() {
						refreshListener.refresh();
						Message msg = handler.obtainMessage();
						msg.what = LOAD_OVER;
						msg.sendToTarget();
					}
				}.start();
				break;
			case PULL_RETURN:
				headerViewStatus(TO_NONE);
				break;
			case LOAD_OVER:
				headerViewStatus(TO_BACK_NONE);
				break;
			case LOAD_MORE:
				isLoading = false;
				footerViewStatus(NONE_MORE_LOAD);
				break;
			}
		}
	};

	public PullListView(Context context) {
		this(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initList(context);
	}

	private void initList(Context context) {
		headView = LayoutInflater.from(context).inflate(
				R.layout.pull_list_header, null);
		// Passing false makes the header unselectable, so it never acts as a list item.
		addHeaderView(headView, null, false);
		footView = LayoutInflater.from(context).inflate(
				R.layout.pull_list_footer, null);
		addFooterView(footView, null, false);
		headBar = (ProgressBar) headView.findViewById(R.id.headBar);
		statusTv = (TextView) headView.findViewById(R.id.header_text);
		lastTimeTv = (TextView) headView.findViewById(R.id.last_update);
		downIv = (ImageView) headView.findViewById(R.id.pull_down);
		// The header has not been laid out yet, so it is measured by hand to get headerHeight
		// before TO_NONE hides it.
		measureView(headView);
		headerHeight = headView.getMeasuredHeight();
		headerViewStatus(TO_NONE);
		setOnScrollListener(this);

		footBar = (ProgressBar) footView.findViewById(R.id.footBar);
		moreLoadTv = (TextView) footView.findViewById(R.id.more_text);
		// The listener field is still null while the constructor runs, so the footer always starts
		// GONE until setIsLoadMore(true).
		if (loadMoreListener == null)
			footView.setVisibility(View.GONE);
		footerViewStatus(NONE_MORE_LOAD);
		footView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (loadMoreListener != null && !isLoading) {
					footerViewStatus(MORE_LOAD);
					isLoading = true;
					new Thread() {
						@Override
						public void run() {
							loadMoreListener.loadMore();
							Message msg = handler.obtainMessage();
							msg.what = LOAD_MORE;
							msg.sendToTarget();
						}
					}.start();
				}
			}
		});

		// Flips the arrow 180 degrees about its centre; fillAfter keeps it flipped until
		// clearAnimation is called on release.
		upAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		upAnimation.setDuration(200);
		upAnimation.setFillAfter(true);
		upAnimation.setInterpolator(new LinearInterpolator());
	}

	// 测量View大小
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, and height is exact only when the layout gives a
		// positive size, so wrap_content headers report their natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// While a finger drags at the top of the list, a header that is partly visible starts a
		// pull.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem == 0
				&& headView.getBottom() > 0
				&& headView.getBottom() < headerHeight) {
			if (pullState == NONE_PULL)
				pullState = START_PULL;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem == 0
				&& headView.getBottom() >= headerHeight) {
			if (pullState == START_PULL) {
				pullState = OVER_PULL;
				// Resetting downY makes TO_OVER's padding start at 0 from the point where the pull
				// went past the full header height.
				downY = moveY;
				downIv.clearAnimation();
				downIv.startAnimation(upAnimation);
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& firstVisibleItem != 0) {
			if (pullState == START_PULL || pullState == OVER_PULL)
				pullState = NONE_PULL;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0) {
			// A fling at the top hides the header unless the pull was already past the full
			// height.
			if (pullState != OVER_PULL)
				headerViewStatus(TO_NONE);
		}

		// The check fires on every scroll callback while the last row is visible; the isLoading
		// check in the footer listener drops the repeats.
		if (firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount == totalItemCount)
			if (autoLoadMore)
				footView.performClick();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without a refresh listener, no pull handling happens.
		if (refreshListener == null)
			return super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pullState == NONE_PULL) {
				headerViewStatus(TO_NONE);
			} else if (pullState == OVER_PULL || pullState == START_PULL) {
				// A header that is still hidden or exactly flush needs no shrinking.
				if (headView.getPaddingTop() <= 0) {
					headerViewStatus(TO_NONE);
				} else {
					// shrink the header step by step, then refresh if it was pulled far enough
					new Thread() {
						@Override
						public void run() {
							// TO_RELEASE multiplies the padding by 0.75 and truncates, so it
							// always falls to 0 and this loop ends.
							while (headView.getPaddingTop() > 0) {
								Message msg = handler.obtainMessage();
								msg.what = PULL_BACKING;
								msg.sendToTarget();
								try {
									Thread.sleep(5);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							Message msg = handler.obtainMessage();
							if (pullState == OVER_PULL)
								msg.what = PULL_BACED;
							msg.sendToTarget();
							// views are only touched on the UI thread
							downIv.post(new Runnable() {
								@Override
								public void run() {
									downIv.clearAnimation();
								}
							});
						}
					}.start();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = ev.getY();
			// Each move event changes the header according to the current pull stage; onScroll
			// decides when that stage advances.
			if (pullState == NONE_PULL)
				headerViewStatus(TO_START);
			else if (pullState == START_PULL)
				headerViewStatus(START_ING);
			else if (pullState == OVER_PULL)
				headerViewStatus(TO_OVER);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@SuppressLint("SimpleDateFormat")
	private void headerViewStatus(int status) {
		switch (status) {
		case TO_NONE:
			headView.setPadding(headView.getPaddingLeft(), headerHeight * -1,
					headView.getPaddingRight(), headView.getPaddingBottom());
			statusTv.setText("下拉刷新…");
			headBar.setVisibility(View.GONE);
			downIv.setVisibility(View.VISIBLE);
			pullState = NONE_PULL;
			break;
		case TO_START:
			// Each move event before a pull starts reveals one more pixel, so the header's bottom
			// rises above 0 and onScroll can switch to START_PULL.
			headView.setPadding(headView.getPaddingLeft(),
					headView.getPaddingTop() + 1, headView.getPaddingRight(),
					headView.getPaddingBottom());
			break;
		case START_ING:
			// The header follows a quarter of the finger's travel: with headerHeight 60, a 120 px
			// drag gives padding 120/4-60 = -30, half shown.
			headView.setPadding(headView.getPaddingLeft(),
					(int) ((moveY - downY) / 4 - headerHeight),
					headView.getPaddingRight(), headView.getPaddingBottom());
			break;
		case TO_OVER:
			// Past full height the header moves at a sixth of the finger's travel: 60 px more
			// gives a padding of 10.
			headView.setPadding(headView.getPaddingLeft(),
					(int) ((moveY - downY) / 6), headView.getPaddingRight(),
					headView.getPaddingBottom());
			statusTv.setText("松手刷新");
			break;
		case TO_RELEASE:
			// Used by the release loop: padding 40 becomes 30, 22, 16, 12, 9, 6, 4, 3, 2, 1 and
			// then 0.
			headView.setPadding(headView.getPaddingLeft(),
					(int) (headView.getPaddingTop() * 0.75f),
					headView.getPaddingRight(), headView.getPaddingBottom());
			break;
		case TO_LOAD:
			statusTv.setText("正在刷新…");
			headBar.setVisibility(View.VISIBLE);
			downIv.setVisibility(View.GONE);
			break;
		case TO_BACK_NONE:
			headView.setPadding(headView.getPaddingLeft(), headerHeight * -1,
					headView.getPaddingRight(), headView.getPaddingBottom());
			statusTv.setText("下拉刷新…");
			headBar.setVisibility(View.GONE);
			downIv.setVisibility(View.VISIBLE);
			lastTimeTv.setVisibility(View.VISIBLE);
			lastTimeTv.setText("上次刷新时间:"
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			pullState = NONE_PULL;
			break;
		}
	}

	private void footerViewStatus(int status) {
		switch (status) {
		case NONE_MORE_LOAD:
			footBar.setVisibility(View.GONE);
			moreLoadTv.setText("点击加载更多");
			break;
		case MORE_LOAD:
			footBar.setVisibility(View.VISIBLE);
			moreLoadTv.setText("正在加载…");
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Only changes visibility; loading still requires a listener set with setOnLoadMoreListener.
	 */
	public void setIsLoadMore(boolean isLoadMore) {
		if (isLoadMore)
			footView.setVisibility(View.VISIBLE);
		else
			footView.setVisibility(View.GONE);
	}

	public void setIsAutoLoadMore(boolean autoLoad) {
		autoLoadMore = autoLoad;
	}

	/**
	 * Hides the header like TO_NONE and also hides the last-update line that TO_BACK_NONE shows.
	 */
	public void setListToInitial() {
		headerViewStatus(TO_NONE);
		lastTimeTv.setVisibility(View.GONE);
	}

	public void setListToBack() {
		headerViewStatus(TO_BACK_NONE);
	}

}
