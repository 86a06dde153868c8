package com.letv.tvos.sdk.account;

/**
 * Which picture ad enterPicAd shows: the one on entering the app or the one on quitting it.
 */
public enum PicAdType {
	startApp, quitApp
}
