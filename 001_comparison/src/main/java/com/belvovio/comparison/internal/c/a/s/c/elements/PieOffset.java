/*
 * Holds two float measures, distance and spacing, which start as NaN and are filled from the d and
 * sp attributes. Each attribute is accepted either as a percentage with a trailing % or as a plain
 * number in thousandths. On output, the writer's percentUnits flag chooses which of the two forms
 * writeElement produces.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.NumericConverter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Pie slice offset: distance (d) and spacing (sp), read either as percentages or as thousandths.</para>
*/
public class PieOffset extends OdfElementBase
{
    private float distance;

    public final float getDistance()
    {
        return this.distance;
    }

    public final void setDistance(float value)
    {
        this.distance = value;
    }

    private float spacing;

    public final float getSpacing()
    {
        return this.spacing;
    }

    public final void setSpacing(float value)
    {
        this.spacing = value;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("d", "sp");
    public PieOffset(XmlReader reader)
    {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        // A value ending in % keeps its number, so "25%" becomes 25. Any other
                        // value is divided by 1000, so "25000" also becomes 25, and both forms
                        // land on the same scale. The value must be non-empty, since charAt(length
                        // - 1) throws on an empty string.
                        PieOffset.this.distance = (value.charAt(value.length() - 1) == '%') ? (float)NumericConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumericConverter.parseFloat(value) / 1000f;
                        return true;
                    case 1:
                        // Spacing uses the same rule as distance, so "10%" and "10000" both store
                        // 10.
                        PieOffset.this.spacing = (value.charAt(value.length() - 1) == '%') ? (float)NumericConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumericConverter.parseFloat(value) / 1000f;
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public PieOffset()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        this.distance = Float.NaN;
        this.spacing = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        // Both attributes are written on every call. In percent mode the float is formatted with a
        // % suffix, so 25 becomes "25%". Otherwise it is multiplied by 1000 and rounded, so 25
        // becomes 25000, and the result then passes through truncateBits with 14 before
        // formatting.
        if (writer.percentUnits)
        {
            writer.writeAttribute("d", StringUtil.concat(NumericConverter.formatFloat(this.distance), "%"));
        }
        else
        {
            writer.writeAttribute("d", NumericConverter.formatInt(TypeChecks.truncateBits(MathUtil.round(this.distance * 1000f), 14)));
        }
        if (writer.percentUnits)
        {
            writer.writeAttribute("sp", StringUtil.concat(NumericConverter.formatFloat(this.spacing), "%"));
        }
        else
        {
            writer.writeAttribute("sp", NumericConverter.formatInt(TypeChecks.truncateBits(MathUtil.round(this.spacing * 1000f), 14)));
        }
        writer.endElement();
    }
}
