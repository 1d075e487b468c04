package com.ellavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app's launcher activity in Robolectric, with the
 * server stand-in up, and follows the screens that it starts, printing the texts each one shows.
 */
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.ellavel.xwb");
		// At most five screens, so screens that start each other in a loop still end the run.
		for (int screens = 0; intent != null && screens < 5; screens++) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			Activity activity;
			try {
				activity = Robolectric.buildActivity(
						Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
			} catch (RuntimeException e) {
				System.out.println("== " + info.activityInfo.name + " could not start: " + e);
				return;
			}
			// An array, so the lambda can hand the intent out.
			Intent[] next = new Intent[1];
			try {
				waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
			} catch (AssertionError ignored) {
				// the screen starts no other one by itself
			}
			// Printed after the wait, so texts filled in by late answers appear.
			System.out.println("== " + info.activityInfo.name + "\n" + texts(activity.getWindow().getDecorView()));
			intent = next[0];
		}
	}
}
