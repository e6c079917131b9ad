/*
 * Reads an element's optional text:fixed flag and its text content, then writes both back. The
 * flag is kept as a byte so that "absent" can be told apart from true and false. Content is
 * gathered by a read loop that stops at this element's end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element with an optional text:fixed attribute and text content.
public class FixedTextElement extends OdfElementBase {
    /**
     * -1 means the attribute was absent; writeElement writes 1 as "true" and any other set value
     * as "false".
     */
    private byte textFixed;
    private String textContent;

    private static final NameIndex attrNames = new NameIndex("text:fixed");

    public FixedTextElement(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attrNames.indexOf(attrName)) {
                    case 0:
                        textFixed = parseBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no end tag to read toward, so the loop is skipped and textContent
        // stays null.
        if (reader.isEmptyElement()) return;

        // Collects text and whitespace up to the matching end element; child elements are skipped.
        String startName = reader.getLocalName();
        // Set after reader.skip(), so the next loop test checks the node the reader now sits on
        // instead of calling read() again, unless the reader is at EOF.
        boolean skipRead = false;
        // The loop ends at EOF or at an end node whose local name equals startName; a nested
        // element of the same name is skipped whole, so its end tag does not stop the loop.
        while (((skipRead && !reader.isEOF()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            skipRead = false;

            if (reader.getNodeType() == 1) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            }
            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Successive pieces are appended in document order into one string.
                textContent = StringUtil.concat(textContent, reader.getValue());
            }
        }
    }

    public FixedTextElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        textFixed = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (textFixed != -1)
            writer.writeAttribute("text:fixed", (textFixed == 1) ? "true" : "false");

        // Text is written only if some was collected; null means none was read.
        if (textContent != null) writer.writeString(textContent);

        writer.writeEndElement();
    }
}
