/*
 * A callback with a single refresh method that takes no arguments.
 */
package com.zennolix.AppProtection;

public interface RefreshListener {
    public void refresh();
}
