/*
 * Holds the single optional val attribute of an element: the reading constructor stores it and
 * skips any children, and writeXml writes an empty element that carries val only when it is
 * non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement21 extends ElementBase
{
    private String value;
    private static final NameIndex propertyNames = new NameIndex("val");
    
    public ValueElement21(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ValueElement21.propertyNames.indexOf(name)) {
                    case 0: {
                        ValueElement21.this.value = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }
    
    /**
     * Leaves value null, so writeXml emits the element with no attributes; this class has no
     * setter for val.
     */
    public ValueElement21() {
    }
    
    @Override
    public void writeXml(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.value != null) {
            writer.writeAttribute("val", this.value);
        }
        writer.writeEndElement();
    }
}
