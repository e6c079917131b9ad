/*
 * Fills a MessageItem from a MailItem in a fixed order. Extra headers come first, then a default
 * content type with a fresh boundary when none is set, then subject, body and a submit-time value.
 * Last, and only under a condition, come sender, recipients and the represented address.
 */
package com.belvovio.comparison.internal.mail;

class MessageFiller extends MailMessageConverter
{
    @Override
    MailMessageConverter createConverter()
    {
        return new MessageFiller();
    }

    @Override
    protected void copyMessageFields(MessageItem message, MailItem source)
    {
        copyExtraHeaders(message, source);

        ContentType ct = (ContentType) message.getHeaders().get(
                StringDecoder.decode(new byte[] {  }));
        // The new header value joins a decoded prefix, a generated boundary and a closing quote.
        if (ct == null)
        {
            String prefix = StringDecoder.decode(new byte[] {  });
            ct = new ContentType(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils
                    .concat(new String[] { prefix, MultipartBody.nextBoundary(true), "\"" }));
            message.getHeaders().set(ContentTypeTable.nameOf(8), ct);
        }

        if (source.getSubject() != null)
        {
            message.setSubject(source.getSubject());
        }

        if (source.getBody() != null)
        {
            message.setBody(source.getBody());
        }

        com.belvovio.comparison.internal.enumsupport.AddressList to =
                com.belvovio.comparison.internal.enumsupport.AddressList.EMPTY.copy();
        com.belvovio.comparison.internal.enumsupport.AddressList[] holder = { to };
        boolean has = source.tryGetProperty(0x390040L, holder);
        // tryGetProperty may replace holder[0], so its contents are copied back into the local
        // list before use.
        holder[0].copyTo(to);
        if (has)
        {
            message.setSubmitTime(to.copy());
        }

        // Sender data is copied when the fallback-body flag is off or the message still has no
        // From.
        if (!this.getFallbackBody() || message.getFrom() == null)
        {
            this.copySenderAndRecipients(message, source, this.resolveCharset(source), true);

            String name = source.getStringProperty(0x44001EL);
            String addr = source.getStringProperty(0x78001EL);

            // A represented name replaces any existing entries with a single one; when no address
            // property is present, the name serves as both address and display name.
            if (name != null)
            {
                message.getRepresentedAddresses().clear();
                if (addr != null)
                {
                    message.getRepresentedAddresses().add(AddressEntry.create(addr, name, true));
                }
                else
                {
                    message.getRepresentedAddresses().add(AddressEntry.create(name, name, true));
                }
            }
        }

    }

}
