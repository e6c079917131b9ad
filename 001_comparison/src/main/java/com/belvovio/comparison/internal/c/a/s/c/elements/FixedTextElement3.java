/*
 * Reads an element with an optional text:fixed flag and concatenates the text nodes found directly
 * inside it, skipping nested elements. writeElement writes the flag as "true" or "false" and
 * writes the text when it is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class FixedTextElement3 extends OdfElementBase {
    /**
     * Three states: -1 means unset and is not written, 1 is written as "true", and any other value
     * is written as "false".
     */
    private byte fixed;
    private String text;
    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex("text:fixed");
    }

    public FixedTextElement3(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                }
                return false;
            }
        });
        if (reader.isEmptyElement()) {
            return;
        }
        String startTag = reader.getName();
        // Collect text content up to the matching end tag, skipping child elements.
        boolean skipped = false;
        // When skipped is set, read() is bypassed so the node reached by skip() is examined,
        // unless the reader is at end of file; a type-15 node named like the start tag ends the
        // loop.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startTag))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            // Only node types 3, 13 and 14 contribute text, each appended in reading order, so two
            // runs split by a skipped child are joined with nothing between them.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            text = StringUtil.concat(text, reader.getValue());
        }
    }

    public FixedTextElement3() {
        initFields();
    }

    private void initFields() {
        fixed = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (fixed != -1) {
            writer.writeAttributeString("text:fixed", (fixed == 1) ? "true" : "false");
        }
        if (text != null) {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }
}
