package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.impl.handler;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailAuthenticator;

/**
 * {@link MailAuthenticator} implementation.
 */
public final class ImapMarker implements MailAuthenticator {
}
