/*
 * Test helpers that fake other installed apps in Robolectric's package manager and read back the
 * app's saved preferences, its list adapter and its views. install must run before the code under
 * test queries the package manager for launcher apps.
 */
package com.zennolix.AppProtection;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Installs other launcher apps into Robolectric's package manager, and reads the app's state. */
final class TestApps {

	/**
	 * Registers the package and a launcher activity named packageName + ".Main" with a
	 * MAIN/LAUNCHER filter, so a query for launchable activities finds it.
	 */
	static void install(String packageName, String label, long firstInstallTime) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.firstInstallTime = firstInstallTime;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// A non-localized label is returned as it stands, without a resource lookup, so any string
		// works.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context().getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		// Reads the app's state only while the app stores it under this same file name.
		return context().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}

	static List<String> labels(AppListAdapter adapter) {
		List<String> labels = new ArrayList<String>();
		// Entries are cast to AppInfo, so anything else throws ClassCastException; the list keeps
		// the adapter's current order after filtering.
		for (Object app : adapter.filteredApps) {
			labels.add(((AppInfo) app).label);
		}
		return labels;
	}

	static String text(View root, int id) {
		// Throws NullPointerException if the id is absent, or ClassCastException if that view is
		// not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static boolean checked(AppListAdapter adapter, int position) {
		// With no convertView a fresh row is built each call, so the box shows the adapter's
		// current state, not a recycled row's.
		View row = adapter.getView(position, null, null);
		return ((CheckBox) row.findViewById(R.id.list_app_check)).isChecked();
	}
}
