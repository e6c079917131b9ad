/*
 * Holds one static Logger2 for the mail package, and its private constructor stops anyone creating
 * an instance of the class.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

import com.belvovio.comparison.internal.vendor.libs.mail.util.log.Logger2;
import com.belvovio.comparison.internal.vendor.libs.mail.util.log.LoggerFactory;

/**
 * Logger holder for the mail package.
 */
public final class MailLog {

    private static final Logger2 log = LoggerFactory.getLogger(MailLog.class);

    private MailLog() {
    }
}
