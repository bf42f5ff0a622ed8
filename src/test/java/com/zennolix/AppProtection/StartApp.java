/*
 * Follows the app's launch chain: it builds each activity in turn through its whole setup and
 * moves on only when the one in front finishes after starting another. It then prints the visible
 * text of the last activity's view tree.
 */
package com.zennolix.AppProtection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone does, with Robolectric as the phone: the launch intent that the
 * manifest declares, then each activity that the screen in front hands on to. Prints what the
 * screen in front shows. Not a test: it asserts nothing, and the plain test run leaves it out.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = null;
		// The walk stops at an intent with no component (an implicit one) or when the activity in
		// front stays open.
		while (intent != null && intent.getComponent() != null) {
			System.out.println("Starting " + intent.getComponent().getShortClassName());
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() runs create, start, resume and visible, so an activity that finishes and
			// forwards during any of these is caught below.
			activity = Robolectric.buildActivity(type, intent).setup().get();
			// getNextStartedActivity hands back the intents that activity started, in order; only
			// a finishing activity is followed, so one that opens another but stays open ends the
			// walk.
			intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
		}
		System.out.println("In front: " + activity.getClass().getSimpleName());
		System.out.println("The screen shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not VISIBLE, so a whole hidden
		// subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		// Buttons, check boxes and edit fields are TextViews too, so their labels print; empty
		// text prints nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
