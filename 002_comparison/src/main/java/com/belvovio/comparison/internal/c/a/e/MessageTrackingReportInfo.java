/*
 * Pairs a fixed mail-address collection with a report time, both created fresh; construction is
 * limited to this package.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.DateTime;

public final class MessageTrackingReportInfo {
    private final MailAddressCollection mailAddresses = new MailAddressCollection();

    private DateTime reportTime = new DateTime();

    MessageTrackingReportInfo() {
    }


}
