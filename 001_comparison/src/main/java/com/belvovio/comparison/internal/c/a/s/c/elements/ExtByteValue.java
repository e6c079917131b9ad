/*
 * Holds a single byte read from the val attribute and writes it back as an element with that
 * attribute; any child content is discarded while reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class ExtByteValue extends OdfElementBase {
    private byte value;

    public ExtByteValue(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (attributeNames.indexOf(attributeLocalName)) {
                    case 0:
                        // XmlConvert.toByte turns the text into a byte; on an element without val
                        // the field keeps Java's default of 0.
                        value = XmlConvert.toByte(attributeValue);
                        return true;
                }

                return false;
            }
        });
        skipChildren(reader);
    }

    public ExtByteValue() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // The prefix argument is ignored: the element is always written with the c14 prefix and
        // its fixed chart namespace URI, while elementName still sets the local name.
        writer.writeStartElement("c14", elementName, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        writer.writeAttribute("val", XmlConvert.fromByte(value));
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }

    private static final NameIndex attributeNames = new NameIndex("val");
}
