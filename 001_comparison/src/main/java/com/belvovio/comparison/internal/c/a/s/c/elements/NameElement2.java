/*
 * Stores the "text:name" attribute of an element as a string and writes it back unchanged. Any
 * child content is passed to skipChildren instead of being kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NameElement2 extends OdfElementBase {
    private String name;

    private static final NameIndex NAME_ATTR = new NameIndex("text:name");

    public NameElement2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // The attribute name is looked up with its "text:" prefix included, as the table
                // lists it.
                switch (NAME_ATTR.indexOf(attrName)) {
                    case 0:
                        name = attrValue;
                        return true;

                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public NameElement2() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // this.name is needed because the name parameter, which is the element name, hides the
        // field.
        writer.writeAttribute("text:name", this.name);
        writer.writeEndElement();
    }
}
