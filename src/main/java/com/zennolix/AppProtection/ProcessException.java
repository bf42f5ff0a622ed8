/*
 * The message is formatted with a fixed English locale, so the pid's digits never depend on the
 * device locale.
 */
package com.zennolix.AppProtection;

import java.util.Locale;

/**
 * Thrown for a pid whose control groups do not mark it as an Android app process.
 */
public class ProcessException extends Exception {

    public ProcessException(int pid) {
        super(String.format(Locale.ENGLISH, "Process %d is not an app process", pid));
    }
}
