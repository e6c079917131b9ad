package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.cache;

/**
 * Final class; the private constructor leaves no outside way to build it.
 */
public final class MailCache {

    /** Utility constructor to prevent instantiation. */
    private MailCache() {
    }
}
