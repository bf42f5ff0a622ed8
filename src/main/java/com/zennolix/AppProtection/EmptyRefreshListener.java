/*
 * Provides a RefreshListener whose refresh call has no effect.
 */
package com.zennolix.AppProtection;

final class EmptyRefreshListener implements RefreshListener {
    @Override
    public void refresh() {}
}
