package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

/**
 * Security mode for IMAP and other mail connections.
 */
public enum SecurityMode {
    /**
     * Plain text, no encryption.
     */
    NONE,

    /**
     * SSL/TLS from the start (IMAPS). Default for IMAP.
     */
    SSL,

    /**
     * STARTTLS upgrade after initial plain connection.
     */
    STARTTLS
}
