/*
 * Reads and writes an element whose only content is a key attribute and a val attribute, both kept
 * as plain strings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class KeyValueElement extends ElementBase
{
    private String key;
    private String value;
    
    public KeyValueElement(final XmlReader reader) {
        super();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Attribute names are matched by position, key as 0 and val as 1, and any other
                // attribute is refused by returning false.
                switch (KeyValueElement.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        KeyValueElement.this.key = value;
                        return true;
                    }
                    case 1: {
                        KeyValueElement.this.value = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements hold nothing this class keeps, so they are skipped, which leaves the
        // reader past this element.
        this.skipChildren(reader);
    }
    
    public KeyValueElement() {
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // Both attributes are written on every call, without the null checks used for optional
        // attributes in sibling classes.
        writer.writeAttribute("key", this.key);
        writer.writeAttribute("val", this.value);
        writer.writeEndElement();
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("key", "val");
    }
}
