package com.zennolix.AppProtection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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
        int count = lines.length;
        int index = 0;
        this.groups = new ArrayList<Protect_UtilitiesControlGroup>();
        while (index < count) {
            String line = lines[index];
            try {
                this.groups.add(new Protect_UtilitiesControlGroup(line));
            } catch (Exception e) {
            }
            index++;
        }
    }

    public static Protect_Utilitiesgroup forPid(int pid) throws IOException {
        return new Protect_Utilitiesgroup(String.format(Locale.ENGLISH, "/proc/%d/cgroup", new Object[]{Integer.valueOf(pid)}));
    }

    public Protect_UtilitiesControlGroup findBySubsystem(String subsystem) {
        Iterator<Protect_UtilitiesControlGroup> iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            Protect_UtilitiesControlGroup group = iterator.next();
            String[] controllerNames = group.controllers.split(",");
            int count = controllerNames.length;
            for (int i = 0; i < count; i++) {
                if (controllerNames[i].equals(subsystem)) {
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
