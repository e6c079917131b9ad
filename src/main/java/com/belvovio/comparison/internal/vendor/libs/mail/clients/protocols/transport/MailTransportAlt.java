package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.transport;

/**
 * Alternative implementation of {@link MailTransport}.
 */
public final class MailTransportAlt implements MailTransport {
}
