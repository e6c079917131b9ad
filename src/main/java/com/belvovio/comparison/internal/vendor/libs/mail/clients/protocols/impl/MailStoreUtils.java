package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.impl;

/**
 * Utility class for the mail implementation.
 */
public final class MailStoreUtils {

    /**
     * Private so the utility class cannot be instantiated.
     */
    private MailStoreUtils() {
    }
}
