/*
 * Launches this package's launcher activity through Robolectric's full create, start, resume and
 * visible lifecycle, then prints the application class, the activity class and the class of the
 * first view in the content frame. The activity class is read from the launch intent rather than
 * named here.
 */
package com.game.paopaolong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, launching this package's launcher activity on the Robolectric
 * host. Run by `mvn -q test -Dtest=GameLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the intent's component is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).create().start().resume().visible().get();
		// Its first child is the view the activity passed to setContentView.
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("Started application " + app.getClass().getName() + ", activity "
				+ activity.getClass().getName() + ", showing " + content.getChildAt(0).getClass().getName());
	}
}
