/*
 * Reads and writes an element whose only data is a w:val attribute, matched and written by that
 * full prefixed name as a single string.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class WValueElement4 extends ElementBase
{
    private String value;
    
    public WValueElement4(final XmlReader reader) {
        super();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Only an attribute named exactly "w:val" is kept, and any other name returns
                // false.
                switch (WValueElement4.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        WValueElement4.this.value = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are skipped so that the reader ends past this element.
        this.skipChildren(reader);
    }
    
    public WValueElement4() {
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // The attribute is left out when no value was read or set.
        if (this.value != null) {
            writer.writeAttribute("w:val", this.value);
        }
        writer.writeEndElement();
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("w:val");
    }
}
