/*
 * Reads and writes a leaf element whose only data is a val attribute, kept as a string. The
 * reading constructor stores that attribute and passes child content to skipChildren. writeTo
 * emits an empty element that carries the attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class ValueElement10 extends OdfElementBase {
    private String value;
    private static final com.belvovio.comparison.internal.holder.NameIndex tagName = new com.belvovio.comparison.internal.holder.NameIndex("val");

    public ValueElement10(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (tagName.indexOf(name)) {
                    case 0: {
                        // The qualified this is needed because the handler's parameter is also
                        // named value and would otherwise shadow the field.
                        ValueElement10.this.value = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public ValueElement10() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // val is written unconditionally, even if it was never parsed or set.
        writer.writeAttribute("val", value);
        writer.writeEndElement();
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
