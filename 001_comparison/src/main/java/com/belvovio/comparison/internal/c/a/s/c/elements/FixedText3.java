/*
 * Reads an element carrying an optional text:fixed flag and its text content, and writes both
 * back. The reader constructor resets the defaults, parses the attribute, then gathers text until
 * the element closes, skipping any nested elements. writeElement leaves out whatever was never
 * set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class FixedText3 extends OdfElementBase {
    /**
     * Tri-state flag: -1 means the attribute was absent, 1 is written as true, and any other value
     * is written as false.
     */
    private byte fixed;
    /**
     * Stays null when the element is empty or holds no text nodes, and then no text is written.
     */
    private String content;

    public FixedText3(XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String value) {
                switch (FixedText3.attributeNames.indexOf(attrName)) {
                    case 0:
                        FixedText3.this.fixed = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content and no closing node to read, so the loop is skipped
        // entirely.
        if (!reader.isEmptyElement()) {
            String startName = reader.getLocalName();
            // Collects text up to the matching end tag; child elements are skipped,
            // and after a skip the reader already stands on the next node.
            boolean dataRead = false;
            while (dataRead && !reader.isAtEnd() || reader.hasNextNode()) {
                dataRead = false;
                // Leaves the loop at the node that closes this element, found by its node type and
                // the start name saved above.
                if (reader.getNodeType() == 15 && StringUtil.equals(reader.getLocalName(), startName)) {
                    break;
                }

                if (reader.getNodeType() == 1) {
                    // Every element found inside is skipped whole; setting dataRead keeps the loop
                    // condition from advancing again, because skipNode has already moved the
                    // reader on.
                    switch (FixedText3.attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skipNode();
                            dataRead = true;
                            continue;
                    }
                }

                // Text from the three accepted node kinds is appended in document order, so text
                // split around a skipped child, as in a<x/>b, is joined into ab.
                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    this.content = StringUtil.concat(this.content, reader.getText());
                }
            }

        }
    }

    public FixedText3() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        // Called by both constructors so an unread flag is -1 rather than Java's default 0, which
        // writeElement would output as false.
        this.fixed = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.fixed != -1) {
            writer.writeAttribute("text:fixed", this.fixed == 1 ? "true" : "false");
        }

        if (this.content != null) {
            writer.writeText(this.content);
        }

        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("text:fixed");
}
