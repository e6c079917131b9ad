package com.belvovio.comparison.internal.lib.core.mail.api.mailgun.request;

/**
 * Mailgun request.
 */
public final class MailgunRequest {

}
