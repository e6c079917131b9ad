package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

import java.io.Closeable;

/**
 * Marker interface for sending mail (SMTP).
 */
public interface MailSender extends Closeable {
}
