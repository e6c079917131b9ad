/*
 * Copies a mail item into a message item in a fixed order: body, subject, topic and address list,
 * then sender and recipients, then one address entry. readBody picks which stored body bytes to
 * use. An early return leaves the sender, recipient and entry steps out. createConverter returns a
 * fresh instance of this class.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.common.encoding.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.engine.formats.mail.enumsupport.io.ByteStream;

class ItemContentWriter extends MailMessageConverter {
    @Override
    MailMessageConverter createConverter() {
        return new ItemContentWriter();
    }

    @Override
    protected void copyMessageFields(MessageItem target, MailItem source) {
        byte[] bodyAsBytes = this.readBody(source);
        if (bodyAsBytes != null) {
            // setBody must take what it needs before returning, because the stream is disposed
            // right after, even when setBody throws.
            ByteStream stream = new ByteStream(bodyAsBytes);
            try {
                target.setBody(stream);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }

        if (source.getSubject() != null) {
            target.setSubject(source.getSubject());
        }

        if (source.getTopic() != null) {
            target.setTopic(source.getTopic());
        }

        AddressList addressList = AddressList.DEFAULT.copy();
        // single-element array serves as an out parameter
        AddressList[] list = new AddressList[]{addressList};

        // tryGetValue may put a different list into list[0]. That list is copied back into
        // addressList, and the target only gets a copy when the lookup reports success.
        boolean addRG = source.tryGetValue(3735616L, list);
        list[0].copyTo(addressList);

        if (addRG) {
            target.setAddressList(addressList.copy());
        }

        // If the fallback-body flag is set and the target already has a sender, the sender,
        // recipients and address entry are left as they are.
        if (this.getFallbackBody() && target.getSender() != null) {
            return;
        }

        this.copySenderAndRecipients(target, source, this.resolveCharset(source), true);

        String address = source.getString(4456478L);
        String replaceWith = source.getString(7864350L);
        // When an address is present, the entries are replaced by exactly one. A missing
        // replacement falls back to the address, so address x with no replacement gives entry (x,
        // x).
        if (address != null) {
            target.getAddressEntries().clear();
            if (replaceWith == null) {
                replaceWith = address;
            }

            target.getAddressEntries().add(AddressEntry.create(replaceWith, address, true));
        }
    }

    private byte[] readBody(MailItem source) {
        // The first property's bytes are returned unconverted. If that property is present but
        // getBytes yields null, null comes back without trying the second property.
        if (source.getPropertySet() != null && source.getPropertySet().contains(8192030L)) {
            return source.getBytes(8192030L);
        } else {
            // otherwise take the alternate body property and convert its encoding
            if (source.getPropertySet() != null && source.getPropertySet().contains(8192031L)) {
                byte[] htmlBody = source.getBytes(8192031L);
                if (htmlBody != null) {
                    return ByteEncodings.convert(ByteEncodings.getSourceEncoding(), ByteEncodings.getTargetEncoding(), htmlBody);
                }
            }

            // Null when the property set is null or neither body property yields bytes.
            return null;
        }
    }
}
