/*
 * Static bridge that native game code calls for payment, device and build information, and that
 * declares the native callbacks Java uses to deliver results. pay posts its work to the main
 * looper. There it picks a route from the current pay channel and sends a package-scoped
 * broadcast, which the activity's receiver turns into an SDK purchase. Channel values come from
 * the application meta-data in the manifest, and a choice saved in default shared preferences
 * takes precedence. Every method here except the three Build getters goes through
 * GameApplication.getInstance, so the application must have been created first.
 */
package com.game.paopaolong.jni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.game.paopaolong.Constants;
import com.game.paopaolong.GameApplication;
import com.game.paopaolong.utils.NetWorkUtils;
import com.game.paopaolong.utils.Utils;

public class JniHelper {
	/**
	 * Bound to the main looper so calls arriving on any thread run their SDK and broadcast work on
	 * the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	
	// Native method
	public static native void nativePaySuccess(int id, int place, String content);

	/**
	 * Invoked on the GL thread when there is no network, the result code is not 0, or the result
	 * cannot be parsed.
	 */
	public static native void nativePayFail(int id, int place);
	
	/**
	 * Invoked when Back is pressed on the game view.
	 */
	public static native void nativeExitApp();
	

	public static void initPay(){
		mHandler.post(new Runnable() {

			@Override
			public void run() {
					GameApplication.getInstance().initPay();
			}
		});
	}

	

	public static void pay(final int id, final int place, final int money, final String msg) {

		mHandler.post(new Runnable() {
			@Override
			public void run() {

				// The channel is read when the runnable runs on the main thread, not at the moment
				// pay is called.
				String current = getCurrentPayChannel();

				// The "XYH" branch and the final branch build the same broadcast. "QT" sends
				// nothing, so native code gets no success or failure callback for that channel.
				if ("XYH".equals(current)) {
					Intent intent = new Intent(Constants.BROADCAST_PAY);
					// setPackage limits delivery to receivers in this app.
					intent.setPackage(GameApplication.getInstance().getPackageName());
					intent.putExtra(Constants.KEY_ID, id);
					intent.putExtra(Constants.KEY_PLACE, place);
					intent.putExtra(Constants.KEY_MONEY, money);
					intent.putExtra(Constants.KEY_MSG, msg);
					GameApplication.getInstance().sendBroadcast(intent);
				} else if ("QT".equals(current)) {

				} else {
					Intent intent = new Intent(Constants.BROADCAST_PAY);
					intent.setPackage(GameApplication.getInstance().getPackageName());
					intent.putExtra(Constants.KEY_ID, id);
					intent.putExtra(Constants.KEY_PLACE, place);
					intent.putExtra(Constants.KEY_MONEY, money);
					intent.putExtra(Constants.KEY_MSG, msg);
					GameApplication.getInstance().sendBroadcast(intent);

				}
			}
		});
	}
	

	
	public static String getDeviceId() {

		return GameApplication.getInstance().getDeviceUuid();
	}


	/**
	 * These identifier getters return "unknow" in place of an empty value, while getDeviceId
	 * returns the factory's UUID string.
	 */
	public static String getWifiDeviceId() {
		return GameApplication.getInstance().getWifiMac();
	}

	public static String getBtDeviceId() {
		return GameApplication.getInstance().getBtMac();
	}
	
	public static String getAndroidDeviceId() {
		return GameApplication.getInstance().getTelephonyDeviceId();
	}

	
    public static String getPackageName(){
    	return GameApplication.getInstance().getPackageName();
    }
    
    /**
     * Keys looked up in the application meta-data of this app's manifest.
     */
    private static final String DEFAULT_APK_NAME_KEY="DEFAULT_APK_NAME";
    private static final String PALMTECH_CHANNEL_KEY="PALMTECH_CHANNEL";
    private static final String PALMTECH_PAY_CHANNEL_KEY="PALMTECH_PAY_CHANNEL";
    private static final String DEFAULT_PAY_CHANNEL_KEY="DEFAULT_PAY_CHANNEL";

    public static String getApkName() {
		PackageManager pm=GameApplication.getInstance().getPackageManager();
		String name=null;
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(GameApplication.getInstance()
					.getPackageName(), PackageManager.GET_META_DATA);
			// Requires the key to be present. Otherwise toString is called on null and the
			// NullPointerException reaches the caller, since only a failed package lookup is
			// caught and yields null.
			name=applicationInfo.metaData.get(DEFAULT_APK_NAME_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}


	public static String getVersionCode() {
		PackageManager pm=GameApplication.getInstance().getPackageManager();
		// Stays "0" if the package lookup fails. The int version code is turned into text, so 12
		// becomes "12".
		String versionCode="0";
		try {
			PackageInfo pi=pm.getPackageInfo(GameApplication.getInstance()
					.getPackageName(), 0);
			versionCode=String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getDeviceName() {
		return Build.DEVICE;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getCPU(){
		return Utils.getCpuInfo();
	}
	
	public static String getChannel(){
		PackageManager pm=GameApplication.getInstance().getPackageManager();
		String channel=null;
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(GameApplication.getInstance()
					.getPackageName(), PackageManager.GET_META_DATA);
			// Same lookup and same key requirement as getApkName, with the channel key.
			channel=applicationInfo.metaData.get(PALMTECH_CHANNEL_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	public static String getPayChannels(){
		PackageManager pm=GameApplication.getInstance().getPackageManager();
		String payChannels=null;
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(GameApplication.getInstance()
					.getPackageName(), PackageManager.GET_META_DATA);
			payChannels=applicationInfo.metaData.get(PALMTECH_PAY_CHANNEL_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return payChannels;
	}
	
	public static String getDefaultPayChannel(){
		PackageManager pm=GameApplication.getInstance().getPackageManager();
		String defaultPayChannel=null;
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(GameApplication.getInstance()
					.getPackageName(), PackageManager.GET_META_DATA);
			// Supplies the fallback used by getCurrentPayChannel.
			defaultPayChannel=applicationInfo.metaData.get(DEFAULT_PAY_CHANNEL_KEY).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return defaultPayChannel;
	}
	
	public static String getCurrentPayChannel(){
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
		// A saved choice wins over the manifest default. The default is still looked up on every
		// call, because the argument is evaluated first, so a missing DEFAULT_PAY_CHANNEL key
		// throws even when a channel has been saved.
		return preferences.getString(Constants.KEY_PAY_CHANNEL, getDefaultPayChannel());
	}
	
	public static void changePayChannel(String channel){
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(GameApplication.getInstance());
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString(Constants.KEY_PAY_CHANNEL,channel);
		// commit writes synchronously, so a later getCurrentPayChannel call, including the one
		// inside a pay runnable, sees the new value.
		editor.commit();
	}
	
	
	public static String getNetWorkType(){
		// Uses the application as the Context for the network type lookup.
		return NetWorkUtils.getAPNTypeName(GameApplication.getInstance());
	}
}
