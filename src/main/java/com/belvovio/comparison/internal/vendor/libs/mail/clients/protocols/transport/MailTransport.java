package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.transport;

/**
 * Transport configuration.
 */
public interface MailTransport {
}
