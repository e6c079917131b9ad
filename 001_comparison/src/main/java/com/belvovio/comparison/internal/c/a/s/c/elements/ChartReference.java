/*
 * Keeps the "chart:style-name" attribute of an element and discards its children. It writes the
 * element back with that attribute only if one was read. getChartStyleName exposes the value and
 * returns null when the attribute was absent or the no-argument constructor was used.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents an object element with a single chart.
 */
public class ChartReference extends OdfElementBase
{
    private String chartStyleName;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "chart:style-name");

    public ChartReference(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // StyleName
                        chartStyleName = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Children are skipped, so any nested content is not kept and is not written again.
        skipChildren(reader);
    }

    public ChartReference()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // A null name means no attribute was read, so the element is written bare.
        if (this.chartStyleName != null)
        {
            writer.writeAttribute("chart:style-name", this.chartStyleName);
        }

        writer.writeEndElement();
    }

    public final String getChartStyleName()
    {
        return this.chartStyleName;
    }
}
