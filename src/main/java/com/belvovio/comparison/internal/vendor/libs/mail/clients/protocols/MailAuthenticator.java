package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

/**
 * Marker interface for mail authentication providers.
 */
public interface MailAuthenticator {
}
