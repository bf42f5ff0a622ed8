/*
 * Reads /proc/<pid>/stat once and keeps it split on runs of whitespace. Field 1 holds the process
 * name in parentheses, which getProcessName returns without them, and getStatValue parses field 40
 * as an int. A missing field or non-numeric text throws. The parcel form writes the field array
 * after the base path and text.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

public final class ProtectUtilitiesStat extends Protect_UtilitiesProcFile {
    public static final Parcelable.Creator<ProtectUtilitiesStat> CREATOR;
    private final String[] fields;

    static {
        CREATOR = new StatCreator();
    }

    ProtectUtilitiesStat(Parcel in) {
        super(in);
        this.fields = in.createStringArray();
    }

    private ProtectUtilitiesStat(String file) throws IOException {
        super(file);
        this.fields = this.contents.split("\\s+");
    }

    public static ProtectUtilitiesStat forPid(int pid) throws IOException {
        return new ProtectUtilitiesStat(String.format(Locale.ENGLISH, "/proc/%d/stat", pid));
    }

    public String getProcessName() {
        return this.fields[1].replace("(", "").replace(")", "");
    }

    public int getStatValue() {
        return Integer.parseInt(this.fields[40]);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(this.fields);
    }
}
