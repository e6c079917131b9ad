/*
 * Holds a number-format element with two optional style attributes and its text content. The
 * reader constructor reads the attributes, then walks the children itself, skipping every nested
 * element and appending the text of the listed node types. writeElement writes the attributes that
 * are set and then the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.formats.common.system.array.io.XmlReader;

public class NumberFormat3 extends OdfElementBase {
    /**
     * Null when absent, so no num-format attribute is written.
     */
    private String numFormat;
    private byte numLetterSync;
    private String content;
    private static final NameIndex attributeNames = new NameIndex("style:num-format", "style:num-letter-sync");

    public NumberFormat3(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NumberFormat3.attributeNames.indexOf(localName)) {
                    case 0:
                        NumberFormat3.this.numFormat = value;
                        return true;
                    case 1:
                        // The byte from parseBoolean is stored as is; writeElement treats 1 as
                        // true and any other set value as false.
                        NumberFormat3.this.numLetterSync = OdfElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // For a self-closing element no text is collected and content stays null.
        if (!reader.isEmptyElement()) {
            String rootName = reader.getName();
            boolean processed = false;
            // skip child elements and collect text content until the matching end element
            while (true) {
                // processed marks that skipElement already consumed a child and left the reader on
                // the next node, so no read is needed before the next check.
                if ((processed && !reader.isEof()) || reader.hasMore()) {
                    processed = false;
                    if (reader.getNodeType() == 15 && StringUtil.nameEquals(reader.getName(), rootName)) {
                        return;
                    }
                    if (reader.getNodeType() == 1) {
                        // Only a default branch exists, so every nested element is skipped
                        // regardless of its name.
                        switch (attributeNames.indexOf(reader.getName())) {
                            default:
                                reader.skipElement();
                                processed = true;
                        }
                    } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                        // Each text node is appended to what was collected so far, so text split
                        // around a skipped child is still gathered into this one field.
                        this.content = StringUtil.appendText(this.content, reader.getText());
                    }
                } else {
                    return;
                }
            }
        }
    }

    public NumberFormat3() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        // -1 means the attribute is not set
        this.numLetterSync = -1;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.numLetterSync != -1) {
            // A stored 1 writes "true", 0 writes "false", and the unset -1 writes nothing.
            writer.writeAttribute("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
        }
        if (this.content != null) {
            // Content goes out through writeString after the attributes. Null content writes nothing.
            writer.writeString(this.content);
        }
        writer.writeEndElement();
    }
}
