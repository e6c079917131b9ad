/*
 * Reads an element's optional text:fixed flag and its text content, and writes both back. The flag
 * lives in a byte with -1 for "not given", so output can leave it out. The text comes from text
 * and whitespace nodes gathered up to this element's end tag, and nested elements are dropped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element with an optional text:fixed attribute and text content.
public class FixedTextStyle extends OdfElementBase {
    /**
     * writeElement turns 1 into "true" and any other value except -1 into "false".
     */
    private byte textFixed;
    private String textContent;

    private static final NameIndex attrNames = new NameIndex("text:fixed");

    public FixedTextStyle(XmlReader reader) {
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
        // An empty element returns early, so textContent stays null and no text is written later.
        if (reader.isEmptyElement()) return;

        // Collects text and whitespace up to the matching end element; child elements are skipped.
        String startName = reader.getLocalName();
        // After reader.skip() this flag makes the next loop test use the current node rather than
        // reading again, unless the reader is at EOF.
        boolean skipRead = false;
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
                // Text split across several nodes is joined in order into one string.
                textContent = StringUtil.concat(textContent, reader.getValue());
            }
        }
    }

    public FixedTextStyle() {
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

        // Nothing is written when no text was read.
        if (textContent != null) writer.writeString(textContent);

        writer.writeEndElement();
    }
}
