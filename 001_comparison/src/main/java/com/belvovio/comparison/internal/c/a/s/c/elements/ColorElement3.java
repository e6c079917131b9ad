/*
 * Holds a single colour read from an "rgb" attribute as a long. It writes the colour back only
 * when it differs from the unset marker 0xffffffff that initFields sets; child content is skipped
 * on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;

public class ColorElement3 extends OdfElementBase
{
    private long color;
    private static final NameIndex COLOR_ATTRIBUTES = new NameIndex("rgb");

    public ColorElement3(XmlReader reader)
    {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (COLOR_ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        // Parsing goes through ShapeIdUtils.parse with the argument 515. A
                        // repeated "rgb" attribute overwrites the earlier value.
                        color = ShapeIdUtils.parse(value, 515);
                        return true;
                }

                return false;
            }
        });

        this.skipChildren(reader);
    }

    public ColorElement3()
    {
        this.initFields();
    }

    private void initFields()
    {
        // All 32 low bits set marks "no colour", so a parsed value equal to 0xffffffff is also
        // omitted on write.
        color = 0xffffffffl;
    }

    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        w.writeStartElement(name, defaultNs, null);
        // Only the low 32 bits are compared and formatted with the "X8" pattern, so any higher
        // bits of the long are ignored.
        if ((color & 0xffffffffl) != 0xffffffffl)
            w.writeAttributeString("rgb", ShapeIdUtils.format(color & 0xffffffffl & 0xffffffffl, "X8"));
        w.writeEndElement();
    }
}
