/*
 * Holds a width and a height, converting between EMU text in the "cx" and "cy" attributes and
 * point values in memory by the factor 12700. Reading divides each attribute by 12700, and writing
 * multiplies back, rounds and formats. So 914400 EMU reads as 72 points and is written back as
 * 914400. Both values start as NaN until they are parsed or assigned through the setters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents the size of an extent; values are kept in points and written in English Metric Units (EMUs).
 */
public class Extent extends OdfElementBase
{
    private double cx;
    private double cy;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "cx", "cy");

    public Extent(XmlReader reader)
    {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // Cx
                        cx = ValueConverter.parseDouble(attrValue) / 12700; // EMU to points (1 pt = 12700 EMU)
                        return true;
                    case 1: // Cy
                        cy = ValueConverter.parseDouble(attrValue) / 12700; // EMU to points (1 pt = 12700 EMU)
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Children are skipped, because the size lives only in attributes.
        skipChildren(reader);
    }

    public Extent()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        // NaN rather than 0, so an unset size differs from a zero size.
        cx = Double.NaN;
        cy = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Asks the writer which prefix is bound to the DrawingML namespace.
        String drawMlPrefix = writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main");
        // When that prefix is anything other than "a", including null, the namespace URI is passed
        // explicitly. Otherwise the existing binding is reused.
        if (!"a".equals(drawMlPrefix))
        {
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeStartElement(prefix, name, null);
        }

        // The product is rounded by MathUtil.round, then passed through roundToPrecision with 14
        // before formatting. For example, 1.5 points times 12700 gives 19050.
        writer.writeAttribute("cx",
            ValueConverter.formatDouble(TypeChecks.roundToPrecision(MathUtil.round(this.cx * 12700), 14)));
        writer.writeAttribute("cy",
            ValueConverter.formatDouble(TypeChecks.roundToPrecision(MathUtil.round(this.cy * 12700), 14)));
        writer.writeEndElement();
    }

    public final double getCx()
    {
        return cx;
    }

    public final void setCx(double value)
    {
        this.cx = value;
    }

    public final double getCy()
    {
        return cy;
    }

    public final void setCy(double value)
    {
        this.cy = value;
    }
}
