package com.ellavel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavel.utils.MyDBHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The host's part for every test: the server stand-in is up, the city database is installed where
 * Android's installer puts the app's native libraries, and the statics that hold the database of
 * an earlier test's application are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final File CITY_DB = new File("/data/data/com.ellavel.xwb/lib/libResidence.db.so");

	@Before
	public void host() throws Exception {
		StubServer.start();
		CITY_DB.getParentFile().mkdirs();
		// Copied before each test, replacing whatever an earlier test left.
		Files.copy(new File("src/main/libs/armeabi/libResidence.db.so").toPath(), CITY_DB.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Makes MyDBHelper open the main database again for this test's application.
		field("db").set(null, null);
		SQLiteDatabase cities = (SQLiteDatabase) field("citity_db").get(null);
		// Reopened only when an earlier test closed it.
		if (!cities.isOpen()) {
			// Without NO_LOCALIZED_COLLATORS, opening sets up a locale, which needs a write a
			// read-only connection cannot make.
			field("citity_db").set(null, SQLiteDatabase.openDatabase(CITY_DB.getPath(), null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS));
		}
	}

	static Field field(String name) throws Exception {
		Field f = MyDBHelper.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Runs the main looper, with its clock, until the condition holds or ten seconds pass. */
	public static void waitFor(BooleanSupplier condition) {
		// 500 rounds of 20 ms of looper clock make the ten seconds. The real sleep gives
		// background threads time to answer.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Throws AssertionError; StartApp catches it as "no next screen".
		fail("timed out");
	}

	/** Runs the step while the server answers the route (a StubServer key) with an error page. */
	public static void whileDown(String route, Runnable step) {
		StubServer.Api previous = StubServer.route(route,
				r -> r.send(503, "text/html", "<html>服务暂不可用</html>".getBytes(StandardCharsets.UTF_8)));
		try {
			step.run();
		} finally {
			// Restored even when the step fails, so later tests see the normal route.
			StubServer.route(route, previous);
		}
	}

	/** The fragments that the screen has added, each as often as its fragment manager holds it. */
	public static List<?> added(FragmentActivity a) throws Exception {
		Object manager = a.getSupportFragmentManager();
		// mAdded must be declared on the manager's own class, because getDeclaredField does not
		// search superclasses.
		Field f = manager.getClass().getDeclaredField("mAdded");
		f.setAccessible(true);
		return (List<?>) f.get(manager);
	}

	/** The texts that a view and its children show, one a line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	static void collect(View v, StringBuilder sb) {
		// A hidden view hides its whole subtree, and empty texts add no line.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
