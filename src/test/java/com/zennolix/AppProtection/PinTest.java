/*
 * Checks the PIN flow under Robolectric. PasswordActivity forwards to LoginActivity until a PIN is
 * stored. LoginActivity sets a four-digit PIN with a repeated confirmation. PasswordActivity and
 * LockPasswordActivity compare typed digits with the stored PIN, and back from either goes to the
 * home screen. Digits are typed by clicking keypad views, and results are read from toasts, the
 * password_input text, preferences and started intents.
 */
package com.zennolix.AppProtection;

import static com.zennolix.AppProtection.TestApps.prefs;
import static com.zennolix.AppProtection.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

	/**
	 * Indexed by digit value, so KEYS[d] is the key for digit d.
	 */
	private static final int[] KEYS = { R.id.relative_0, R.id.relative_1, R.id.relative_2, R.id.relative_3,
			R.id.relative_4, R.id.relative_5, R.id.relative_6, R.id.relative_7, R.id.relative_8, R.id.relative_9 };

	private static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			// digit - '0' turns '7' into 7; only the characters 0 to 9 are valid input.
			activity.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	private static String shown(Activity activity) {
		return text(activity.getWindow().getDecorView(), R.id.password_input);
	}

	private static String started(Activity activity) {
		// Pops the next started intent, so each call consumes one.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunSetsThePin() {
		Activity launcher = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		// With no stored password, PasswordActivity finishes at once and hands over to
		// LoginActivity.
		assertTrue(launcher.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(launcher));

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Three digits are too short: the next step shows the error toast and clears the field.
		type(login, "123");
		login.findViewById(R.id.btn_bottom).performClick();
		assertEquals(login.getString(R.string.password_error_text), ShadowToast.getTextOfLatestToast());
		assertEquals("", shown(login));

		type(login, "1234");
		login.findViewById(R.id.btn_bottom).performClick();
		// A valid first entry switches to the confirm stage, with the save button and the "again"
		// prompt.
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_bottom_save).getVisibility());
		assertEquals(login.getString(R.string.password_again), text(login.getWindow().getDecorView(), R.id.password_text));
		// A mismatched repeat clears the field and keeps the screen open for another try.
		type(login, "1235");
		login.findViewById(R.id.btn_bottom_save).performClick();
		assertEquals("", shown(login));
		assertFalse(login.isFinishing());

		// A matching repeat stores the PIN and Login_Check, opens MainActivity and finishes.
		type(login, "1234");
		login.findViewById(R.id.btn_bottom_save).performClick();
		assertEquals("1234", prefs().getString("password", null));
		assertTrue(prefs().getBoolean("Login_Check", false));
		assertEquals(MainActivity.class.getName(), started(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void pinOpensTheMainScreen() {
		prefs().edit().putString("password", "2580").commit();
		Activity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		// OK with nothing typed counts as a failed login.
		activity.findViewById(R.id.relative_ok).performClick();
		assertEquals(activity.getString(R.string.login_fail_text), ShadowToast.getTextOfLatestToast());

		type(activity, "9");
		// Resets the toast record so the next assertion proves a new toast appeared.
		ShadowToast.reset();
		activity.findViewById(R.id.relative_ok).performClick();
		assertEquals(activity.getString(R.string.login_fail_text), ShadowToast.getTextOfLatestToast());
		assertEquals("", shown(activity));

		type(activity, "259");
		// Delete removes only the last digit, so "259" becomes "25".
		activity.findViewById(R.id.relative_delete).performClick();
		assertEquals("25", shown(activity));
		// The fourth correct digit unlocks without any OK click and opens MainActivity.
		type(activity, "80");
		assertEquals(MainActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFromThePinScreenGoesHome() {
		prefs().edit().putString("password", "2580").commit();
		Activity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void lockScreenUnlocksTheAppWithTheRightPin() {
		prefs().edit().putString("password", "2580").commit();
		// Writes through the test context to the same database the lock screen reads.
		AppLockDatabase database = new AppLockDatabase(TestApps.context());
		database.insertApp("Zebra", "com.example.zebra");
		Intent intent = new Intent().putExtra("Package", "com.example.zebra");
		Activity activity = Robolectric.buildActivity(LockPasswordActivity.class, intent).setup().get();
		// The app name shown comes from the database row for the Package extra.
		assertEquals("Zebra", text(activity.getWindow().getDecorView(), R.id.password_appname));
		assertEquals(View.GONE, activity.findViewById(R.id.adlayout).getVisibility());

		type(activity, "1");
		activity.findViewById(R.id.relative_ok).performClick();
		assertEquals(activity.getString(R.string.login_fail_text), ShadowToast.getTextOfLatestToast());
		// After insertApp, isLocked is false, and a wrong PIN leaves it false.
		assertFalse(database.isLocked("com.example.zebra"));

		// The right PIN flips isLocked to true for that package and finishes the lock screen.
		type(activity, "2580");
		assertTrue(database.isLocked("com.example.zebra"));
		assertTrue(activity.isFinishing());

		intent = new Intent().putExtra("Package", "com.example.unknown");
		activity = Robolectric.buildActivity(LockPasswordActivity.class, intent).setup().get();
		// A package with no row falls back to the app's own name.
		assertEquals(activity.getString(R.string.app_name), text(activity.getWindow().getDecorView(), R.id.password_appname));
		activity.onBackPressed();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
