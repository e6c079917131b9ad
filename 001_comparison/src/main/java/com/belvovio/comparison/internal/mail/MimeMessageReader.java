/*
 * Converts a mail item with the base converter and, when the item has a content reader, writes
 * that content into memory, reads it as a calendar component, and adds a part built from it to the
 * message's attachments.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.compat.io.ByteStream;

/**
 * Converts an item to a message and adds its content as an attachment.
 */
class MimeMessageReader extends MailMessageConverter
{
    @Override
    MailMessageConverter createConverter()
    {
        // Returns a new instance of this same type.
        return new MimeMessageReader();
    }

    @Override
    MailMessage2 convertMessage(MailItem item)
    {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}));

        MailMessage2 message = super.convertMessage(item);

        // The reader is cast to ContentWriter; an item without a reader gets no attachment.
        ContentWriter reader = (ContentWriter) item.getContentReader();
        if (reader != null)
        {
            ByteStream s = new ByteStream();
            try
            {
                reader.writeTo(s, ItemBase2.createDefault());
                // Rewound so the calendar reader starts at the first byte written.
                s.seek(0, 0);

                StateFlags features = new StateFlags();
                features.setEnabled(true);

                CalendarComponent invite = CalendarComponent.read(s, features.isClosed());
                CalendarEntry ca = new CalendarEventConverter(invite, features).getComponent();
                // Custom properties are cleared before the part is created, so none of them reach
                // the attachment.
                ca.getCustomProperties().clear();
                AttachmentFactory attachment = ca.createPart(ca.getProtocolVersion());
                message.getAttachments().addItem(attachment);
            }
            finally
            {
                // The stream is disposed whether conversion succeeds or throws.
                if (s != null)
                {
                    s.dispose();
                }
            }
        }

        return message;
    }
}
