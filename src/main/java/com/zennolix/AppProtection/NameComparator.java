/*
 * Orders AppInfo entries by label with the default-locale Collator, which gives a language-aware
 * alphabetical order.
 */
package com.zennolix.AppProtection;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppInfo appInfo1, AppInfo appInfo2) {
        return collator.compare(appInfo1.label, appInfo2.label);
    }
}
