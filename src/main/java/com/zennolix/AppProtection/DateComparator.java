/*
 * Orders AppInfo entries by their lastUpdate text with the default-locale Collator, which compares
 * the strings as text, not as parsed times.
 */
package com.zennolix.AppProtection;

import java.text.Collator;
import java.util.Comparator;

final class DateComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppInfo appInfo1, AppInfo appInfo2) {
        return collator.compare(appInfo1.lastUpdate, appInfo2.lastUpdate);
    }
}
