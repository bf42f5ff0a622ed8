/*
 * Builds an app-process model on top of Protect_UtilitiesProcess. The pid constructor reads the
 * process's control groups, rejects the pid unless both groups exist and cpuacct sits under /uid_,
 * and then records whether the process is in the foreground. The Parcel constructor and
 * writeToParcel must keep one order: the superclass fields first, then one foreground byte.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * An Android app process. Android 5 and later puts each app process in the cpuacct control group
 * /uid_&lt;uid&gt;/pid_&lt;pid&gt;, and a background one in a cpu group whose path holds
 * bg_non_interactive.
 */
public class Protect_UtilitiesAppProcess extends Protect_UtilitiesProcess {
    public static final Parcelable.Creator<Protect_UtilitiesAppProcess> CREATOR;
    public boolean foreground;

    static {
        CREATOR = new AppProcessCreator();
    }

    public Protect_UtilitiesAppProcess(int pid) throws IOException, ProcessException {
        super(pid);
        Protect_Utilitiesgroup cgroup = getControlGroup();
        Protect_UtilitiesControlGroup cpuacct = cgroup.findBySubsystem("cpuacct");
        Protect_UtilitiesControlGroup cpu = cgroup.findBySubsystem("cpu");
        // Either lookup can return null when that subsystem is missing, so the null checks must
        // come before startsWith.
        if (cpuacct == null || cpu == null || !cpuacct.path.startsWith("/uid_")) {
            throw new ProcessException(pid);
        }
        this.foreground = !cpu.path.contains("bg_non_interactive");
    }

    protected Protect_UtilitiesAppProcess(Parcel in) {
        super(in);
        this.foreground = in.readByte() != 0;
    }

    public String getPackageName() {
        // Keeps the text before the first colon, so "com.example.zebra:remote" gives
        // "com.example.zebra". A name with no colon comes back whole.
        return this.name.split(":")[0];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (this.foreground ? 1 : 0));
    }
}
