package com.belvovio.comparison.internal.lib.core.mail.api.protocol.model;

/**
 * Mail message headers.
 *
 * @see MailMessage
 */
public final class MailHeaders {

}
