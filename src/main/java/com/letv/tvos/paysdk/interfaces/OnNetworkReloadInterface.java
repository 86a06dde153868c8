package com.letv.tvos.paysdk.interfaces;

/**
 * The button of the load-failure dialog.
 */
public interface OnNetworkReloadInterface {
    /**
     * Called when the user asks the failed load to be tried again.
     */
    void handReloadEvent();
}
