/*
 * Exercises the start screen under Robolectric. It checks that the launcher intent resolves to the
 * screen and that the screen finishes once it moves on. Starting it should fill the part rows and
 * a user id before the home screen is started. A last-update value that is already stored should
 * fetch no parts, and a pending full-screen ad should keep the next screen from starting.
 */
package com.ellavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ellavel.AppTest;
import com.ellavel.dao.DBHelper;
import com.ellavel.entity.part;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InitAcitvityTest extends AppTest {
	/**
	 * Reads at most 100 part_list rows of the given part_type and returns their part_name values
	 * in the order select gives them; the type is pasted into the where clause as a quoted
	 * literal.
	 */
	static List<String> names(String type) {
		List<String> names = new ArrayList<String>();
		for (part p : DBHelper.getDBHelper().select("part_list", part.class, "part_type='" + type + "'", 0, 100)) {
			names.add(p.part_name);
		}
		return names;
	}

	@Test
	public void launcherStartsTheStartScreen() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.ellavel.xwb");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(InitAcitvity.class.getName(), info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(InitAcitvity.class, launch).setup().get();
		assertNotNull(activity.findViewById(R.id.mainroot));
		// The screen finishes itself once it has handed over, so waiting for isFinishing shows the
		// launch path ran to its end.
		waitFor(() -> activity.isFinishing());
	}

	@Test
	public void startFetchesPartsAndUserThenOpensHome() {
		InitAcitvity activity = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		// The fetch does not finish within setup, and an empty stored value means nothing has been
		// written yet, so the test polls before asserting.
		waitFor(() -> !"".equals(PerfHelper.getStringData("p_second_time_setting")));
		assertEquals("20261201080000", PerfHelper.getStringData("p_second_time_setting"));
		assertEquals(List.of("国内", "国际", "社会", "精品推荐"), names("262"));
		assertEquals(List.of("财经", "美图", "微博"), names("267"));
		assertFalse(PerfHelper.getStringData("p_user_setting").isEmpty());
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, because a lambda can
		// only capture effectively final locals; getNextStartedActivity also takes the intent off
		// its queue, so it must be held rather than asked for again.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(activity.getString(R.string.activity_home), next[0].getAction());
		assertEquals(HomeActivity.class.getName(), activity.getPackageManager()
				.resolveActivity(next[0], 0).activityInfo.name);
	}

	@Test
	public void unchangedLastUpdateFetchesNoParts() {
		// The stored last-update value is the same one the second test receives, and a user id is
		// present, so initNetPart writes no 262 rows and leaves the id at 42.
		PerfHelper.setInfo("p_second_time_setting", "20261201080000");
		PerfHelper.setInfo("p_user_setting", "42");
		// The activity is built but not created, so onCreate never runs and initNetPart is the
		// only call that could fetch.
		InitAcitvity activity = Robolectric.buildActivity(InitAcitvity.class).get();
		activity.initNetPart();
		assertEquals(List.of(), names("262"));
		assertEquals("42", PerfHelper.getStringData("p_user_setting"));
	}

	@Test
	public void fullScreenAdHoldsTheNextScreen() {
		InitAcitvity activity = Robolectric.buildActivity(InitAcitvity.class).setup().get();
		// Set after setup so that begin_StartActivity sees a full-screen ad pending; in that state
		// no next activity may be started.
		activity.fad.hasFullAd = true;
		activity.begin_StartActivity();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
