/*
 * Reads and writes a leaf element whose only data is an Algorithm attribute. The reading
 * constructor stores that attribute and leaves child content unkept. writeTo emits an empty
 * element that carries the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class AlgorithmElement extends OdfElementBase {
    private String algorithm;
    private static final com.belvovio.comparison.internal.holder.NameIndex tagName = new com.belvovio.comparison.internal.holder.NameIndex("Algorithm");

    public AlgorithmElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The index table holds one name, so only an attribute named exactly "Algorithm"
                // reaches case 0. Any other name returns false and is not stored.
                switch (tagName.indexOf(name)) {
                    case 0: {
                        algorithm = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Runs after the attribute pass. Any child content goes to skipChildren instead of into a
        // field.
        skipChildren(reader);
    }

    public AlgorithmElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Written unconditionally, even when no value was parsed or set.
        writer.writeAttribute("Algorithm", algorithm);
        writer.writeEndElement();
    }

    public final void setAlgorithm(String value) {
        algorithm = value;
    }
}
