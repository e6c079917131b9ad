/*
 * Reads and writes an element carrying one attribute, text:master-page-name, kept as a string.
 * Other attributes are reported as unrecognised, and the name is written back under the same
 * qualified attribute name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Master Page Reference
 * <p/>
 * This element holds the text:master-page-name attribute.
 */
public class MasterPageReference extends OdfElementBase {
    /**
     * Null until read from input. There is no setter, so an instance made with the no-argument
     * constructor keeps it null.
     */
    private String masterPageName;
    private static final NameIndex NAME_TABLE;

    static {
        NAME_TABLE = new NameIndex("text:master-page-name");
    }

    public MasterPageReference(XmlReader reader) {
        readAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (NAME_TABLE.indexOf(name)) {
                    case 0:
                        masterPageName = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipContent(reader);
    }

    public MasterPageReference() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("text:master-page-name", masterPageName);
        writer.writeEndElement();
    }
}
