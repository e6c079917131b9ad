/*
 * Holds one numeric data point: an index and an optional format code from attributes, and the
 * value text from a v child element. The reading constructor collects the text of v, joining the
 * pieces read up to the end event. writeElement writes idx, then the format code when present,
 * then v as a text child in the c namespace.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.NumberConverter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NumericPoint extends OdfElementBase {

    private long index;
    private String formatCode;
    private String value;
    /**
     * "v" sits at index 2 but is matched only against child element names; the attribute handler
     * covers indices 0 and 1.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "formatCode", "v");

    public NumericPoint(final XmlReader reader) {
        ParseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeLocalName)) {
                case 0:
                    // If idx is absent this stays 0, and because writeElement always writes idx,
                    // such a point comes out with idx="0".
                    index = parseUnsignedLong(attributeValue);
                    return true;
                case 1:
                    formatCode = attributeValue;
                    return true;
                }
                return false;
            }
        });
        ParseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader current) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 2:
                    // The first piece of text is taken at the start element. For a non-empty
                    // element, the loop below appends each further piece until the end event, so
                    // text split across several reader events ends up as one string.
                    value = reader.readText();
                    if (!reader.isEmptyElement()) {
                        // 15 is the end-element event type
                        while (reader.getEventType() != 15) {
                            reader.moveNext();
                            value = StringUtil.concat(value, reader.readText());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public NumericPoint() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        writer.writeAttribute("idx", NumberConverter.toLongString(index));
        if (formatCode != null) {
            writer.writeAttribute("formatCode", formatCode);
        }
        writeText("c", writer, "v", value, false);
        writer.endElement();
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long value) {
        index = value;
    }

    public final String getFormatCode() {
        return formatCode;
    }

    public final void setFormatCode(String value) {
        formatCode = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
