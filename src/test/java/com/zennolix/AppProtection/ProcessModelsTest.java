/*
 * Runs the /proc-backed models against the test JVM's own process. The first test compares each
 * model with values read straight from /proc and expects the app-process checks to reject the JVM.
 * The second writes each model to a Parcel, rebuilds it through its CREATOR and checks that the
 * key fields survive.
 */
package com.zennolix.AppProtection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ProcessModelsTest {

	/**
	 * The JVM's own pid, whose /proc entries exist on the Linux host running the tests.
	 */
	private final int pid = (int) ProcessHandle.current().pid();

	private static <T extends Parcelable> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		// Rewinds the parcel; without this, createFromParcel would start reading after the written
		// data.
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void modelsReadThisMachinesProcFiles() throws Exception {
		// comm ends with a newline, hence the trim.
		String comm = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/comm"))).trim();
		assertEquals(comm, ProtectUtilitiesStat.forPid(pid).getProcessName());
		// unix:uid is the owner uid of the /proc/<pid> directory.
		assertEquals(((Number) Files.getAttribute(Paths.get("/proc/" + pid), "unix:uid")).intValue(),
				ProtectUtilitiesStatus.forPid(pid).getUid());
		assertFalse(Protect_Utilitiesgroup.forPid(pid).groups.isEmpty());
		assertFalse(new Protect_UtilitiesProcess(pid).name.isEmpty());
		try {
			// The JVM has no /uid_ cpuacct group, so this constructor must throw ProcessException.
			new Protect_UtilitiesAppProcess(pid);
			fail("the test's JVM is not an Android app process");
		} catch (ProcessException expected) {
		}
		// With no app processes present, the launchable list comes back empty.
		assertTrue(AndroidProcesses.getLaunchableProcesses(RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void creatorsRestoreWhatWriteToParcelWrote() throws Exception {
		ProtectUtilitiesStat stat = ProtectUtilitiesStat.forPid(pid);
		ProtectUtilitiesStat statCopy = roundTrip(stat, ProtectUtilitiesStat.CREATOR);
		assertEquals(stat.getProcessName(), statCopy.getProcessName());
		assertEquals(stat.contents, statCopy.contents);
		assertEquals(stat.getAbsolutePath(), statCopy.getAbsolutePath());

		ProtectUtilitiesStatus status = ProtectUtilitiesStatus.forPid(pid);
		assertEquals(status.getUid(), roundTrip(status, ProtectUtilitiesStatus.CREATOR).getUid());

		Protect_Utilitiesgroup group = Protect_Utilitiesgroup.forPid(pid);
		assertEquals(group.groups.toString(), roundTrip(group, Protect_Utilitiesgroup.CREATOR).groups.toString());

		Protect_UtilitiesProcess process = new Protect_UtilitiesProcess(pid);
		Protect_UtilitiesProcess processCopy = roundTrip(process, Protect_UtilitiesProcess.CREATOR);
		assertEquals(process.name, processCopy.name);
		assertEquals(pid, processCopy.pid);

		// Hand-built in the order Protect_UtilitiesAppProcess reads it: name, pid, then the
		// foreground byte. This avoids needing a real app process.
		Parcel parcel = Parcel.obtain();
		parcel.writeString("com.example.zebra:remote");
		parcel.writeInt(42);
		parcel.writeByte((byte) 1);
		parcel.setDataPosition(0);
		Protect_UtilitiesAppProcess app = Protect_UtilitiesAppProcess.CREATOR.createFromParcel(parcel);
		Protect_UtilitiesAppProcess appCopy = roundTrip(app, Protect_UtilitiesAppProcess.CREATOR);
		// The ":remote" suffix is dropped by getPackageName.
		assertEquals("com.example.zebra", appCopy.getPackageName());
		assertEquals(42, appCopy.pid);
		assertTrue(appCopy.foreground);
	}
}
