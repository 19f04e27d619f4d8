package com.lanreto.xpbuy;

/**
 * Told when a sliding panel has opened or closed.
 */
public interface OnPanelStatusChangedListener {

	void onPanelOpened();

	void onPanelClosed();
}
