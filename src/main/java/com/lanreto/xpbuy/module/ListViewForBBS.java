/*
 * A topic list with a fixed header (title, reply/view counts and an admin-only manage link) and a
 * footer that loads more rows. A footer click, or reaching the bottom when auto-loading is on,
 * runs the OnLoadMoreListener on a background thread. When it returns, a message to handler clears
 * isLoading and resets the footer text on the handler's thread. isLoading keeps footer-triggered
 * loads from overlapping.
 */
package com.lanreto.xpbuy.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.OnLoadMoreListener;
import com.lanreto.xpbuy.obj.UserInfo;

public class ListViewForBBS extends ListView implements
		android.widget.AbsListView.OnScrollListener {
	private OnLoadMoreListener loadMoreListener;
	// 区分加载更多
	private static final int MORE_LOAD = 1;// 加载更多
	private static final int NONE_MORE_LOAD = 0;// 当前没有需要加载更多
	private ProgressBar footBar;
	private TextView moreLoadTv;
	/** head */
	private TextView titleTv;
	private TextView replyCountTv;
	private TextView manageTv;

	private boolean autoLoadMore = true;
	private View headView;
	private View footView;
	private boolean isLoading = false;
	private Context context;

	public ListViewForBBS(Context context) {
		this(context, null);
	}

	public ListViewForBBS(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initList();
	}

	private void initList() {
		headView = LayoutInflater.from(context).inflate(
				R.layout.bbs_content_head, null);
		footView = LayoutInflater.from(context).inflate(
				R.layout.pull_list_footer, null);
		// The header and footer are added with isSelectable false, so the list treats them as
		// disabled rows rather than items.
		addHeaderView(headView, null, false);
		addFooterView(footView, null, false);
		footBar = (ProgressBar) footView.findViewById(R.id.footBar);
		moreLoadTv = (TextView) footView.findViewById(R.id.more_text);
		titleTv = (TextView) headView.findViewById(R.id.topicTitle);
		replyCountTv = (TextView) headView.findViewById(R.id.replyCountTv);
		manageTv = (TextView) headView.findViewById(R.id.manageTv);
		// The manage link is shown only to admins. Its click casts the context to Activity, so
		// this view must be hosted in an Activity.
		if (UserInfo.isAdmin())
			manageTv.setVisibility(View.VISIBLE);
		else
			manageTv.setVisibility(View.GONE);
		manageTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		manageTv.getPaint().setAntiAlias(true);// 抗锯齿
		manageTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).openOptionsMenu();
			}
		});
		footerViewStatus(NONE_MORE_LOAD);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isLoading check stops repeated clicks or scroll events from starting a
				// second load. loadMore runs off the UI thread, so the listener must not touch
				// views directly.
				if (loadMoreListener != null && isLoading == false) {
					footerViewStatus(MORE_LOAD);
					isLoading = true;
					new Thread() {
						public void run() {
							loadMoreListener.loadMore();
							Message msg = handler.obtainMessage();
							msg.sendToTarget();
						}
					}.start();
				}
			}
		});
		setOnScrollListener(this);
	}

	/**
	 * Created during construction, so it is bound to the constructing thread's Looper, which is
	 * where the footer reset runs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isLoading = false;
			footerViewStatus(NONE_MORE_LOAD);
		};
	};

	/**
	 * 底部页设置
	 * 
	 * @param status
	 */
	private void footerViewStatus(int status) {
		// Any status other than the two constants leaves the footer unchanged.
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

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setIsAutoLoadMore(boolean auto) {
		this.autoLoadMore = auto;
	}

	/** 隐藏加载更多提示 */
	public void setIsDisplayMore() {
		moreLoadTv.setVisibility(View.GONE);
	}

	/**
	 * 设置头部信息
	 * 
	 * @param title
	 * @param replyCount
	 * @param viewCount
	 */
	public void setHeadTitle(String title, int replyCount, int viewCount) {
		titleTv.setText(title);
		// Shown as replies/views, so 12 replies and 340 views give "12/340".
		replyCountTv.setText(replyCount + "/" + viewCount);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires only after scrolling past row 0 (the header), once the last row is visible. For
		// example, first 5, visible 7, total 12 gives 5 + 7 = 12, which triggers it. The footer
		// counts in totalItemCount.
		if (firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			if (autoLoadMore)
				footView.performClick();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
