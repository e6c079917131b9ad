/*
 * Holds the four axis scale attributes as raw strings, read from XML and written back. The reading
 * constructor passes each attribute name through a name index and a switch that stores the value
 * in the matching field, returning false for any other name, and then skips the element's
 * children. Writing emits the start tag, then only the non-null attributes in a fixed order, then
 * the end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents an axis scale.
 */
public class AxisScale extends OdfElementBase
{
    /**
     * Kept as unparsed text, so a value is written back exactly as it was read; null means the
     * attribute was absent and is left out on write.
     */
    private String max;
    private String min;
    private String majorUnit;
    private String minorUnit;

    /**
     * An attribute's position here is its case number in the switch below, so reordering these
     * names would send values into the wrong fields.
     */
    private static final NameIndex AXIS_ATTRS = new NameIndex("max", "min", "majorUnit", "minorUnit");

    public AxisScale(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (AXIS_ATTRS.indexOf(name))
                {
                    case 0: max = value; return true;
                    case 1: min = value; return true;
                    case 2: majorUnit = value; return true;
                    case 3: minorUnit = value; return true;
                    default: return false;
                }
            }
        });

        skipChildren(reader);
    }

    public AxisScale()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        if (max != null) writer.writeAttribute("max", max);
        if (min != null) writer.writeAttribute("min", min);
        if (majorUnit != null) writer.writeAttribute("majorUnit", majorUnit);
        if (minorUnit != null) writer.writeAttribute("minorUnit", minorUnit);
        writer.endElement();
    }

    public final String getMax()
    {
        return max;
    }

    public final void setMax(String value)
    {
        max = value;
    }

    public final String getMin()
    {
        return min;
    }

    public final void setMin(String value)
    {
        min = value;
    }

    public final String getMajorUnit()
    {
        return majorUnit;
    }

    public final void setMajorUnit(String value)
    {
        majorUnit = value;
    }

    public final String getMinorUnit()
    {
        return minorUnit;
    }

    public final void setMinorUnit(String value)
    {
        minorUnit = value;
    }
}
