package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.impl.handler;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailListener;

/**
 * {@link MailListener} implementation.
 */
public final class ImapListenerMarker implements MailListener {
}
