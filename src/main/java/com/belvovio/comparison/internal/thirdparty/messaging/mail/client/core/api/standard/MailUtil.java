package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.standard;

/**
 * Final with a private constructor, so it cannot be subclassed or built outside.
 */
public final class MailUtil {

    /** Utility constructor to prevent instantiation. */
    private MailUtil() {
    }
}
