/*
 * Holds a list numbering definition made of a format code and a starting number, read from the
 * type and startAt attributes and written back out. The defaults are type 3 and startAt 1. Both
 * constructors apply them through initDefaults, and the reader constructor overwrites them only
 * for attributes that are present. When writing, type is always emitted but startAt only when it
 * differs from 1. Child content is skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ListNumbering extends OdfElementBase
{
    private byte type; // default value is 3
    private int startAt; // 32-bit signed integer

    private static final NameIndex numberingAttributes = new NameIndex("type", "startAt");

    public ListNumbering(XmlReader reader)
    {
        // Defaults are set first so that absent attributes keep type 3 and startAt 1.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (numberingAttributes.indexOf(name))
                {
                    case 0:
                        // NumberingFormats.parseFormat turns the attribute text into the byte code
                        // stored in type.
                        type = NumberingFormats.parseFormat(value);
                        return true;
                    case 1:
                        // Parsed as a signed 32-bit value, so negative start numbers are kept as
                        // given.
                        startAt = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public ListNumbering()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        type = 3;
        startAt = 1;
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);

        // type is written even at its default of 3, always through NumberingFormats.nameOf.
        writer.writeAttribute("type", NumberingFormats.nameOf(type));
        // startAt 1 is implied and omitted; for example startAt 5 writes startAt="5".
        if (startAt != 1) writer.writeAttribute("startAt", ValueConverter.formatInt(startAt));

        writer.writeEndElement();
    }

    public final byte getType()
    {
        return type;
    }

    public final void setType(byte value)
    {
        type = value;
    }

    public final int getStartAt()
    {
        return startAt;
    }

    public final void setStartAt(int value)
    {
        startAt = value;
    }
}
