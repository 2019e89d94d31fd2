/*
 * Stand-in for the game's native library (libcocos2dcpp, engine and game in C++), which cannot be
 * had here: a Robolectric shadow of JniHelper's native methods that logs each call under the tag
 * "cocos2dcpp", with its name and arguments.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.game.paopaolong.jni.JniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class ShadowJniHelper {
	public static final String TAG = "cocos2dcpp";

	@Implementation
	protected static void nativePaySuccess(int id, int place, String content) {
		Log.i(TAG, "nativePaySuccess(" + id + ", " + place + ", " + content + ")");
	}

	@Implementation
	protected static void nativePayFail(int id, int place) {
		Log.i(TAG, "nativePayFail(" + id + ", " + place + ")");
	}

	@Implementation
	protected static void nativeExitApp() {
		Log.i(TAG, "nativeExitApp()");
	}
}
