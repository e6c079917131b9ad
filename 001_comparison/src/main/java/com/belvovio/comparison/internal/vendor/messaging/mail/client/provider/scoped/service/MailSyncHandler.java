/*
 * Final class typed as both a send and a receive capability, adding no fields or methods of its
 * own.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.scoped.service;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.capability.ReceiveCapability;
import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.capability.SendCapability;

public final class MailSyncHandler implements SendCapability, ReceiveCapability {

}
