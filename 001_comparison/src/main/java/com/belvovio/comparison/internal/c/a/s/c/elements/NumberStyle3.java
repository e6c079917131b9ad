/*
 * Reads and writes a number-style element that has two optional attributes and mixed text content.
 * The reader constructor takes the format string and a tri-state letter-sync flag from the
 * attributes, then walks the children by hand, dropping nested elements and joining the text nodes
 * into one string. writeTo emits both attributes when they are set and then writes the collected
 * text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class NumberStyle3 extends OdfElementBase {
    private String numFormat;
    private byte letterSync;
    private String textContent;

    private void initDefaults() {
        // A value of -1 means the letter-sync attribute was absent; otherwise it holds the byte
        // from parseBoolean, which writeTo treats as true only when it equals 1.
        this.letterSync = -1;
    }

    public NumberStyle3(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String key, final String value) {
                int handled = 0;
                switch (NumberStyle3.numFormatKeys.indexOf(key)) {
                    case 0:
                        NumberStyle3.this.numFormat = value;
                        handled = 1;
                        break;
                    case 1:
                        NumberStyle3.this.letterSync = OdfElementBase.parseBoolean(value);
                        handled = 1;
                        break;
                }
                return handled != 0;
            }
        });
        if (reader.isEmptyElement()) {
            // A self-closing element has no children or end tag, so the hand-written loop below
            // must not run.
            return;
        }
        final String name = reader.getName();
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while (skipped && !reader.isEof() || reader.read()) {
            // The walk ends at a node of type 15 whose name matches the starting element, so an
            // end node of a nested element with a different name does not end it early.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), name)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() == 1) {
                // No names are matched here, so each nested element of type 1 is skipped whole
                // with all its content.
                switch (NumberStyle3.numFormatKeys.indexOf(reader.getName())) {}
                reader.skip();
                skipped = true;
            }
            else {
                // Only node types 3, 13 and 14 add to the text; any other node is passed over.
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                this.textContent = StringUtil.concat(this.textContent, reader.getValue());
            }
        }
    }

    public NumberStyle3() {
        this.initDefaults();
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.numFormat != null) {
            writer.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.letterSync != -1) {
            // Any stored value other than 1 is written as "false".
            writer.writeAttribute("style:num-letter-sync", (this.letterSync == 1) ? "true" : "false");
        }
        if (this.textContent != null) {
            // The text follows the attributes, because attributes have to be written before any
            // content on the open element.
            writer.writeString(this.textContent);
        }
        writer.writeEndElement();
    }

    private static final NameIndex numFormatKeys = new NameIndex("style:num-format", "style:num-letter-sync");
}
