package com.belvovio.comparison.internal.vendor.libs.mail.clients.google.gmail.model;

/**
 * Marker for Gmail API.
 *
 */
public final class GmailMarkerE {
}
