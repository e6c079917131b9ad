/*
 * Reads an element with an optional text:style-name attribute, keeps its direct text and skips any
 * nested elements, then writes the style name and text back. The constructor walks the content
 * itself rather than through parseChildren, and stops at the end node whose local name matches the
 * opening element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlReader;

public class TextStyleProps extends ElementBase {
    private String styleName;
    private String textContent;
    private static final NameIndex TEXT_STYLE_ATTRS = new NameIndex(new String[]{"text:style-name"});

    public TextStyleProps(XmlReader reader) {
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (TextStyleProps.TEXT_STYLE_ATTRS.indexOf(attrName)) {
                    case 0:
                        TextStyleProps.this.styleName = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        if (!reader.isEmptyElement()) {
            // The name is saved so the loop stops at the end node that carries the opening
            // element's local name.
            String endTag = reader.getLocalName();
            // after skip() the reader already stands on the next node, so it is not read again
            boolean readerIsPositioned = false;

            // read() runs only when the previous step did not already advance the reader. The loop
            // also stops when read() returns false.
            while((readerIsPositioned && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.areEqual(reader.getLocalName(), endTag))) {
                readerIsPositioned = false;
                if (reader.getNodeType() == 1) {
                    // The switch has only a default, so every child element is skipped whole,
                    // including any text inside it.
                    switch (TEXT_STYLE_ATTRS.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            readerIsPositioned = true;
                    }
                } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // Node types 3, 13 and 14 are appended in order, so text split by a skipped
                    // child is joined without a separator. For example, "a<x/>b" gives "ab".
                    this.textContent = StringUtils.concat(this.textContent, reader.getValue());
                }
            }

        }
    }

    public TextStyleProps() {
    }

    @Override
    public void writeTo(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, (String)null);
        if (this.styleName != null) {
            writer.writeAttributeString("text:style-name", this.styleName);
        }

        if (this.textContent != null) {
            // The collected text is written as element content after the attribute.
            writer.writeString(this.textContent);
        }

        writer.writeEndElement();
    }
}
