/*
 * Keeps one optional id attribute read from an XmlReader, skips all child elements, and writes an
 * element that carries the id only when it is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents an identified element.
 */
public class IdentifiedElement2 extends OdfElementBase {
    private String id;
    private static final NameIndex idKeys = new NameIndex("id");

    public IdentifiedElement2(XmlReader reader) {
        // Only an attribute whose name, raw or resolved, is exactly "id" is kept; all others are
        // passed over.
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (idKeys.indexOf(name)) {
                case 0:
                    id = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        // Children are consumed without being stored, so they are never written back.
        skipChildren(reader);
    }

    public IdentifiedElement2() {
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        // A null id, as left by the no-argument constructor, produces an element with no
        // attributes.
        if (id != null) {
            writer.writeAttribute("id", id);
        }
        writer.writeEndElement();
    }

    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }
}
