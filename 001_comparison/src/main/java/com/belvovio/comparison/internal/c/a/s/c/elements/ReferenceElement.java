/*
 * Wraps a single ref attribute read from an XmlReader element and discards any child content. It
 * is written back as an empty element, and the ref attribute appears only when a value was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ReferenceElement extends OdfElementBase
{
    /**
     * Null unless the reader supplied a ref attribute; the no-argument constructor leaves it null,
     * so that instance writes a bare element.
     */
    private String refValue;
    
    private static final NameIndex refKeys;
    
    public ReferenceElement(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ReferenceElement.refKeys.indexOf(name)) {
                    case 0: {
                        ReferenceElement.this.refValue = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are consumed without being kept, so the reader ends past this element.
        this.skipChildren(reader);
    }
    
    public ReferenceElement() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.refValue != null) {
            writer.writeAttribute("ref", this.refValue);
        }
        writer.writeEndElement();
    }
    
    static {
        refKeys = new NameIndex("ref");
    }
}
