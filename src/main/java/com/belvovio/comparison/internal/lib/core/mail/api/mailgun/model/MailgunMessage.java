package com.belvovio.comparison.internal.lib.core.mail.api.mailgun.model;

/**
 * Mailgun message
 */
public final class MailgunMessage {

}
