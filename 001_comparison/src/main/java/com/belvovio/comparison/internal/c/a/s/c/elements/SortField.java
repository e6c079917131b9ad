/*
 * Holds a sort field's number, data type and order read from table: attributes, skips child
 * content, and writes them back, leaving out the order when it is the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SortField extends OdfElementBase
{
    public SortField(XmlReader reader)
    {
        resetDefaults();
        parseAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handleAttribute(String name, String attributeValue)
            {
                // Case numbers are positions in ATTRIBUTE_NAMES, so field-number is 0, data-type
                // is 1 and order is 2.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        fieldNumber = parseUnsignedLong(attributeValue);
                        return true;
                    case 1:
                        dataType = attributeValue;
                        return true;
                    case 2:
                        order = SortOrderCodec2.parse(attributeValue);
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public SortField()
    {
        resetDefaults();
    }

    /**
     * Only the order is set here; fieldNumber stays 0 and dataType stays null when their
     * attributes are absent, yet writeElement still writes both.
     */
    private void resetDefaults()
    {
        order = DEFAULT_ORDER;
    }

    private long fieldNumber;
    private String dataType;
    private int order;

    /**
     * Resolved once at class load; an input order of "ascending" equals this value and so is not
     * written back.
     */
    public static final int DEFAULT_ORDER = SortOrderCodec2.parse("ascending");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:field-number", "table:data-type", "table:order");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // The field number and data type are always written, so an element read without
        // field-number comes out with field-number formatted from 0.
        writer.writeAttribute("table:field-number", ValueConverter.formatUnsignedLong(fieldNumber));
        writer.writeAttribute("table:data-type", dataType);
        if (order != DEFAULT_ORDER)
        {
            writer.writeAttribute("table:order", SortOrderCodec2.format(order));
        }
        writer.writeEndElement();
    }
}
