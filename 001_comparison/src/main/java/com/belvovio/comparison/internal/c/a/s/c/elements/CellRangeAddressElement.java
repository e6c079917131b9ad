/*
 * Carries a single table:cell-range-address attribute. The reader constructor stores it and skips
 * any child elements, and writeElement writes an empty element that has the attribute only when it
 * was found.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class CellRangeAddressElement extends OdfElementBase
{
    private String cellRangeAddress;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:cell-range-address");

    public CellRangeAddressElement(final XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(localName))
                {
                    case 0:
                        cellRangeAddress = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped rather than parsed, so any content inside the element is dropped
        // and never written back.
        skipChildren(reader);
    }

    public CellRangeAddressElement()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        writer.writeStartElement(ns, localName, null);
        if (cellRangeAddress != null)
        {
            writer.writeAttribute("table:cell-range-address", cellRangeAddress);
        }
        writer.writeEndElement();
    }

    /**
     * Returns null when the attribute was absent in the XML or the element was built with the
     * no-arg constructor.
     */
    public final String getCellRangeAddress()
    {
        return cellRangeAddress;
    }
}
