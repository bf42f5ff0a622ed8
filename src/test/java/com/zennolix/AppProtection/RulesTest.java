/*
 * Checks the rules beneath the screens: AppLockDatabase rows and their expiry, the MyApp timeout
 * table, the AppInfo comparators, and AppListAdapter filtering and counting. Models are built
 * directly with app(...), and the database and adapter use TestApps.context() instead of a
 * launched activity.
 */
package com.zennolix.AppProtection;

import static com.zennolix.AppProtection.TestApps.labels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static AppInfo app(String label, String lastUpdate, boolean locked) {
		AppInfo app = new AppInfo();
		app.label = label;
		app.lastUpdate = lastUpdate;
		app.locked = locked;
		return app;
	}

	@Test
	public void databaseBackDatesExpiresAndDeletesEveryRow() throws Exception {
		AppLockDatabase database = new AppLockDatabase(TestApps.context());
		database.insertApp("Zebra", "com.example.zebra");
		// insertApp stamps LastDateUpdate about seven days in the past, checked here to within
		// five seconds.
		Cursor cursor = database.getReadableDatabase().rawQuery("SELECT LastDateUpdate FROM LockAppList", null);
		cursor.moveToFirst();
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DATE, -7);
		long stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cursor.getString(0)).getTime();
		cursor.close();
		assertTrue(Math.abs(stored - weekAgo.getTimeInMillis()) < 5000);
		// A freshly inserted row is not locked.
		assertFalse(database.isLocked("com.example.zebra"));

		database.setLockState("com.example.zebra", true);
		// The stamp is a week old. An 8-day limit (691200 s) keeps the row locked, while a 1-hour
		// limit unlocks it, so unlockExpired compares the row's age in seconds with the limit.
		database.unlockExpired(8 * 24 * 3600);
		assertTrue(database.isLocked("com.example.zebra"));
		database.unlockExpired(3600);
		assertFalse(database.isLocked("com.example.zebra"));

		database.setLockState("com.example.zebra", true);
		// touchLastUpdate moves the stamp to now, so a 1-hour limit no longer unlocks the row.
		database.touchLastUpdate("com.example.zebra");
		database.unlockExpired(3600);
		assertTrue(database.isLocked("com.example.zebra"));
		// An unknown package updates zero rows and has no name.
		assertEquals(0, database.touchLastUpdate("com.example.unknown"));
		assertNull(database.getAppName("com.example.unknown"));

		database.insertApp("Zebra", "com.example.zebra");
		database.insertApp("Mango", "com.example.mango");
		// insertApp does not dedupe, and rows come back in insertion order. deleteApp removes
		// every row of the package.
		assertEquals(Arrays.asList("com.example.zebra", "com.example.zebra", "com.example.mango"), database.getPackageNames());
		database.deleteApp("com.example.zebra");
		assertEquals(Arrays.asList("com.example.mango"), database.getPackageNames());
	}

	@Test
	public void delayTableMapsEachTimeoutOptionToSeconds() {
		MyApp app = new MyApp();
		int[] seconds = new int[10];
		for (int i = 0; i < seconds.length; i++) {
			seconds[i] = app.getDelaySeconds(i);
		}
		// Option 0 and option 9 both give 0. Options 1 to 8 run from 30 seconds up to one hour.
		assertArrayEquals(new int[] { 0, 30, 60, 120, 300, 600, 1200, 1800, 3600, 0 }, seconds);
	}

	@Test
	public void comparatorsOrderByCollatedLabelAndDateText() {
		List<AppInfo> apps = Arrays.asList(app("banana", "2021-03-01", false), app("Apple", "2020-12-31", false),
				app("cherry", "2021-02-28", false));
		// Name order puts Apple first and cherry last.
		Collections.sort(apps, AppInfo.NAME_COMPARATOR);
		assertEquals("Apple", apps.get(0).label);
		assertEquals("cherry", apps.get(2).label);
		// Date order compares the lastUpdate text, so the earliest text (Apple) leads and the
		// latest (banana) ends.
		Collections.sort(apps, AppInfo.DATE_COMPARATOR);
		assertEquals("Apple", apps.get(0).label);
		assertEquals("banana", apps.get(2).label);
	}

	@Test
	public void filterMatchesLabelsIgnoringCaseAndCountsOnlyShownLockedApps() {
		// The first argument can be null here, since only allApps, filtering and counting are
		// exercised.
		AppListAdapter adapter = new AppListAdapter(null, TestApps.context());
		adapter.allApps.addAll(Arrays.asList(app("Mango", null, true), app("Zebra", null, true),
				app("apple", null, false)));
		adapter.filter("");
		// An empty filter shows all rows, and countSelected counts only locked rows among those
		// shown, giving 2.
		assertEquals(2, adapter.countSelected());
		// "pP" matches apple without regard to case and hides both locked apps, so the count drops
		// to 0.
		adapter.filter("pP");
		assertEquals(Arrays.asList("apple"), labels(adapter));
		assertEquals(0, adapter.countSelected());
		adapter.filter("A");
		// "A" matches all three labels.
		assertEquals(Arrays.asList("Mango", "Zebra", "apple"), labels(adapter));
		adapter.filter("x");
		assertEquals(0, adapter.getCount());
	}
}
