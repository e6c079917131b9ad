/*
 * Final class typed as a write capability, declaring no members of its own.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.scoped.service;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.capability.WriteCapability;

public final class MailWriter implements WriteCapability {

}
