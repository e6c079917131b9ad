/*
 * Holds a span of text with an optional text:style-name attribute and the text that sits directly
 * inside it. The XmlReader constructor reads the style name, then collects text nodes while
 * skipping nested elements and their content. serialize writes both back and omits whichever is
 * null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StyledSpan extends OdfElementBase {
    private String styleName;
    private String text;

    private static final NameIndex NAMES = new NameIndex(
            "text:style-name"
    );

    /**
     * No defaults are set, so both fields stay null until the reader supplies them.
     */
    public StyledSpan(XmlReader xmlReader) {
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                switch (NAMES.indexOf(text)) {
                    case 0:
                        styleName = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // A self-closing span has no end tag for the loop below to stop at, so the constructor
        // returns here with text still null.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        String tmpName = xmlReader.getName();
        boolean skipRead = false;
        // node type 15 is an end element, 1 a start element; 3, 13 and 14 carry text
        while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), tmpName))) {
            skipRead = false;
            if (xmlReader.getNodeType() == 1) {
                switch (NAMES.indexOf(xmlReader.getName())) {
                    default:
                        // After skip, the reader already sits on the node that follows the nested
                        // element; skipRead makes the next test use that node instead of reading
                        // again.
                        xmlReader.skip();
                        skipRead = true;
                        continue;
                }
            }
            if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13 && xmlReader.getNodeType() != 14) {
                continue;
            }
            this.text = StringUtil.append(this.text, xmlReader.getValue());
        }
    }

    public StyledSpan() {
    }

    @Override
    public void serialize(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        if (styleName != null) {
            xmlWriter.writeAttributeString("text:style-name", styleName);
        }
        // Only text gathered from the span's own text nodes is written; nested element content
        // skipped while parsing is not restored.
        if (text != null) {
            xmlWriter.writeString(text);
        }
        xmlWriter.writeEndElement();
    }
}
