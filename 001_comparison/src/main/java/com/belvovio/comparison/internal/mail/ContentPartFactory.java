/*
 * Converts a mail item into a message item, sending signed or encrypted messages down a path that
 * keeps the whole body as one content part and leaving all others to the inherited conversion.
 * buildContentPart copies the message fields and linked resources, picks a content type from the
 * headers or from the first content part, and then sets that type on both the main part and the
 * message headers.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ContentPartFactory extends MailMessageConverter {
    @Override
    MessageItem convertMessage(MailItem message) {
        if (message == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        // A message that is neither signed nor encrypted goes to the base converter, and either
        // flag sends it to buildContentPart instead.
        if (!MessageTypeChecker.isSigned(message) && !MessageTypeChecker.isEncrypted(message)) {
            return super.convertMessage(message);
        }
        return this.buildContentPart(message);
    }

    final MessageItem buildContentPart(MailItem content) {
        MessageItem convertedMessage = new MessageItem(false);
        this.copyMessageFields(convertedMessage, content);
        this.copyLinkedResources(convertedMessage, content);
        String contentTypeHeader = null;
        // The last matching header wins.
        for (Entry entity : (IEnumerable<Entry>) content.getHeaderCollection().getEntries()) {
            if (StringUtils.equalsWithComparison(entity.getName(), StringDecoder.decode(new byte[]{}), (short) 5)) {
                contentTypeHeader = entity.getValue(content.getCharset());
            }
        }
        if (contentTypeHeader == null) {
            // Reached only when no header matched, and the type is then rebuilt from the first
            // content part, so that part must exist.
            contentTypeHeader = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{content.getContentParts().get_Item(0).getMainType(), StringDecoder.decode(new byte[]{}), content.getContentParts().get_Item(0).getSubType()});
        }

        // The main part's data comes from the first attachment, so the copy steps above must leave
        // at least one attachment.
        convertedMessage.mainPart.setData(((MimeAttachment) convertedMessage.getAttachments().get_Item(0)).getContentData());

        ContentType cType = new ContentType(contentTypeHeader);
        convertedMessage.mainPart.getProperties().setContentType(cType);

        convertedMessage.getHeaders().set(ContentTypeTable.nameOf(8), cType);
        convertedMessage.getHeaders().set(ContentTypeTable.nameOf(4), new ContentDisposition(StringDecoder.decode(new byte[]{})));
        return convertedMessage;
    }

    @Override
    MailMessageConverter createConverter() {
        return new ContentPartFactory();
    }
}
