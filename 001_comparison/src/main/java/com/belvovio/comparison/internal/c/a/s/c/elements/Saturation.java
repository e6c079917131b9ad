/*
 * Holds one integer sat attribute with a default of 100. Both constructors set that default before
 * any parsing. Reading replaces it only when sat is present, and writing omits it when it still
 * equals 100, so an element without sat round-trips unchanged. Child content is skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Saturation extends OdfElementBase
{
    private int sat; // 32-bit signed integer, default is 100

    private static final NameIndex satAttribute = new NameIndex("sat");

    public Saturation(XmlReader reader)
    {
        // Sets 100 first so that an element without sat keeps that value.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (satAttribute.indexOf(name))
                {
                    case 0:
                        // Any signed 32-bit value is accepted; no range check is applied.
                        sat = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public Saturation()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        sat = 100;
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);
        // For example sat 100 writes a bare element, while sat 50 writes sat="50".
        if (sat != 100) writer.writeAttribute("sat", ValueConverter.formatInt(sat));
        writer.writeEndElement();
    }
}
