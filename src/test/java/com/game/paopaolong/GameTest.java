/*
 * Robolectric tests that start the bubble activity and call JniHelper's static methods, checking
 * what native code receives by reading the lines ShadowJniHelper logs under its tag. A pay answer
 * comes back through a Handler on the main looper, so nativeCalls idles that looper before
 * reading. The SDK's paid flag is static, so it is reset after every test.
 */
package com.game.paopaolong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.feifan.pay.SDKManager;
import com.game.paopaolong.jni.JniHelper;
import com.palmtech.pplsh.zsyshcqht1.R;

import org.cocos2dx.cpp.ShadowJniHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void unpaid() {
		// Without this, a paid flag set by one test would carry into the next, and buy would
		// answer resultCode 0 there.
		SDKManager.setPaid(false);
	}

	private static ActivityController<bubble> launch() {
		// setup() runs create, start, postCreate, resume and visible in turn.
		return Robolectric.buildActivity(bubble.class).setup();
	}

	/** What native code received, in order, after the main thread has done its posted work. */
	private static List<String> nativeCalls() {
		// Runs posted messages, such as the SDK's Handler answer, so pay results are logged before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = new ArrayList<>();
		// The log is not cleared between reads, so each list holds every call since the test
		// began.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ShadowJniHelper.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	private static View gameView(bubble activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsTheGameViewAndDestroyStopsPayResults() {
		ActivityController<bubble> controller = launch();
		assertSame(app, GameApplication.getInstance());
		assertTrue(gameView(controller.get()) instanceof bubble.BubbleCocos2dxGLSurfaceView);

		// Once the activity is destroyed, a pay must reach no native method.
		controller.pause().stop().destroy();
		JniHelper.pay(7, 8, 600, "order-1");
		assertEquals(Arrays.asList(), nativeCalls());
	}

	@Test
	public void payReportsTheSdkAnswerToNativeCode() {
		launch();
		JniHelper.pay(7, 8, 600, "order-1");
		// An unpaid answer (resultCode 1) reports only the id 7 and place 8; the amount and order
		// are not passed on.
		assertEquals(Arrays.asList("nativePayFail(7, 8)"), nativeCalls());

		SDKManager.setPaid(true);
		JniHelper.pay(7, 8, 600, "order-1");
		// The earlier failure is still listed because the log keeps it; a success also carries the
		// order id.
		assertEquals(Arrays.asList("nativePayFail(7, 8)", "nativePaySuccess(7, 8, order-1)"), nativeCalls());
	}

	@Test
	public void payOfflineFailsWithoutAskingTheSdk() {
		launch();
		SDKManager.setPaid(true);
		// With no active network, pay fails and shows the no_network toast even though the SDK
		// would say paid.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		JniHelper.pay(7, 8, 600, "order-1");
		assertEquals(Arrays.asList("nativePayFail(7, 8)"), nativeCalls());
		assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payChannelIsTheManifestDefaultUntilChanged() {
		launch();
		// Both the default and the current channel start from the manifest value "XYH".
		assertEquals("XYH", JniHelper.getDefaultPayChannel());
		assertEquals("XYH", JniHelper.getCurrentPayChannel());
		assertEquals("XYH,QT", JniHelper.getPayChannels());

		JniHelper.changePayChannel("QT");
		assertEquals("QT", JniHelper.getCurrentPayChannel());
		JniHelper.pay(7, 8, 600, "order-1");
		// A QT pay reports nothing to native code.
		assertEquals(Arrays.asList(), nativeCalls());

		// an unknown channel pays as XYH does
		JniHelper.changePayChannel("OTHER");
		JniHelper.pay(7, 8, 600, "order-1");
		// One entry only: the earlier QT pay added none.
		assertEquals(Arrays.asList("nativePayFail(7, 8)"), nativeCalls());
	}

	@Test
	public void describesTheDevice() throws Exception {
		String deviceId = JniHelper.getDeviceId();
		// Parsing and printing again must give the same text, so the id is a canonical UUID
		// string.
		assertEquals(deviceId, UUID.fromString(deviceId).toString());
		// A second call gives the same id because it is kept in SharedPreferences.
		assertEquals(deviceId, JniHelper.getDeviceId());

		// Without READ_PHONE_STATE the answer is "unknow".
		assertEquals("unknow", JniHelper.getAndroidDeviceId());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", JniHelper.getAndroidDeviceId());

		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Android names the type when it makes a NetworkInfo; Robolectric's leaves it null
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		network.setActiveNetworkInfo(wifi);
		assertEquals("WIFI", JniHelper.getNetWorkType());
		network.setActiveNetworkInfo(null);
		assertEquals("unknow", JniHelper.getNetWorkType());

		String cpu = "unknow";
		// Works out the expected name from the same file getCpuInfo reads, on the machine running
		// the test, with the same keys and trimming.
		for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
			if (line.matches("(Hardware|model name|Processor)\\s*:.*")) {
				cpu = line.substring(line.indexOf(':') + 1).trim();
				break;
			}
		}
		assertEquals(cpu, JniHelper.getCPU());
	}

	@Test
	public void describesTheAppFromItsManifest() {
		// Each value comes from the app's manifest and build settings.
		assertEquals("com.palmtech.pplsh.zsyshcqht1", JniHelper.getPackageName());
		assertEquals("paopaolong", JniHelper.getApkName());
		assertEquals("1", JniHelper.getVersionCode());
		assertEquals("official", JniHelper.getChannel());
	}

	@Test
	public void backKeyGoesToNativeCodeAndOtherKeysToTheEngineView() {
		View view = gameView(launch().get());
		// Back is consumed and sent to nativeExitApp; key A goes to GLSurfaceView's own handling,
		// which returns false and logs nothing.
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(Arrays.asList("nativeExitApp()"), nativeCalls());
	}
}
