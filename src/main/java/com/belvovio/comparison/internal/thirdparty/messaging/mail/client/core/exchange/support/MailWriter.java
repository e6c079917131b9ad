package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.support;

/**
 * Final with private constructor; no subclass or outside instance is possible.
 */
public final class MailWriter {

    /** Utility constructor to prevent instantiation. */
    private MailWriter() {
    }
}
