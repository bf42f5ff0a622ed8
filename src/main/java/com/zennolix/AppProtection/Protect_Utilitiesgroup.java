/*
 * Reads /proc/<pid>/cgroup and parses each line into a Protect_UtilitiesControlGroup, dropping
 * lines that fail to parse without notice. findBySubsystem then returns the first group whose
 * controller list names a given subsystem. The parcel form appends the group list after the base
 * path and text, and reads it back with the same creator.
 */
package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public final class Protect_Utilitiesgroup extends Protect_UtilitiesProcFile {
    public static final Parcelable.Creator<Protect_Utilitiesgroup> CREATOR;
    public final ArrayList<Protect_UtilitiesControlGroup> groups;

    static {
        CREATOR = new GroupCreator();
    }

    Protect_Utilitiesgroup(Parcel in) {
        super(in);
        this.groups = in.createTypedArrayList(Protect_UtilitiesControlGroup.CREATOR);
    }

    private Protect_Utilitiesgroup(String file) throws IOException {
        super(file);
        String[] lines = this.contents.split("\n");
        this.groups = new ArrayList<Protect_UtilitiesControlGroup>();
        // An empty file still splits into one empty line, which fails to parse and is skipped.
        for (String line : lines) {
            try {
                this.groups.add(new Protect_UtilitiesControlGroup(line));
            } catch (Exception e) {
            }
        }
    }

    public static Protect_Utilitiesgroup forPid(int pid) throws IOException {
        return new Protect_Utilitiesgroup(String.format(Locale.ENGLISH, "/proc/%d/cgroup", pid));
    }

    public Protect_UtilitiesControlGroup findBySubsystem(String subsystem) {
        // Controllers are compared whole after splitting on commas, so "cpu" matches "cpu,cpuacct"
        // but not "cpuset". Returns null when nothing matches.
        for (Protect_UtilitiesControlGroup group : this.groups) {
            String[] controllerNames = group.controllers.split(",");
            for (String controllerName : controllerNames) {
                if (controllerName.equals(subsystem)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.groups);
    }
}
