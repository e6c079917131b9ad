/*
 * Holds one byte carried in a "val" attribute, reading it from an element and writing it back,
 * with any child content skipped on read; the value is 2 when no val attribute is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class ByteValue extends OdfElementBase
{
    private static final NameIndex KEYS = new NameIndex("val");
    private byte value = 2;

    public ByteValue(XmlReader reader)
    {
        // Runs the no-argument constructor first, so a missing val attribute leaves the field at
        // its initial value of 2.
        this();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not element attributes.
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // Only index 0, the val name, is handled; any other attribute name matches no case and
            // is ignored.
            switch (KEYS.indexOf(resolveName(reader)))
            {
                case 0:
                    value = ValueConverter.parseByte(reader.getAttributeValue());
                    break;
            }
        }

        // Moves the reader from the attribute list back to the element itself, so skipChildren
        // starts from the element rather than from its last attribute.
        reader.moveToElement();
        skipChildren(reader);
    }

    public ByteValue() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String wrapperName)
    {
        writer.writeStartElement(prefix, wrapperName, null);
        // The val attribute is written on every call, even when the value is still 2.
        writer.writeAttributeString("val", ValueConverter.formatByte(value));
        writer.writeEndElement();
    }

    public final byte getValue()
    {
        return value;
    }

    public final void setValue(byte newValue)
    {
        value = newValue;
    }
}
