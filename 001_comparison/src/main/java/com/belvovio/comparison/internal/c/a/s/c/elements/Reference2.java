/*
 * Holds one ref attribute, parsed from the reader and written back as the element's only
 * attribute; child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class Reference2 extends OdfElementBase{
    private String ref;
    private static final NameIndex PROPERTY_NAMES;


    public Reference2(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only the ref attribute is taken; every other name returns false to report it as
                // unhandled.
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        ref = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public Reference2() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // The no-arg constructor leaves ref null and there is no setter, so only the reader
        // constructor gives it a value.
        writer.writeAttribute("ref", ref);
        writer.endElement();
    }

    public final String getRef() {
        return ref;
    }

    static {
        PROPERTY_NAMES = new NameIndex("ref");
    }
}
