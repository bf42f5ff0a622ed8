/*
 * Drives MainActivity under Robolectric against three installed test apps and checks what the main
 * screen shows and does. It covers the app list and its counters, and locking by tap, which starts
 * and stops ServiceClass. It also covers the locked-only list, search, the sort dialog and its
 * saved choice, double back to exit, the rate reminder and the ad container. Each test builds its
 * activity with start(), but adapters are read through the static MainActivity.appAdapter and
 * lockAdapter fields. Those fields therefore always reflect the activity started last.
 */
package com.zennolix.AppProtection;

import static com.zennolix.AppProtection.TestApps.checked;
import static com.zennolix.AppProtection.TestApps.labels;
import static com.zennolix.AppProtection.TestApps.prefs;
import static com.zennolix.AppProtection.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private Application app;

	/**
	 * Returns noon on the given day of one fixed month. The three apps thus get distinct update
	 * times with apple oldest, Mango next and Zebra newest.
	 */
	private static long day(int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(2020, Calendar.JANUARY, day, 12, 0, 0);
		return cal.getTimeInMillis();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Mixed-case labels are deliberate: lowercase apple only sorts first when label order
		// ignores case.
		TestApps.install("com.example.mango", "Mango", day(2));
		TestApps.install("com.example.zebra", "Zebra", day(3));
		TestApps.install("com.example.apple", "apple", day(1));
	}

	private MainActivity start() {
		// setup() runs create, start and resume, so the list, counters and ad container exist
		// before any assertion.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ListView list(MainActivity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void listsEveryLauncherAppButThisOneWithTotals() {
		MainActivity activity = start();
		// Compared as sets, because the default sort order is not what this test checks.
		assertEquals(new HashSet<String>(Arrays.asList("Mango", "Zebra", "apple")),
				new HashSet<String>(labels(MainActivity.appAdapter)));
		assertEquals("Total : 3", text(activity.getWindow().getDecorView(), R.id.app_totalcount));
		assertEquals("Selected : 0", text(activity.getWindow().getDecorView(), R.id.app_selectedcount));
		// Rows are found by label, since their positions depend on the current sort.
		int apple = labels(MainActivity.appAdapter).indexOf("apple");
		View row = MainActivity.appAdapter.getView(apple, null, null);
		assertEquals("com.example.apple", text(row, R.id.list_app_package_name));
		// The date column shows the app's update time as year-month-day text.
		assertEquals("2020-01-01", text(row, R.id.list_app_date));
		assertFalse(checked(MainActivity.appAdapter, apple));
		// The locked-list button stays hidden while no app is locked.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_lock_list).getVisibility());
	}

	@Test
	public void tapLocksAndUnlocksStartingAndStoppingTheService() {
		MainActivity activity = start();
		int zebra = labels(MainActivity.appAdapter).indexOf("Zebra");
		// A null view is passed, so only the position drives the item click.
		list(activity, R.id.main_applist).performItemClick(null, zebra, 0);
		// One tap writes the package to the lock database, checks the row and raises the selected
		// count to 1.
		assertEquals(Arrays.asList("com.example.zebra"), activity.dbHelper.getPackageNames());
		assertTrue(checked(MainActivity.appAdapter, zebra));
		assertEquals("Selected : 1", text(activity.getWindow().getDecorView(), R.id.app_selectedcount));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_lock_list).getVisibility());
		// Locking the first app starts the service by an action intent, and the manifest must
		// resolve that action to ServiceClass.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.zennolix.AppProtection.ServiceClass", started.getAction());
		assertEquals(ServiceClass.class.getName(),
				app.getPackageManager().resolveService(started, 0).serviceInfo.name);

		// A second tap on the same row undoes every effect, and unlocking the last app stops the
		// service.
		list(activity, R.id.main_applist).performItemClick(null, zebra, 0);
		assertTrue(activity.dbHelper.getPackageNames().isEmpty());
		assertFalse(checked(MainActivity.appAdapter, zebra));
		assertEquals("Selected : 0", text(activity.getWindow().getDecorView(), R.id.app_selectedcount));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_lock_list).getVisibility());
		assertNotNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void lockedListShowsOnlyLockedAppsAndTapUnlocks() {
		MainActivity activity = start();
		list(activity, R.id.main_applist).performItemClick(null, labels(MainActivity.appAdapter).indexOf("Mango"), 0);
		// btn_lock_list only shows once something is locked, so the Mango tap must come first.
		click(activity, R.id.btn_lock_list);
		assertEquals(View.VISIBLE, list(activity, R.id.main_lockapplist).getVisibility());
		assertEquals(View.GONE, list(activity, R.id.main_applist).getVisibility());
		assertEquals(Arrays.asList("Mango"), labels(MainActivity.lockAdapter));

		// Position 0 is Mango, the only locked row; tapping it removes the database row as well.
		list(activity, R.id.main_lockapplist).performItemClick(null, 0, 0);
		assertTrue(activity.dbHelper.getPackageNames().isEmpty());
		assertEquals("Selected : 0", text(activity.getWindow().getDecorView(), R.id.app_selectedcount));

		// Back from the locked list brings back the full list, which still holds all three apps.
		activity.onBackPressed();
		assertEquals(View.GONE, list(activity, R.id.main_lockapplist).getVisibility());
		assertEquals(View.VISIBLE, list(activity, R.id.main_applist).getVisibility());
		assertEquals(3, MainActivity.appAdapter.getCount());
	}

	@Test
	public void searchNarrowsTheListAndClearAndCloseRestoreIt() {
		MainActivity activity = start();
		View searchBar = activity.findViewById(R.id.linear_addressInput);
		EditText input = (EditText) activity.findViewById(R.id.search_input);
		// Clicking main_btn_dellist is what shows the search bar.
		click(activity, R.id.main_btn_dellist);
		assertEquals(View.VISIBLE, searchBar.getVisibility());
		// "AN" matches only Mango, so matching ignores case and looks anywhere in the label, not
		// just at its start.
		input.setText("AN");
		assertEquals(Arrays.asList("Mango"), labels(MainActivity.appAdapter));
		// Clear drops the filter and restores all three rows.
		click(activity, R.id.btn_clear);
		assertEquals(3, MainActivity.appAdapter.getCount());
		input.setText("ZEB");
		assertEquals(1, MainActivity.appAdapter.getCount());
		// Close both hides the bar and drops the "ZEB" filter.
		click(activity, R.id.btn_close);
		assertEquals(View.GONE, searchBar.getVisibility());
		assertEquals(3, MainActivity.appAdapter.getCount());
	}

	@Test
	public void sortChoiceReordersTheListAndIsReused() {
		MainActivity activity = start();
		click(activity, R.id.btn_listview_orderby);
		SortDialog dialog = (SortDialog) ShadowDialog.getLatestDialog();
		// The sort dialog offers five choices.
		assertEquals(5, dialog.listView.getCount());
		// Choice 0 puts lowercase apple first, so it orders labels without regard to case.
		dialog.listView.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("apple", "Mango", "Zebra"), labels(MainActivity.appAdapter));
		assertFalse(dialog.isShowing());

		click(activity, R.id.btn_listview_orderby);
		((SortDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 3, 0);
		assertEquals(Arrays.asList("Zebra", "Mango", "apple"), labels(MainActivity.appAdapter));
		// The choice is saved under Sort. The fallback 4 would fail this assertion if nothing had
		// been written.
		assertEquals(3, prefs().getInt("Sort", 4));

		// A new activity reads the saved choice and sorts the same way. It is seen through the
		// static adapter that this activity refills.
		start();
		assertEquals(Arrays.asList("Zebra", "Mango", "apple"), labels(MainActivity.appAdapter));
	}

	@Test
	public void secondBackWithinTwoSecondsCloses() {
		MainActivity activity = start();
		// The first back only shows the finish toast and leaves the activity running; a second
		// back right after finishes it.
		activity.onBackPressed();
		assertEquals(app.getString(R.string.finish_text), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateReminderFromTheSixthOpening() {
		// The first five openings start no activity and the sixth starts DialogRate, so the
		// opening count carries across activity instances.
		for (int i = 0; i < 5; i++) {
			start();
			assertNull(shadowOf(app).getNextStartedActivity());
		}
		start();
		assertEquals(DialogRate.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		DialogRate later = Robolectric.buildActivity(DialogRate.class).setup().get();
		// DialogRate consumes back and stays open, so the only way out is its buttons.
		assertTrue(later.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(later.isFinishing());
		// The OK button resets nRateCount to 0 and closes the dialog.
		later.findViewById(R.id.dlg_okbutton).performClick();
		assertEquals(0, prefs().getInt("nRateCount", -1));
		assertTrue(later.isFinishing());

		DialogRate rate = Robolectric.buildActivity(DialogRate.class).setup().get();
		// The other button records bRate and opens this package's store page.
		rate.findViewById(R.id.dlg_anybutton).performClick();
		assertTrue(prefs().getBoolean("bRate", false));
		assertEquals("market://details?id=com.zennolix.AppProtection",
				shadowOf(rate).getNextStartedActivity().getDataString());
		// checkActivities(true) makes Robolectric fail any start with no matching activity. The
		// store link therefore fails and the fallback toast appears.
		shadowOf(app).checkActivities(true);
		Robolectric.buildActivity(DialogRate.class).setup().get().findViewById(R.id.dlg_anybutton).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adContainerHidesWhenNoAdLoads() {
		// No ad loads in the test environment, so the ad layout ends up hidden.
		assertEquals(View.GONE, start().findViewById(R.id.adlayout).getVisibility());
	}
}
