/*
 * Holds a report time and a mail-address collection, each freshly initialized; only this package
 * can construct it.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.DateTime;

public final class MessageTrackingReport {
    private DateTime reportTime = new DateTime();

    private MailAddressCollection mailAddresses = new MailAddressCollection();

    MessageTrackingReport() {
    }
}
