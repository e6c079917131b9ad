package com.belvovio.comparison.internal.lib.core.mail.api.protocol.model;

/**
 * Mail attachments.
 */
public final class MailAttachments {

    /**
     * A mail attachment.
     */
    public static final class Attachment {

    }
}
