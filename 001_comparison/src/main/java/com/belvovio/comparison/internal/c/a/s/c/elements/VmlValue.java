/*
 * Reads and writes an element whose only data is the o:v attribute. Parsing stores that attribute,
 * ignores any other and skips children; writeTo writes the element with that single attribute and
 * no content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;

public class VmlValue extends OdfElementBase {
    private String value;
    private static final NameIndex valueName = new NameIndex(new String[]{"o:v"});

    public VmlValue(final XmlInput r) {
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The table holds only o:v, so index 0 is the only match and any other attribute
                // returns false.
                switch (VmlValue.valueName.indexOf(name)) {
                    case 0:
                        VmlValue.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(r);
    }

    public VmlValue() {
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        writer.writeAttribute("o:v", this.value);
        writer.writeEndElement();
    }
}
