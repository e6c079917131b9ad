/*
 * Holds a two-dimensional offset whose x and y attributes are converted from EMU to points on read
 * by dividing by 12700, and back on write by multiplying. Both constructors set x and y to NaN,
 * and writeTo writes both attributes whether or not they were set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Offset.
/// </summary>
public class Offset extends OdfElementBase
{
    /// <summary>
    /// x
    /// The x value for offset.
    /// Stored as EMU divided by 12700.
    /// </summary>
    private double x;

    /// <summary>
    /// y
    /// The y value for offset.
    /// Stored as EMU divided by 12700.
    /// </summary>
    private double y;

    public Offset(XmlReader reader)
    {
        reset();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0/*x*/:
                        // For example, x="127000" is stored as 10.0, and a value that does not
                        // divide evenly keeps its fraction, so 6350 becomes 0.5.
                        x = XmlValueConverter.parseDouble(value) / 12700.0;
                        return true;
                    case 1/*y*/:
                        y = XmlValueConverter.parseDouble(value) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public Offset()
    {
        reset();
    }

    private void reset()
    {
        x = Double.NaN;
        y = Double.NaN;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        // When the DrawingML main namespace is not bound to the prefix a, its URI is passed to
        // writeStartElement; when a already maps to it, no namespace is passed.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeStartElement(prefix, localName, null);
        }

        // The stored value is scaled back and rounded before formatting, so 10.0 is written as
        // 127000 and 0.5 as 6350.
        writer.writeAttribute("x", XmlValueConverter.toXmlNumber(TypeChecks.formatDecimal(Double.valueOf(MathUtil.round(x * 12700)), 14)));
        writer.writeAttribute("y", XmlValueConverter.toXmlNumber(TypeChecks.formatDecimal(Double.valueOf(MathUtil.round(y * 12700)), 14)));

        writer.writeEndElement();
    }

    public final double getX()
    {
        return x;
    }

    public final void setX(double value)
    {
        this.x = value;
    }

    public final double getY()
    {
        return y;
    }

    public final void setY(double value)
    {
        this.y = value;
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "x", // 0
        "y"); // 1
	///#endregion
}
