/*
 * Models an email message as to, cc and bcc recipient lists plus a list of parts, each starting
 * empty. MessageBuilder owns one MailMessage instance and fills it in.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.model;

import java.util.ArrayList;
import java.util.List;

/**
 * MailMessage represents an email message.
 */
public final class MailMessage {

    /**
     * The lists start empty rather than null, so code can append to them without a null check.
     */
    private List<MailAddress> to = new ArrayList<>();
    private List<MailAddress> cc = new ArrayList<>();
    private List<MailAddress> bcc = new ArrayList<>();
    private List<MailPart> parts = new ArrayList<>();

    /**
     * Builder for creating MailMessage instances
     */
    public static final class MessageBuilder {
        private final MailMessage message = new MailMessage();

    }
}
