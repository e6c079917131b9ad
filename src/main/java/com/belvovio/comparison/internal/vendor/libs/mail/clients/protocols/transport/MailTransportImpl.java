package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.transport;

/**
 * Implementation of {@link MailTransport}.
 */
public final class MailTransportImpl implements MailTransport {
}
