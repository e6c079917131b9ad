/*
 * Mail message model on top of ContactDocument, holding priority, size, subject, body with an HTML
 * flag, headers, attachments, sender, and To and Cc address lists. The class declares only
 * getters. The headers and both address lists are created empty for each message and returned as
 * the same objects, so callers fill them in place. writeWithFormat hands serialization to a
 * TaskConverter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;

public final class MailMessage extends ContactDocument {
    private int priority;
    private com.belvovio.comparison.internal.enumsupport.AddressList toList = new com.belvovio.comparison.internal.enumsupport.AddressList();
    private int sizeValue;
    private String subject2;
    private boolean bodyHtml;
    private String body;
    private StringList headers = new StringList();
    private NumberingLevel attachments;
    private com.belvovio.comparison.internal.enumsupport.AddressList ccList = new com.belvovio.comparison.internal.enumsupport.AddressList();
    private String sender;

    public final int getPriority() {
        return priority;
    }

    public final int getSizeValue() {
        return sizeValue;
    }

    public final String getSubject2() {
        return subject2;
    }

    public final String getBody() {
        return body;
    }

    public final StringList getHeaders() {
        return headers;
    }

    public final NumberingLevel getAttachments() {
        return attachments;
    }

    com.belvovio.comparison.internal.enumsupport.AddressList getCcList() {
        return ccList;
    }

    public final boolean isBodyHtml() {
        return bodyHtml;
    }

    com.belvovio.comparison.internal.enumsupport.AddressList getToList() {
        return toList;
    }

    public final String getSender() {
        return sender;
    }

    /**
     * Writes the message to the stream.
     *
     * @param stream The destination stream.
     * @param format The format.
     */
    @Override
    void writeWithFormat(com.belvovio.comparison.internal.external.library.mail.enumsupport.io.RandomAccessSource stream, int format) {
        // A fresh TaskConverter is built from this message on every call. The item it builds
        // writes itself to the stream using the given format number. PriorityListener reaches this
        // method with its priority field as that format.
        new TaskConverter(this).buildItem().write(stream, format);
    }
}
