/*
 * Holds a single byte attribute "val" for an element: the reader constructor fills it from XML,
 * the no-argument constructor leaves the default, and writeElement emits the attribute only when
 * it differs from that default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class CharacterSpacing2 extends OdfElementBase
{

    private byte value;
    private static final NameIndex attributeNames = new NameIndex("val");

    public CharacterSpacing2(XmlReader reader)
    {
        // Defaults are set before parsing, so an absent "val" attribute leaves 0x1e in place.
        initFields();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String n, String v)
            {
                switch (attributeNames.indexOf(n))
                {
                    case 0:
                        value = XmlValueConverter.parseByte(v);
                        return true;
                }
                return false;
            }
        });

        // Child elements, if any, are read past and discarded; only the attribute is kept.
        skipChildren(reader);
    }

    public CharacterSpacing2()
    {
        initFields();
    }

    private void initFields()
    {
        value = 0x1e;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name)
    {
        xmlWriter.writeStartElement(prefix, name, null);

        // Masking with 0xff compares the byte as 0-255. A value of 30 (0x1e) equals the default,
        // so no attribute is written and a later read restores the same value.
        if ((this.value & 0xff) != 0x1e)
        {
            xmlWriter.writeAttribute("val", XmlValueConverter.formatByte(this.value));
        }
        xmlWriter.writeEndElement();
    }

    /**
     * get Character Spacing Value
     *
     * @return value
     */
    public final byte getVal()
    {
        return value;
    }

    /**
     * set Character Spacing value
     *
     * @param value the new value
     */
    public final void setVal(byte value)
    {
        this.value = value;
    }
}
