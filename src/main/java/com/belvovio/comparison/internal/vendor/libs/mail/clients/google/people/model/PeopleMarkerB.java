package com.belvovio.comparison.internal.vendor.libs.mail.clients.google.people.model;

/**
 * Marker for People API.
 *
 */
public final class PeopleMarkerB {
}
