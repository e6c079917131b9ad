/*
 * Holds a single byte read from a "val" attribute through ValueConverter and writes it back only
 * when it is non-zero. Child content is skipped on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.ValueConverter;

public class ValueElement16 extends OdfElementBase
{
    private byte value;
    private final static NameIndex VAL_ATTRIBUTES = new NameIndex("val");

    public ValueElement16(XmlReader reader)
    {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (VAL_ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        // The qualified ValueElement16.this is needed because the handler's
                        // parameter, also named value, hides the field.
                        ValueElement16.this.value = ValueConverter.parseByte(value);
                        return true;
                }

                return false;
            }
        });

        // Any child content is skipped; only the attribute is kept.
        this.skipChildren(reader);
    }

    public ValueElement16()
    {
        this.initFields();
    }

    private void initFields()
    {
        value = 0;
    }

    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        w.writeStartElement(name, defaultNs, null);
        // Zero is the default, so val="0" and a missing attribute read the same, and both are
        // written without the attribute.
        if (value != 0)
            w.writeAttributeString("val", ValueConverter.formatByte(value));
        w.writeEndElement();
    }

    public final byte getValue()
    {
        return value;
    }

    /**
     * Setting 0 drops the attribute from the next write.
     */
    public final void setValue(byte value)
    {
        this.value = value;
    }
}
