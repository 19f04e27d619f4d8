package com.lanreto.xpbuy.comm;

/**
 * 下拉刷新的接口
 */
public interface OnRefreshListener 
{
    /**
     * listview下拉刷新的回调函数,这里面一般是一些网络请求大的代码
     */
	public void refresh();
}
