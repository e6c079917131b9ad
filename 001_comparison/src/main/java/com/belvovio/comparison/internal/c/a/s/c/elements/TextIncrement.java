/*
 * Reads an element with an optional unsigned increment attribute and mixed content. It keeps the
 * text, discards every child element, and writes the attribute and text back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class TextIncrement extends OdfElementBase {
    /**
     * 4294967295 marks the value as unset, and only that value leaves the attribute out on write.
     */
    private long increment;
    private String text;
    private static final NameIndex ELEMENT_NAMES = new NameIndex("text:increment");

    public TextIncrement(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TextIncrement.ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        TextIncrement.this.increment = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content or end tag, so reading stops after the attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        String name = reader.getName();
        boolean consumed = false;
        // After a skipped child the reader already stands on the next node
        while ((consumed && !reader.isEof()) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtil.areEqual(reader.getName(), name)) {
                break;
            }
            consumed = false;
            if (reader.getNodeType() == 1) {
                // Only a default case exists, so every child element is skipped whatever its name.
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        consumed = true;
                        continue;
                }
            }
            // Values from node types 3, 13 and 14 are concatenated. For example, content ab<x/>cd
            // gives the text "abcd".
            if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14)) {
                this.text = StringUtil.append(this.text, reader.getValue());
            }
        }
    }

    public TextIncrement() {
        initDefaults();
    }

    private void initDefaults() {
        increment = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if ((increment & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("text:increment", ValueConverter.formatUInt(increment));
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
