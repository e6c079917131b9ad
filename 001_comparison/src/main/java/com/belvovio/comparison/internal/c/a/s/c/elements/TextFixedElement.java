/*
 * Holds a text element with a tri-state fixed attribute and its character content. Unlike the
 * other elements here, it walks the reader itself: it collects text pieces up to its own end tag
 * and drops any nested elements. writeTo writes the attribute and the collected text back as one
 * string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.docs.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class TextFixedElement extends OdfElementBase
{
    private byte fixed;
    private String text;
    private static final NameIndex ATTRIBUTE_NAMES;

    public TextFixedElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String value) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        TextFixedElement.this.fixed = parseBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing element has no content or end tag, so reading on would move past this
        // element into the following nodes. In that case text stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        final String startName = reader.getLocalName();
        // Set after skip(). skip() has already moved the reader to the next node, so the loop
        // condition then checks isEof() instead of calling read(), which would pass over that
        // node.
        boolean paragraphMixed = false;
        // Collect character data up to the matching end tag; nested elements are skipped.
        while ((paragraphMixed && !reader.isEof()) || reader.read()) {
            // Stops only at an end tag with this element's own local name. A nested element of the
            // same name is consumed by skip() before its end tag is reached here.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName)) {
                break;
            }
            paragraphMixed = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every nested element is skipped
                // whatever its name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        paragraphMixed = true;
                        continue;
                    }
                }
            }
            else {
                // Node types other than 3, 13 and 14 are ignored, and those three have their value
                // appended.
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                    continue;
                }
                // Pieces are appended in document order. Text split by a skipped child, such as
                // "ab", then a child, then "cd", is stored as "abcd".
                this.text = StringUtil.concat(this.text, reader.getValue());
            }
        }
    }

    public TextFixedElement() {
        this.initDefaults();
    }

    private void initDefaults() {
        // -1 means the fixed attribute was absent, and writeTo omits it.
        this.fixed = -1;
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) {
            writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("text:fixed");
    }
}
