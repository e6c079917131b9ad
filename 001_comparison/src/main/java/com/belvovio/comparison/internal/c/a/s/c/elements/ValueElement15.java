/*
 * Reads and writes a leaf element with a single int attribute "val", which defaults to 100. The
 * reading constructor sets the default, replaces it with the parsed attribute when one is present,
 * and skips any children. writeElement leaves the attribute out when the value matches the
 * default. getVal and setVal give direct access to the stored value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

public class ValueElement15 extends OdfElementBase
{
    private int value;
    private static final NameIndex attributeNames = new NameIndex("val");

    public ValueElement15(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attributeValue)
            {
                switch (attributeNames.parseSimple(name))
                {
                    case 0:
                        // Parsed with ValueConverter.parseInt, and only when the attribute is
                        // present. Otherwise the default of 100 stays.
                        value = ValueConverter.parseInt(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public ValueElement15()
    {
        initFields();
    }

    private void initFields()
    {
        // Both constructors start from 100, the value writeElement treats as the default.
        value = 100;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 16 bits are compared with 100. Example: 100 is omitted and 50 is written as
        // "50".
        if ((value & 65535) != 100)
        {
            writer.writeAttribute("val", ValueConverter.formatInt(value));
        }
        writer.writeEndElement();
    }

    public final int getVal()
    {
        return value;
    }

    /**
     * Any int is stored as given. Whether it reaches the output depends on the check in
     * writeElement.
     */
    public final void setVal(int value)
    {
        this.value = value;
    }
}
