package com.lanreto.xpbuy.comm;

/**
 * listview 滑动到底部需要进行数据加载的回调函数
 */

public interface OnLoadMoreListener 
{
    /**
     * MyListView加载更多的回调函数, 这里一般就是一些网络请求大的代码
     */
	public void loadMore();
}
