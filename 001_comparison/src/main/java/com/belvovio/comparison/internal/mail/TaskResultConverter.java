/*
 * Message converter that adds a task rendering as an alternate view. After the base conversion, it
 * looks for a ResultPage either in the single embedded message attachment (when the message class
 * matches a decoded string) or in the item itself. If one is found, its component text is added as
 * a UTF-8 alternate view.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.core.mail.lang.ops.BitMask;
import com.belvovio.comparison.internal.vendor.core.mail.lang.text.ByteEncodings;

class TaskResultConverter extends MailMessageConverter {
    @Override
    MessageItem convertMessage(MailItem item) {
        // item must be non-null; Preconditions.checkNotNull is called before the base conversion.
        Preconditions.checkNotNull(item, EncodedStrings.decode(new byte[]{}));
        MessageItem convertMessage = super.convertMessage(item);
        ResultPage page = null;
        // The wrapped form needs the matching class, exactly one attachment, and a message package
        // that reports isMessage.
        if (EncodedStrings.decode(new byte[]{}).equals(item.getMessageClass())
                && item.getAttachments().size() == 1 && item.getAttachments().get_Item(0).getMessagePackage() != null
                && item.getAttachments().get_Item(0).getMessagePackage().isMessage()) {
            // The embedded item is loaded with the outer item's load options, and the base
            // result's attachments are then cleared so the wrapper attachment is not carried over.
            page = BitMask
                    .asType(MailItem.fromPackage(item.getAttachments().get_Item(0).getMessagePackage(), item.getLoadOptions()).toItem(), ResultPage.class);
            convertMessage.getAttachments().clear();
        } else {
            page = BitMask.asType(item.toItem(), ResultPage.class);
        }
        // page is null when the converted item is not a ResultPage, and then no view is added.
        if (page != null) {
            AttachmentFactory view = AttachmentFactory.createFromString(page.toComponent((EventType) null).toString(), ByteEncodings.getUtf8(),
                    EncodedStrings.decode(new byte[]{}));
            convertMessage.getAlternateViews().addItem(view);
        }
        return convertMessage;
    }

    @Override
    MailMessageConverter createConverter() {
        return new TaskResultConverter();
    }
}
