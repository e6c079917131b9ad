package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.support;

/**
 * Cannot be subclassed, and only its own code can construct it.
 */
public final class MailConfig {

    /** Utility constructor to prevent instantiation. */
    private MailConfig() {
    }
}
