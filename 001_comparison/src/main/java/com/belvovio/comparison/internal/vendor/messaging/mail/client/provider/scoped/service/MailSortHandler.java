/*
 * Final class implementing the sort capability type and declaring nothing else.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.scoped.service;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.provider.api.capability.SortCapability;

public final class MailSortHandler implements SortCapability {

}
