package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.error;

/**
 * Unchecked failure of a mail operation.
 */
public class MailException extends RuntimeException {}
