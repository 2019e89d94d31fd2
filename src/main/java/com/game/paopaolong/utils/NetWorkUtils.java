package com.game.paopaolong.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * true when the active network is connected
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * the active network's type name (WIFI, MOBILE, ...), "unknow" when there is none
	 */
	public static String getAPNTypeName(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info == null ? "unknow" : info.getTypeName();
	}
}
