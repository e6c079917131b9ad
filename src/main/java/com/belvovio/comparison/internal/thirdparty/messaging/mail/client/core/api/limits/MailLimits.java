package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.limits;

/**
 * Final and privately constructed, so callers neither extend nor instantiate it.
 */
public final class MailLimits {

    /** Utility constructor to prevent instantiation. */
    private MailLimits() {
    }
}
