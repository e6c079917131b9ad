/*
 * Reads and writes an element that carries a number-format string, a three-state letter-sync flag
 * and text content. Attributes are parsed first; then the text nodes up to the matching end tag
 * are concatenated into text. Writing emits each part only when it was set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.formats.runtime.system.xml.XmlReader;

public class NumberFormatStyle3 extends OdfElementBase {

    private String numberFormat;

    /**
     * -1 marks the attribute as absent; otherwise the field holds the result of parseBoolean. A
     * value of 1 is written as "true" and any other value as "false".
     */
    private byte letterSync;

    private String text;

    private static final NameIndex attributeNames = new NameIndex("style:num-format", "style:num-letter-sync");

    public NumberFormatStyle3(XmlReader reader) {
        initDefaults();
        readAttributes(reader, new OdfElementBase.AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeName, String value) {
                switch (attributeNames.indexOf(attributeName)) {
                    case 0: {
                        numberFormat = value;
                        return true;
                    }
                    case 1: {
                        letterSync = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content or end tag, so reading stops after the attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        String startName = reader.getName();
        // canFinish is set after skip(), which has already moved the reader past the child. The
        // loop condition then examines the current node instead of calling read() again, unless
        // the reader is at end of input.
        boolean canFinish = false;
        // Collects the text content up to the matching end tag; child elements are skipped
        while ((canFinish && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
            canFinish = false;
            // Node types 3, 13 and 14 add their values to text; every other type apart from child
            // elements is ignored.
            switch (reader.getNodeType()) {
                case 1: {
                    // This switch has no cases, so every child element is skipped, including any
                    // whose name appears in attributeNames.
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            canFinish = true;
                            reader.skip();
                            break;
                    }
                    break;
                }
                case 3:
                case 13:
                case 14: {
                    text = StringUtil.concat(text, reader.getValue());
                    break;
                }
                default:
                    break;
            }
        }
    }

    public NumberFormatStyle3() {
        initDefaults();
    }

    /**
     * Sets letterSync to the absent marker, so a fresh instance writes no num-letter-sync
     * attribute.
     */
    private void initDefaults() {
        letterSync = -1;
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter writer, String xmlNodeName) {
        writer.writeStartElement(xmlNamespace, xmlNodeName, null);
        if (numberFormat != null) {
            writer.writeAttributeString("style:num-format", numberFormat);
        }
        if (letterSync != -1) {
            writer.writeAttributeString("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }
        // text stays null when no text nodes were read, and then nothing is written between the
        // tags.
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
