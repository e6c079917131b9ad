/*
 * Keeps the presentation:name and presentation:pages attribute values as plain strings and writes
 * them back on one element. The reading constructor ignores other attributes by returning false
 * and skips all children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PresentationInfo extends OdfElementBase {

    private String presentationName;
    /**
     * Kept as unparsed text; no format is checked when reading or writing.
     */
    private String pages;

    private final static NameIndex attributeNames = new NameIndex("presentation:name", "presentation:pages");

    public PresentationInfo(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        presentationName = attrValue;
                        return true;
                    }
                    case 1: {
                        pages = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }

            }
        });
        skipChildren(reader);
    }

    public PresentationInfo() {

    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // Both attributes are written without a null check. An instance from the no-argument
        // constructor therefore passes null to writeAttribute for each one.
        writer.writeAttribute("presentation:name", this.presentationName);
        writer.writeAttribute("presentation:pages", this.pages);
        writer.writeEndElement();

    }
}
