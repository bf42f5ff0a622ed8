/*
 * Identifies a running process by pid and name, and opens its stat, status and cgroup files on
 * demand. Each getter re-reads its file, so the result reflects the moment of the call. The name
 * comes from cmdline, or from the stat file when cmdline is empty or unreadable.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

public class Protect_UtilitiesProcess implements Parcelable {
    public static final Parcelable.Creator<Protect_UtilitiesProcess> CREATOR;
    public final String name;
    public final int pid;

    static {
        CREATOR = new ProcessCreator();
    }

    public Protect_UtilitiesProcess(int pid) throws IOException {
        this.pid = pid;
        this.name = readProcessName(pid);
    }

    protected Protect_UtilitiesProcess(Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }

    static String readProcessName(int pid) throws IOException {
        String result = null;
        try {
            // trim() strips characters up to and including space, trailing NUL bytes among them,
            // so a single-argument cmdline gives the bare command. An IOException here is dropped
            // in favour of the stat fallback, whose own IOException does propagate.
            result = Protect_UtilitiesProcFile.readFile(String.format(Locale.ENGLISH, "/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
        }
        if (TextUtils.isEmpty(result)) {
            result = ProtectUtilitiesStat.forPid(pid).getProcessName();
        }
        return result;
    }

    public Protect_Utilitiesgroup getControlGroup() throws IOException {
        return Protect_Utilitiesgroup.forPid(this.pid);
    }

    public ProtectUtilitiesStat getStat() throws IOException {
        return ProtectUtilitiesStat.forPid(this.pid);
    }

    public ProtectUtilitiesStatus getStatus() throws IOException {
        return ProtectUtilitiesStatus.forPid(this.pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeInt(this.pid);
    }
}
