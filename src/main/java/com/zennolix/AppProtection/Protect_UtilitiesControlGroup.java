/*
 * Holds one line of a /proc cgroup file, split on colons into hierarchy id, controller list and
 * path. For example, "3:cpu,cpuacct:/apps" gives 3, "cpu,cpuacct" and "/apps", and toString joins
 * them back the same way.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

public class Protect_UtilitiesControlGroup implements Parcelable {
    public static final Parcelable.Creator<Protect_UtilitiesControlGroup> CREATOR;
    public final String controllers;
    public final int hierarchyId;
    public final String path;

    static {
        CREATOR = new ControlGroupCreator();
    }

    protected Protect_UtilitiesControlGroup(Parcel in) {
        this.hierarchyId = in.readInt();
        this.controllers = in.readString();
        this.path = in.readString();
    }

    protected Protect_UtilitiesControlGroup(String line) {
        // A line with fewer than three parts, or a non-numeric id, throws here.
        // Protect_Utilitiesgroup skips such lines.
        String[] parts = line.split(":");
        this.hierarchyId = Integer.parseInt(parts[0]);
        this.controllers = parts[1];
        this.path = parts[2];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("%d:%s:%s", this.hierarchyId, this.controllers, this.path);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: id, then controllers, then path.
        out.writeInt(this.hierarchyId);
        out.writeString(this.controllers);
        out.writeString(this.path);
    }
}
