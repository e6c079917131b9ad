/*
 * Represents an element carrying only a text:name attribute: the reader constructor keeps that
 * attribute and skips any child content, and writeTo emits an element holding just the name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.XmlReader;

public class NamedTextElement extends OdfElementBase {
    private String name;

    private static final NameIndex nameAttribute = new NameIndex("text:name");

    public NamedTextElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value) {
        switch (nameAttribute.indexOf(attr)) {
                    case 0:
                        name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped so the reader ends past this element's content even though nothing
        // from it is kept.
        skipChildren(reader);
    }

    public NamedTextElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The name is written without a null check, unlike the optional attributes in sibling
        // classes.
        writer.writeAttributeString("text:name", name);

        writer.writeEndElement();
    }
}
