package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

import java.io.Closeable;

/**
 * Marker interface for reading mail (POP3).
 */
public interface MailReader extends Closeable {
}
