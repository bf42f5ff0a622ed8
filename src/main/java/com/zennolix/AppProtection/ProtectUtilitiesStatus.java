/*
 * Reads /proc/<pid>/status once and answers lookups by scanning its lines for a name followed by a
 * colon.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

public final class ProtectUtilitiesStatus extends Protect_UtilitiesProcFile {
    public static final Parcelable.Creator<ProtectUtilitiesStatus> CREATOR;

    static {
        CREATOR = new StatusCreator();
    }

    ProtectUtilitiesStatus(Parcel in) {
        super(in);
    }

    private ProtectUtilitiesStatus(String file) throws IOException {
        super(file);
    }

    public static ProtectUtilitiesStatus forPid(int pid) throws IOException {
        return new ProtectUtilitiesStatus(String.format(Locale.ENGLISH, "/proc/%d/status", pid));
    }

    public int getUid() {
        int result = -1;
        try {
            // Takes the first value on the Uid line, so "Uid: 10057 10057 10057 10057" gives
            // 10057. A missing line or an unparsable value leaves -1.
            result = Integer.parseInt(getStatusField("Uid").split("\\s+")[0]);
        } catch (Exception e) {
        }
        return result;
    }

    public String getStatusField(String field) {
        // Returns the trimmed text after the first line that starts with field plus a colon, or
        // null when no line matches.
        String[] lines = this.contents.split("\n");
        for (String statusField : lines) {
            if (statusField.startsWith(field + ":")) {
                return statusField.split(field + ":")[1].trim();
            }
        }
        return null;
    }
}
