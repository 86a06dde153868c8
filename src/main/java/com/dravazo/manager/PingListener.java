package com.dravazo.manager;

/**
 * Local listener that PingManager fans the service's ping status out to.
 */
public interface PingListener {

	/**
	 * Called with each status value PingManager forwards.
	 */
	public void onPingChanged(int status);
}
