/*
 * Keeps a static reference to the running application so static code can reach a Context, starts
 * the pay SDK on request, and reads device identifiers. Each identifier getter queries the system
 * on every call and stores the result in a field. If the value is empty it returns "unknow". If
 * the lookup throws, it returns whatever an earlier call stored, or "unknow" if nothing was
 * stored.
 */
package com.game.paopaolong;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.feifan.pay.SDKManager;
import com.game.paopaolong.utils.DeviceUuidFactory;

public class GameApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static GameApplication mInstance;
	private String deviceUuid;
	private String wifiMac;
	private String btMac;
	private String telephonyDeviceId;

	public static GameApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}
	
	public void initPay(){
		// Calls SDKManager.getInstance with the application object and discards the result.
		SDKManager.getInstance(this);
	}
	
	
	/**
	 * get device uuid
	 */
	public String getDeviceUuid() {
		// A new DeviceUuidFactory is built on every call, and the field is overwritten each time.
		deviceUuid = new DeviceUuidFactory(this).getDeviceUuid().toString();
		Log.d("cly", "deviceUuid=" + deviceUuid);
		return deviceUuid;
	}
	
	
	/**
	 * get wifi mac
	 */
	public String getWifiMac() {
		try {
			WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// If this throws, wifiMac keeps the value from an earlier call, so the return below
			// can give that older value instead of "unknow".
			wifiMac = info.getMacAddress();
		} catch (Exception e) {

		}
		return TextUtils.isEmpty(wifiMac) ? "unknow" : wifiMac;
	}
	
	/**
	 * get bt mac
	 */
	public String getBtMac() {
		try {
			// getDefaultAdapter returns null on devices without Bluetooth, and the resulting
			// NullPointerException is caught below.
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			btMac = bluetooth.getAddress();
		} catch (Exception e) {

		}
		return TextUtils.isEmpty(btMac) ? "unknow" : btMac;
	}
	
	/**
	 * get telephony device id
	 */
	public String getTelephonyDeviceId() {
		try {
			final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			telephonyDeviceId = tm.getDeviceId();
		} catch (Exception e) {

		}
		return TextUtils.isEmpty(telephonyDeviceId) ? "unknow" : telephonyDeviceId;
	}


}
