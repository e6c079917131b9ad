/*
 * Wraps one long taken from the val attribute and writes it back as val; any child content is
 * skipped while reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.office.system.array.xml.XmlReader;

public class LongValue extends OdfElementBase {
    private long value;

    public LongValue(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (attributeNames.indexOf(attributeName)) {
                    case 0:
                        // The text is converted by the base class helper parseUnsignedLong;
                        // without a val attribute the field keeps 0.
                        value = parseUnsignedLong(attributeValue);
                        return true;
                    default:
                        return false;
                }

            }
        });

        skipChildren(reader);
    }

    public LongValue() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // val is always written, as 0 when nothing was read or set.
        writer.writeAttribute("val", XmlConvert.fromLong(this.getValue()));
        writer.writeEndElement();
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    private static final NameIndex attributeNames = new NameIndex("val");
}
