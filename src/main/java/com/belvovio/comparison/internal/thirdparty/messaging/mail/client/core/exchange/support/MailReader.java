package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.exchange.support;

/**
 * Final class whose private constructor keeps other code from instantiating it.
 */
public final class MailReader {

    /** Utility constructor to prevent instantiation. */
    private MailReader() {
    }
}
