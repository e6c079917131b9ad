/*
 * Reads and writes an element with an optional text:fixed flag and text content. Unless the
 * element is empty, the reading constructor walks its nodes up to the type 15 node with the same
 * local name. Along the way it skips nested elements and appends the value of each node of type 3,
 * 13 or 14 to text. writeElement emits the flag only when it is set and the collected text as
 * content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TextFixedField extends OdfElementBase {
    // -1 when unset, 1 for true, otherwise false
    private byte fixed;
    private String text;

    private static final NameIndex ATTRIBUTES = new NameIndex("text:fixed");

    /** Initializes a new instance of TextFixedField class */
    public TextFixedField(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName,
                    String attributeValue) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        fixed = parseBoolean(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has nothing to collect, so the node walk is not started and text stays
        // null.
        if (reader.isEmptyElement())
            return;

        String startName = reader.getLocalName();
        boolean didAdvance = false;

        // After a skip the reader already stands on the next node, so no read is needed
        while ((didAdvance && !reader.isEof()) || reader.read()) {                
            if (reader.getNodeType() == 15
                    && StringUtil.areEqual(reader.getLocalName(), startName)) {
                break;
            }
            // Cleared before each node is handled, so unless this node is skipped the next pass
            // calls reader.read().
            didAdvance = false;

            if (reader.getNodeType() == 1) {
                // Every nested element lands in the default branch, since the table holds only the
                // attribute name.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        didAdvance = true;
                        break;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                text = StringUtil.concat(text, reader.getValue());
            }
        }

    }

    /** Initializes a new instance of the TextFixedField class */
    public TextFixedField() {
        initDefaults();
    }

    private void initDefaults() {
        fixed = (byte)0xff;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // When unset (-1), the attribute is left out.
        if (fixed != (byte)0xff) {
            writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }
        if (text != null)
            writer.writeString(text);

        writer.writeEndElement();
    }
}
