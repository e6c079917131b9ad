package com.belvovio.comparison.internal.lib.core.mail.api.protocol.model;

/**
 * Mail message body.
 *
 * @see MailMessage
 */
public final class MailBody {

}
