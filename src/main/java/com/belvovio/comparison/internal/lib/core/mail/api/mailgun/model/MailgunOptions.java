/*
 * Holds three send flags: open and click tracking are on by default, required TLS is off.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.mailgun.model;

/**
 * Optional Mailgun send message flags.
 */
public final class MailgunOptions {

    private boolean trackOpens = true;
    private boolean trackClicks = true;
    private boolean requireTls = false;
}
