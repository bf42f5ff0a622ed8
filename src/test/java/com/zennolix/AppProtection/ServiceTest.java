/*
 * Exercises ServiceClass, its ForegroundAppChecker task and the boot receiver under Robolectric.
 * Each service test cancels the service's timer at once, so the periodic checker never runs on its
 * own. ForegroundAppChecker.run is then called directly for a single deterministic pass. A Mockito
 * static mock of AndroidProcesses supplies a foreground app where one is needed.
 */
package com.zennolix.AppProtection;

import static com.zennolix.AppProtection.TestApps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void servicePostsItsNotificationAndItsCheckerExpiresUnlocks() {
		// Time option 1 maps to 30 seconds in MyApp's delay table.
		prefs().edit().putInt("Time", 1).commit();
		AppLockDatabase database = new AppLockDatabase(app);
		database.insertApp("Zebra", "com.example.zebra");
		database.setLockState("com.example.zebra", true);

		ServiceController<ServiceClass> controller = Robolectric.buildService(ServiceClass.class).create().startCommand(0, 1);
		ServiceClass service = controller.get();
		// Stops the scheduled checker so only the explicit run below touches the database.
		service.timer.cancel();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(R.drawable.icon_applock, notification.getSmallIcon().getResId());
		assertEquals(PasswordActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Starting the service applies the stored Time option to ServiceClass.app.delaySeconds.
		assertEquals(30, ServiceClass.app.delaySeconds);

		// The row's stamp is a week old, far beyond 30 seconds, so one pass unlocks it. No lock
		// screen starts because no app process is found.
		new ForegroundAppChecker(service).run();
		assertFalse(database.isLocked("com.example.zebra"));
		assertNull(shadowOf(app).getNextStartedActivity());
		controller.destroy();
	}

	/**
	 * Builds a foreground app process with pid 1 from a parcel, skipping the /proc checks of the
	 * pid constructor.
	 */
	private static Protect_UtilitiesAppProcess inFront(String packageName) {
		Parcel parcel = Parcel.obtain();
		parcel.writeString(packageName);
		parcel.writeInt(1);
		parcel.writeByte((byte) 1);
		parcel.setDataPosition(0);
		Protect_UtilitiesAppProcess process = Protect_UtilitiesAppProcess.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return process;
	}

	@Test
	public void checkerLocksTheAppInFrontWhileAnUnlistedCameraRuns() {
		new AppLockDatabase(app).insertApp("Zebra", "com.example.zebra");
		ServiceController<ServiceClass> controller = Robolectric.buildService(ServiceClass.class).create().startCommand(0, 1);
		ServiceClass service = controller.get();
		service.timer.cancel();
		try (MockedStatic<AndroidProcesses> processes = mockStatic(AndroidProcesses.class)) {
			// The mocked list puts a camera package with no database row ahead of the locked app;
			// the checker must still reach the listed app.
			processes.when(() -> AndroidProcesses.getLaunchableProcesses(any()))
					.thenReturn(Arrays.asList(inFront("com.sec.android.app.camera"), inFront("com.example.zebra")));
			new ForegroundAppChecker(service).run();
		}
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockPasswordActivity.class.getName(), lock.getComponent().getClassName());
		// The lock screen is told which package to guard through the Package extra.
		assertEquals("com.example.zebra", lock.getStringExtra("Package"));
		controller.destroy();
	}

	@Test
	public void aSecondStartCommandStopsTheFirstChecker() {
		ServiceController<ServiceClass> controller = Robolectric.buildService(ServiceClass.class).create().startCommand(0, 1);
		Timer first = controller.get().timer;
		// A second start command must cancel the first Timer.
		controller.startCommand(0, 2);
		controller.get().timer.cancel();
		try {
			// Scheduling on a cancelled Timer throws IllegalStateException, which is how the
			// cancel is detected.
			first.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the first checker still runs");
		} catch (IllegalStateException expected) {
		}
		controller.destroy();
	}

	@Test
	public void bootStartsTheServiceOnlyWithRunAtBootAndALockedApp() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		app.sendBroadcast(boot);
		// idle() runs the queued broadcast on the main looper before the check.
		shadowOf(app.getMainLooper()).idle();
		// With no app in the database, boot starts nothing.
		assertNull(shadowOf(app).getNextStartedService());

		new AppLockDatabase(app).insertApp("Zebra", "com.example.zebra");
		// An app in the database is still not enough while RunBoot is false.
		prefs().edit().putBoolean("RunBoot", false).commit();
		app.sendBroadcast(boot);
		shadowOf(app.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		// Only RunBoot true together with a stored app starts ServiceClass.
		prefs().edit().putBoolean("RunBoot", true).commit();
		app.sendBroadcast(boot);
		shadowOf(app.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertTrue(ServiceClass.class.getName().equals(app.getPackageManager().resolveService(started, 0).serviceInfo.name));
	}
}
