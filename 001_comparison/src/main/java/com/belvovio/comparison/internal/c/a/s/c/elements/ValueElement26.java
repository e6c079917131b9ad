/*
 * Holds one int val attribute, read from XML with its children skipped and written back as the
 * only attribute of an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class ValueElement26 extends OdfElementBase
{
    private int value;

    public ValueElement26(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ValueElement26.ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // An absent val attribute leaves value at 0.
                        ValueElement26.this.value = ValueConverter.parseInt(value);
                        return true;
                }

                return false;
            }
        });
        skipChildren(reader);
    }

    public ValueElement26() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // val is always written, so a default-constructed element outputs val 0.
        writer.writeAttribute("val", ValueConverter.formatInt(this.value));
        writer.writeEndElement();
    }
    /**
     * Lists only val, so the handler returns false for any other attribute name.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");
}
