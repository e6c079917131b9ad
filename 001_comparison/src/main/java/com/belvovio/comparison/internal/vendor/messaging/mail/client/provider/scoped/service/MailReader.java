/*
 * Final class typed as a read capability, with no members declared here.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.scoped.service;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.capability.ReadCapability;

public final class MailReader implements ReadCapability {

}
