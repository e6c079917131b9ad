/*
 * Reads and writes an element whose only data is a text:name attribute. The reader constructor
 * keeps that attribute and discards any child content; write emits the element with the name and
 * nothing inside.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.XmlReader;

public class ReferenceMarkElement extends OdfElementBase
{
    private String name;
    private static final NameIndex ATTR_NAMES;
    
    public ReferenceMarkElement(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(final String s, final String value) {
                // The attribute is matched by its qualified name text:name, the single entry in
                // ATTR_NAMES; other attributes return false.
                switch (ReferenceMarkElement.ATTR_NAMES.indexOf(s)) {
                    case 0: {
                        ReferenceMarkElement.this.name = value;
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
    
    public ReferenceMarkElement() {
    }
    
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Written unconditionally, so the name set by parsing comes back out as given.
        xmlWriter.writeAttribute("text:name", this.name);
        xmlWriter.writeEndElement();
    }
    
    static {
        ATTR_NAMES = new NameIndex("text:name");
    }
}
