/*
 * Holds a number format value, a letter-sync flag and the element's text. Parsing reads the two
 * attributes, then walks the content, skipping child elements and appending every text node into
 * one string until the element's end node. writeElement writes back only the parts that were set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Element with style:num-format and style:num-letter-sync attributes and
 * text content.
 */
public class NumberFormatStyleElement extends OdfElementBase {
    private String numFormat;
    /**
     * Tri-state byte from parseBoolean, -1 when unset; it is written as "true" or "false", not as
     * "1" or "0".
     */
    private byte letterSync;
    /**
     * Null until a text node is read; text on both sides of a skipped child ends up joined in this
     * one string.
     */
    private String text;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "style:num-format", "style:num-letter-sync");

    public NumberFormatStyleElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        numFormat = value;
                        return true;
                    case 1:
                        letterSync = OdfElementBase
                                .parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content, so text stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        String encoding = reader.getLocalName();
        // true when a child element was just skipped and the reader already stands on the next node
        boolean value = false;
        while ((value && !reader.isEof())
               || reader.read()) {
            value = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader
                                                        .getLocalName())) {
                    default:
                        // skip discards the child and leaves the reader on the following node; the
                        // flag makes the loop examine that node instead of reading past it.
                        reader.skip();
                        value = true;
                        continue;
                }
            }
            if ((reader.getNodeType() == 3)
                || (reader.getNodeType() == 13)
                || (reader
                .getNodeType() == 14)) {
                text = StringUtil.append(text,
                                         reader.getValue());
            }
            // The loop ends at the type 15 node whose local name matches this element's.
            if (reader.getNodeType() == 15
                && StringUtil
                .areEqual(reader.getLocalName(),
                          encoding)) {
                break;
            }
        }
    }

    public NumberFormatStyleElement() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 means the attribute is not set
        letterSync = -1;
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        writer.writeStartElement(name, encoding, null);
        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }
        // Each attribute and the text are written only when set, so an absent value stays absent
        // on output.
        if (letterSync != -1) {
            writer
                    .writeAttribute("style:num-letter-sync",
                                    letterSync == 1 ? "true" : "false");
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
