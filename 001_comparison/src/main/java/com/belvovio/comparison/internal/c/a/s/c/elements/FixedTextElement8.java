/*
 * Reads and writes an element that carries an optional text:fixed flag and text content. The
 * reader constructor parses the attribute and then walks the element's nodes up to its end. It
 * joins the values of three node types into one string and hands nodes of type 1 to skip().
 * writeElement writes the flag as "true" or "false", followed by the collected text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class FixedTextElement8 extends OdfElementBase {

    /**
     * Tri-state byte: -1 when the attribute is absent, otherwise whatever parseBoolean returned.
     * writeElement writes "true" only for 1 and "false" for any other value except -1.
     */
    private byte fixed;
    private String text;
    /**
     * The attribute is matched by its full qualified name, so it is recognised only with the text
     * prefix.
     */
    private static final NameIndex NAMES = new NameIndex("text:fixed");

    public FixedTextElement8(final XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String qName, String value) {
                switch (NAMES.indexOf(qName)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no content or end node to wait for, so text stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        String elementName = reader.getName();
        boolean skipped = false;
        // Collect text nodes up to the matching end element; after a skip the reader is already positioned.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every such node is skipped whatever its
                // name, and none of its content is kept.
                switch (NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            if ((reader.getNodeType() == 3) ||
                    (reader.getNodeType() == 13) ||
                    (reader.getNodeType() == 14)) {
                // Values are joined in document order without separators, so text split across
                // several nodes becomes one string.
                this.text = StringUtil.append(this.text, reader.getValue());
            }
        }
    }

    public FixedTextElement8() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.fixed = -1;
    }

    @Override
    public void writeElement(String prefixName, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefixName, elementName, null);
        if (this.fixed != -1) {
            writer.writeAttribute("text:fixed", this.fixed == 1 ? "true" : "false");
        }
        // A null text, as after reading an empty element, writes no content.
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
}
