package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

/**
 * Marker interface for mail listeners.
 */
public interface MailListener {
}
