package com.belvovio.comparison.internal.vendor.libs.mail.clients.google.people.resource;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.model.AbstractEntity;

/**
 * Service resource for People API.
 *
 */
public final class PeopleTransportA extends AbstractEntity {
}
