/*
 * Reads and writes an element with a number-format string, a letter-sync flag and text content.
 * After the two attributes are parsed, a hand-written loop consumes the body up to the closing
 * node with this element's name. Nested elements are skipped whole, and text-bearing nodes are
 * concatenated into content. Writing emits the attributes that are set and then the accumulated
 * text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

public class NumberFormatStyle5 extends ElementBase {
    private String numFormat;
    private byte numLetterSync;
    private String content;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:num-format", "style:num-letter-sync");

    public NumberFormatStyle5(XmlReader reader) {
        resetFields();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        NumberFormatStyle5.this.numFormat = attributeValue;
                        return true;
                    case 1:
                        NumberFormatStyle5.this.numLetterSync = ElementBase.parseBoolean(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no body; returning here keeps content null and stops the loop
        // from reading past the element.
        if (reader.isEmptyElement()) {
            return;
        }
        String elementName = reader.getName();
        boolean skipped = false;
        // After a skip the reader already stands on the next node, so no further read is needed
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every nested element is skipped with its
                // subtree and never stored; skipped tells the loop condition not to read again.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            // Node types 3, 13 and 14 add their values in document order, so text split by a
            // skipped child is joined with no separator.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                this.content = StringUtil.concat(this.content, reader.getValue());
            }
        }
    }

    public NumberFormatStyle5() {
        resetFields();
    }

    private void resetFields() {
        // Only the flag needs a marker here (-1 means absent); numFormat and content use null for
        // absent.
        this.numLetterSync = (byte) -1;
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.numLetterSync != -1) {
            // Written as "true" or "false", unlike the "1"/"0" form that CellAlignment uses.
            writer.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
        }
        if (this.content != null) {
            writer.writeString(this.content);
        }
        writer.writeEndElement();
    }
}
