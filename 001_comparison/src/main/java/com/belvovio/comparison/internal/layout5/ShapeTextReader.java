/*
 * Fills a ShapeRecord from an XML node with a position, a style set resolved through the document,
 * a normalized header, and height and width. The record stays pushed on the context during the
 * read, a block's text is reset before each of the five reads, and the context's items are cleared
 * before the same record is returned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.Measure;
import com.belvovio.comparison.internal.layout5.base.xml.Stream2;

class ShapeTextReader extends AbstractValueReader<ShapeRecord> {
    public ShapeTextReader(DocumentContext documentContext, ChainBuilder chainBuilder) {
        super(documentContext, chainBuilder, 8L);
    }

    @Override
    public ShapeRecord readValue(Stream2 node, ShapeRecord record) {
        ShapeRecord result = record;
        context.push(result);
        TextHolder block = context.addBlock();
        block.setText(StringDecoder.decode(new byte[] {}));
        result.setPosition(getInt(node, StringDecoder.decode(new byte[] {})));
        block.setText(StringDecoder.decode(new byte[] {}));
        result.setStyleSet(getDocument().lookup(getNormalizedValue(node, StringDecoder.decode(new byte[] {})).toKey()).resolve());
        block.setText(StringDecoder.decode(new byte[] {}));
        String headerText = ParseHelper.getText(node, StringDecoder.decode(new byte[] {}));
        // With no header text a Measure built from a fixed string is used instead of parsing.
        Measure header = headerText != null ? ParseHelper.parseMoney(headerText) : (new Measure(StringDecoder.decode(new byte[] {})));
        result.setHeader(header.normalized());
        block.setText(StringDecoder.decode(new byte[] {}));
        // Height and width are stored as a hundredth of the read value, so 250 becomes 2.5.
        result.setHeight(getDouble(node, StringDecoder.decode(new byte[] {})) / 100.0);
        block.setText(StringDecoder.decode(new byte[] {}));
        result.setWidth(getDouble(node, StringDecoder.decode(new byte[] {})) / 100.0);
        context.clearItems();
        return result;
    }
}
