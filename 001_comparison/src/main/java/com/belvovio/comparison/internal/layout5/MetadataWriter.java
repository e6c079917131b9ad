package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.framework.xml.Section;

///     <summary>
/// Reads a time entry from a node and adds it to a calendar rule.
///     </summary>
final class MetadataWriter extends AbstractValueReader<CalendarRule> {

    ///     <summary>
/// Initializes a new instance of the <see cref="MetadataWriter" /> class.
///     </summary>
/// <param name="document">The document context.</param>
/// <param name="compressor">The compressor.</param>
    public MetadataWriter(DocumentContext document, ChainBuilder compressor) {
        super(document, compressor, 8L);
    }

    ///     <summary>
/// Reads an entry from the specified stream.
///     </summary>
/// <param name="stream">The stream.</param>
/// <param name="dt">The object to initialize.</param>
/// <returns>Entry definition.</returns>
    @Override
    public CalendarRule readValue(com.belvovio.comparison.internal.layout5.framework.xml.Stream2 stream, CalendarRule dt) {
        source = stream;
        target = new TimeEntry();
        this.context.assignValue(target);
        this.context.addBlock();

        isCapped();
        dt.getExceptions().add(target);
        this.context.clearItems();
        return dt;
    }

    private com.belvovio.comparison.internal.layout5.framework.xml.Stream2 source;
    private TimeEntry target;

    private void isCapped() {
        copyMetadata();
        writeHeader();
        writeFooter();
    }

    private void writeHeader() {
        this.context.appendItem(StringDecoder2.decodeString(new byte[] {}));

        target.setLabel(getStringValue(source, StringDecoder2.decodeString(new byte[] {})));
    }

    private void writeFooter() {
        com.belvovio.comparison.internal.layout5.framework.xml.Stream2 oNode = ElementUtils.getNode(source, StringDecoder2.decodeString(new byte[] {}));
        if (oNode == null) { return; }

        this.context.appendItem(StringDecoder2.decodeString(new byte[] {}));

        ShapeReader2 r = new ShapeReader2(getDocument(), this.context);
        r.read(oNode, target, StringDecoder2.decodeString(new byte[] {}));
    }

    private void copyMetadata() {
        com.belvovio.comparison.internal.layout5.framework.xml.Stream2 dNode = ElementUtils.getNode(source, StringDecoder2.decodeString(new byte[] {}));
        if (dNode == null) { return; }
        this.context.appendItem(StringDecoder2.decodeString(new byte[] {}));

        target.setStart(Section.parse(ElementUtils.getText(dNode, StringDecoder2.decodeString(new byte[] {})), DateRangeUtil.emptyString).toValue());

        this.context.appendItem(StringDecoder2.decodeString(new byte[] {}));

        target.setEnd(Section.parse(ElementUtils.getText(dNode, StringDecoder2.decodeString(new byte[] {})), DateRangeUtil.emptyString).toValue());
    }
}
