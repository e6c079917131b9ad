/*
 * Supplies the element names for mail-merge output by filling in hooks that MailMergeWriter2 calls
 * during writeMailMerge. Each hook writes through the XML writer captured at the start of
 * writeMailMerge.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ByteEncoder;

final class MailMergeWriter extends MailMergeWriter2 {
    private XmlWriter writer;

    /**
     * The writer field must be assigned before the superclass runs, because every hook below
     * writes through it; a hook called without writeMailMerge first would find it null.
     */
    final void writeMailMerge(MailMergeInfo mailMerge, DocumentContext context) throws Exception {
        this.writer = context.getXmlWriter();
        super.writeMailMerge(mailMerge, (WriterContext)context);
    }

    @Override
    protected final void writeDataSource(String value) {
        this.writer.writeString("w:dataSource", value);
    }

    @Override
    protected final void writeHeaderSource(String value) {
        this.writer.writeString("w:headerSource", value);
    }

    @Override
    protected final void writeOdsoDataSource(String value) {
        this.writer.writeString("w:src", value);
    }

    @Override
    protected final void writeOdsoPrefix(MailMergeDataSource dataSource) {
        this.writer.writeString("w:jdsoType", MailMergeValues.formatHeaderSourceType(dataSource.getDataSourceType(), false));
        if (dataSource.getFirstRowContainsColumnNames()) {
            this.writer.writeInt("w:fHdr", 1);
        }

    }

    @Override
    protected final void writeOdsoSuffix(MailMergeDataSource dataSource) {
        // Each recipient gets its own recipientData element, closed by endElement before the next
        // one starts.
        for (Recipient recipient : dataSource.getRecipients()) {
            this.writer.startElement("w:recipientData");
            // The active flag is written only for inactive recipients, as 0.
            if (!recipient.getActive()) {
                this.writer.writeInt("w:active", 0);
            }

            // Column and hash go through writeIntOrDefault with 0 as the default, and the unique
            // tag is written as encoded text only when present.
            this.writer.writeIntOrDefault("w:column", recipient.getColumn(), 0);
            this.writer.writeIntOrDefault("w:hash", recipient.getHash(), 0);
            byte[] uniqueTag;
            if ((uniqueTag = recipient.getUniqueTag()) != null) {
                this.writer.writeString("w:uniqueTag", ByteEncoder.getInstance().encode(uniqueTag));
            }

            this.writer.endElement();
        }

    }
}
