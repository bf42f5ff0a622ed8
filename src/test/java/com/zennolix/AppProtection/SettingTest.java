/*
 * Drives the Setting activity under Robolectric. It covers the lock-timeout dialog and its stored
 * option, the run-at-boot toggle, and the rows that open the PIN screen, share, open links and
 * show the rate message. Results are read from preferences, view text, drawable resource ids,
 * dialogs through ShadowDialog, and started intents.
 */
package com.zennolix.AppProtection;

import static com.zennolix.AppProtection.TestApps.prefs;
import static com.zennolix.AppProtection.TestApps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private static int checkImage(Setting setting) {
		ImageView check = (ImageView) setting.findViewById(R.id.setting_runboot_check);
		// Returns the drawable resource the check image was created from, so the on and off states
		// can be told apart.
		return shadowOf(check.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void timeoutChoiceIsStoredShownAndApplied() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// With no stored Time, the label reads "None".
		assertEquals("None", text(setting.getWindow().getDecorView(), R.id.txt_setting_lock_timeout_text));
		setting.findViewById(R.id.setting_lock_timeout).performClick();
		TimeoutDialog dialog = (TimeoutDialog) ShadowDialog.getLatestDialog();
		// The timeout dialog lists nine options.
		assertEquals(9, dialog.listView.getCount());
		// Option 3 stores 3, shows "3 minutes" and sets delaySeconds to 120, matching the MyApp
		// delay table.
		dialog.listView.performItemClick(null, 3, 0);
		assertEquals(3, prefs().getInt("Time", 0));
		assertEquals("3 minutes", text(setting.getWindow().getDecorView(), R.id.txt_setting_lock_timeout_text));
		assertEquals(120, ((MyApp) setting.getApplication()).delaySeconds);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void runAtBootToggles() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// RunBoot shows as on by default, and each click flips both the stored flag and the image.
		assertEquals(R.drawable.btn_custom_check_on, checkImage(setting));
		setting.findViewById(R.id.r_layout_setting_run_boot).performClick();
		assertFalse(prefs().getBoolean("RunBoot", true));
		assertEquals(R.drawable.btn_custom_check_off, checkImage(setting));
		setting.findViewById(R.id.r_layout_setting_run_boot).performClick();
		assertTrue(prefs().getBoolean("RunBoot", false));
		assertEquals(R.drawable.btn_custom_check_on, checkImage(setting));
	}

	@Test
	public void rowsStartTheirScreensAndLinks() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.setting_set_password).performClick();
		// The password row opens LoginActivity, the same screen used for first-run setup.
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		setting.findViewById(R.id.setting_share).performClick();
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped in a chooser, and its text is share_text followed by
		// applink_text.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(setting.getString(R.string.share_text) + setting.getString(R.string.applink_text),
				share.getStringExtra(Intent.EXTRA_TEXT));

		setting.findViewById(R.id.setting_more_app).performClick();
		Intent more = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// The more-apps row opens consolelink_text with a view intent.
		assertEquals(setting.getString(R.string.consolelink_text), more.getDataString());

		setting.findViewById(R.id.setting_star).performClick();
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertEquals(setting.getString(R.string.ratestar_text), dialog.messageText.getText().toString());
		// The rate message's button opens applink_text and dismisses the dialog.
		dialog.anyButton.performClick();
		assertEquals(setting.getString(R.string.applink_text), shadowOf(setting).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());

		setting.findViewById(R.id.setting_btn_back).performClick();
		// The back button finishes the settings screen.
		assertTrue(setting.isFinishing());
	}

	@Test
	public void feedbackWithNoMailAppClosesTheDialog() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// checkActivities(true) makes any start with no matching activity fail.
		shadowOf(setting.getApplication()).checkActivities(true);
		// The dialog is built directly with option 2 and shown. Its button must close it even
		// though its intent finds no handler.
		MessageDialog dialog = new MessageDialog(setting, setting, 2);
		dialog.show();
		dialog.anyButton.performClick();
		assertFalse(dialog.isShowing());
	}
}
