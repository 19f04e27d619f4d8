/*
 * Stand-in for the Baidu map SDK: the listener BMapManager.init takes for the engine's network and
 * key (permission) state (MyApplication.MyGeneralListener). The stand-in engine needs neither a
 * network of its own nor a key, so it reports no state.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
