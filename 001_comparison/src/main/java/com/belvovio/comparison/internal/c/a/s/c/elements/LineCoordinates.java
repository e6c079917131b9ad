/*
 * Stores the x1, y1, x2 and y2 attributes of a line as floats, read from either a percent form or
 * a plain form. It writes them back in whichever form the writer's usePercent flag asks for. The
 * reading constructor sets all four to NaN, parses the recognised attributes, then skips any
 * children. writeElement writes all four attributes every time, with no check for unset values.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

/// <summary>
/// Holds the x1, y1, x2 and y2 coordinates of a line.
/// </summary>
public class LineCoordinates extends OdfElementBase
{
    /**
     * Each field is NaN until an attribute sets it, and the stored float does not record whether
     * its text was a percentage.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    
    
    /**
     * Positions 0 to 3 select which field the attribute switch fills.
     */
    private static final NameIndex elementNames
 = new NameIndex(
        "x1",
"y1",
"x2",
"y2");
    
    public LineCoordinates(XmlReader reader)
    {
        initDefaults();
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String name, String value)
                {
                    switch (elementNames.indexOf(name))
                    {
                        case 0:
                        {
                            // A trailing '%' is stripped and the rest parsed as a plain number, so
                            // "25%" stores 25; otherwise the parseThousandths result is divided by
                            // 1000. An empty value makes charAt(-1) throw
                            // StringIndexOutOfBoundsException.
                            startX = value.charAt(value.length() - 1) == '%'
 ? (float) XmlValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : XmlValueConverter.parseThousandths(value) / 1000F;
                            return true;
                        }
                        
                        case 1:
                        {
                            startY = value.charAt(value.length() - 1) == '%'
 ? (float) XmlValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : XmlValueConverter.parseThousandths(value) / 1000F;
                            return true;
                        }
                        
                        case 2:
                        {
                            endX = value.charAt(value.length() - 1) == '%'
 ? (float) XmlValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : XmlValueConverter.parseThousandths(value) / 1000F;
                            return true;
                        }
                        
                        case 3:
                        {
                            endY = value.charAt(value.length() - 1) == '%'
 ? (float) XmlValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : XmlValueConverter.parseThousandths(value) / 1000F;
                            return true;
                        }
                        
                        default:
                        {
                            return false;
                        }
                        
                    }
                }
            });
        // Children carry nothing for this element and are skipped.
        skipChildren(reader);
    }
    
    /// <summary>
    /// Initializes a new instance of the LineCoordinates class.
    /// </summary>
    public LineCoordinates()
    {
        initDefaults();
    }
    
    private void initDefaults()
    {
        startX = Float.NaN;
        startY = Float.NaN;
        endX = Float.NaN;
        endY = Float.NaN;
    }
    
    /// <summary>
    /// Writes the formatted element to an XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix.</param>
    /// <param name="writer">The output XML writer.</param>
    /// <param name="name">The element name without prefix.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // usePercent is checked for each attribute, so all four follow the same form. Percent mode
        // writes formatFloat plus "%"; otherwise the value is scaled by 1000 and rounded, so 1.5
        // becomes "1500". A value read as "25%" and written in plain mode therefore becomes
        // "25000".
        if (writer.usePercent)
        {
            writer.writeAttribute("x1", StringUtil.concat(XmlValueConverter.formatFloat(startX), "%"));
        }
        else
        {
            writer.writeAttribute("x1", XmlValueConverter.formatInt(TypeChecks.limitPrecision(MathUtil.round(startX * 1000F), 14)));
        }
        
        if (writer.usePercent)
        {
            writer.writeAttribute("y1", StringUtil.concat(XmlValueConverter.formatFloat(startY), "%"));
        }
        else
        {
            writer.writeAttribute("y1", XmlValueConverter.formatInt(TypeChecks.limitPrecision(MathUtil.round(startY * 1000F), 14)));
        }
        
        if (writer.usePercent)
        {
            writer.writeAttribute("x2", StringUtil.concat(XmlValueConverter.formatFloat(endX), "%"));
        }
        else
        {
            writer.writeAttribute("x2", XmlValueConverter.formatInt(TypeChecks.limitPrecision(MathUtil.round(endX * 1000F), 14)));
        }
        
        if (writer.usePercent)
        {
            writer.writeAttribute("y2", StringUtil.concat(XmlValueConverter.formatFloat(endY), "%"));
        }
        else
        {
            writer.writeAttribute("y2", XmlValueConverter.formatInt(TypeChecks.limitPrecision(MathUtil.round(endY * 1000F), 14)));
        }
        
        writer.writeEndElement();
    }
}
