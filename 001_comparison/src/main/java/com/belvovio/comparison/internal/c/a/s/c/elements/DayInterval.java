/*
 * Holds a single val attribute naming a time unit, parsed and formatted through TimeUnitEnum2,
 * with "days" as the default. The reader constructor first applies that default through the no-arg
 * constructor, then replaces it if val is present, and ignores any children. writeTo always emits
 * val, even when it holds the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class DayInterval extends OdfElementBase
{
    /**
     * DAYS is static, so it is already set before any instance field initializer reads it.
     */
    private int days = DAYS;

    private static final NameIndex valAttribute = new NameIndex("val");
    public static final int DAYS = TimeUnitEnum2.parse("days");

    public DayInterval(XmlReader reader)
    {
        // Chaining to this() applies the field initializer's default before the attributes are
        // read.
        this();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (valAttribute.indexOf(name))
                {
                    case 0:
                        // Whatever code TimeUnitEnum2.parse returns for the text is stored
                        // unchanged.
                        days = TimeUnitEnum2.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Any child content is read past and discarded.
        skipChildren(reader);
    }

    public DayInterval()
    {
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);
        // Unlike the optional attributes in other elements, val is written unconditionally.
        writer.writeAttribute("val", TimeUnitEnum2.format(days));
        writer.writeEndElement();
    }

    public final int getDays()
    {
        return days;
    }

    public final void setDays(int value)
    {
        days = value;
    }
}
