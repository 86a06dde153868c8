/*
 * Keeps one static snapshot of the active network, which ConnectedReportTask reads to decide
 * whether an interval upload may run. EventManager fills it once at setup through
 * refreshNetworkInfo and registers this receiver for connectivity changes, and after that each
 * broadcast replaces the snapshot. A null value means Android reported no active network.
 */
package com.letv.tvos.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态的接收器，记录当前活动的网络信息
 * 
 */
final class NetworkStateReceiver extends BroadcastReceiver {

	public static NetworkInfo activeNetworkInfo;
	public static int networkType = 0;
	
	public static void refreshNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    }
}
