package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.vendor.email.mail.network.core.common.shared.model.hosts.HostEntry;
import com.belvovio.comparison.internal.vendor.email.mail.system.collections.generic.ItemList;

/**
 * Host registry.
 */
class HostRegistry {

    /**
     * Hosts.
     */
    private ItemList<HostEntry>
        hosts = new ItemList<HostEntry>();

    /**
     * Constructor.
     */
    private HostRegistry() {
    }
}
