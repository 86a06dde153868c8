package com.letv.tvos.sdk.account.model;

/**
 * A picture ad: the picture's address, how many seconds it shows and where a click leads.
 */
public class EnterQuitAd {

	public String pic;
	public int showTimes;
	public String url;
}
