/*
 * Final class implementing the send capability type and declaring nothing else.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.outbound.service;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.capability.SendCapability;

public final class RelaySender implements SendCapability {

}
