/*
 * Holds one optional style-name attribute read from an XML element and writes it back as an empty
 * element. Any child content of the source element is skipped, and a name that was never set is
 * left off on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ChartStyle3 extends OdfElementBase {
    private String styleName;
    private static final NameIndex attributeNames;

    public ChartStyle3(final XmlReader xmlReader) {
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                // Case 0 is the position of "chart:style-name" in the static name list; any other
                // attribute falls to the default and is left unclaimed by returning false.
                switch (ChartStyle3.attributeNames.indexOf(attributeName)) {
                    case 0: {
                        ChartStyle3.this.styleName = attributeValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Runs after the attributes are read, so the reader moves past the element's children,
        // which are not kept.
        this.skipChildren(xmlReader);
    }

    public ChartStyle3() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.styleName != null) {
            xmlWriter.writeAttribute("chart:style-name", this.styleName);
        }
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("chart:style-name");
    }
}
