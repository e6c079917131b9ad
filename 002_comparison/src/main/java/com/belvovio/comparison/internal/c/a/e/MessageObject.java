/*
 * Holds a message as three collections: properties, recipients and attachments, all handed in by
 * the package-private constructor. It can serialize itself to a stream. writeFormat checks the
 * stream and the format code, and for format 0 it hands the whole object to a new MessageWriter.
 * getCodepage reads a numeric property from the property collection and falls back to the default
 * encoding's code page when that property is absent.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.formats.mail.system.io.Stream;

public final class MessageObject implements IMessageObjectPropertyContainer {
    private MessageObjectPropertiesCollection properties;

    @Override
    public final MessageObjectPropertiesCollection getProperties() {
        return properties;
    }

    public final int getCodepage() {
        // tryGetValue returns null instead of throwing when the lookup fails, so a missing
        // property falls through to the default code page below.
        MessageObjectProperty property = getProperties().tryGetValue(1073545219L);
        if (property != null) {
            return property.toInt();
        }
        return DefaultEncoding.getDefault().getCodePage();
    }

    private MessageObjectRecipientsCollection recipients;

    public final MessageObjectRecipientsCollection getRecipients() {
        return recipients;
    }

    private MessageObjectAttachmentsCollection attachments;

    public final MessageObjectAttachmentsCollection getAttachments() {
        return attachments;
    }

    private MessageObject() {
    }

    MessageObject(MessageObjectPropertiesCollection properties, MessageObjectRecipientsCollection recipients, MessageObjectAttachmentsCollection attachments) {
        this();
        this.properties = properties;
        this.recipients = recipients;
        this.attachments = attachments;
    }

    void writeFormat(Stream stream, int saveFormat) {
        if (stream == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        // Format 0 is the only accepted value; any other saveFormat ends in
        // ArgumentOutOfRangeException before anything is written.
        switch (saveFormat) {
            case 0: {
                writeMessage(stream);
                break;
            }

            default:
                throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
    }

    private void writeMessage(Stream stream) {
        MessageWriter writer = new MessageWriter();
        writer.write(stream, this);
    }
}
