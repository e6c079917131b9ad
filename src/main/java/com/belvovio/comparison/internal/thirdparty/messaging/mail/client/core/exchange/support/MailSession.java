package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.support;

/**
 * Private constructor and final modifier block both instantiation and subclassing.
 */
public final class MailSession {

    /** Utility constructor to prevent instantiation. */
    private MailSession() {
    }
}
