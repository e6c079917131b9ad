package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

import java.io.Closeable;

/**
 * Marker interface for a mail connection (IMAP).
 */
public interface MailConnection extends Closeable {
}
