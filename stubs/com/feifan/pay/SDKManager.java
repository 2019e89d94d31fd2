/*
 * Stand-in for the pay (billing) SDK, which no registry serves. It answers every purchase as
 * unpaid ({"resultCode":1}) unless a test's own call to setPaid(true) says paid; the answer is
 * sent through the given Handler, as an SDK's answer arrives.
 */
package com.feifan.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class SDKManager {
	private static SDKManager sInstance;
	private static boolean sPaid;

	public static synchronized SDKManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SDKManager();
		}
		return sInstance;
	}

	/** For tests only. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void online(Activity activity) {
	}

	public void buy(Activity activity, String place, Handler handler, int what, int money, String msg, int type) {
		handler.sendMessage(handler.obtainMessage(what, "{\"resultCode\":" + (sPaid ? 0 : 1) + "}"));
	}
}
