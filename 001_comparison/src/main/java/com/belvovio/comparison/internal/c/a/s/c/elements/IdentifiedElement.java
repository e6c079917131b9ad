/*
 * Reads and writes an element that carries an optional Id attribute and a text value. The reader
 * constructor picks up Id, then reads the element's content as text unless the element is empty;
 * write emits Id only when it is set, then the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.XmlReader;

public class IdentifiedElement extends OdfElementBase
{
    private String id;
    private String text;
    private static final NameIndex ATTR_NAMES;
    
    public IdentifiedElement(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String value) {
                switch (IdentifiedElement.ATTR_NAMES.indexOf(s)) {
                    case 0: {
                        IdentifiedElement.this.id = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content to read, so text is left null.
        if (reader.isEmptyElement()) {
            return;
        }
        // Advances one node into the content and keeps only that node's value as the text.
        reader.read();
        this.text = reader.getValue();
    }
    
    public IdentifiedElement() {
    }
    
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Id is optional: a parsed element without it, or one built with the no-argument
        // constructor, writes no Id attribute.
        if (this.id != null) {
            xmlWriter.writeAttribute("Id", this.id);
        }
        xmlWriter.writeString(this.text);
        xmlWriter.writeEndElement();
    }
    
    public final void setText(final String text) {
        this.text = text;
    }
    
    static {
        ATTR_NAMES = new NameIndex("Id");
    }
}
