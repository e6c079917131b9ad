/*
 * Holds an HSL colour as three floats, converting between the element's attribute forms and scaled
 * values. Reading resets all three to zero, divides the hue angle by 60000, and reads saturation
 * and luminance from either percent text or a thousandths number; children are skipped. Writing
 * reverses the scaling, rounding to integers or emitting percent text depending on the writer's
 * percentMode, and leaves out any component that is zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents an HSL color.
 */
public class HslColor extends OdfElementBase
{
    private float hue;
    private float saturation;
    private float luminance;

    private static final NameIndex HSL_ATTRS = new NameIndex("hue", "sat", "lum");

    public HslColor(XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (HSL_ATTRS.indexOf(name))
                {
                    // Hue is stored as the parsed angle divided by 60000; writing multiplies back
                    // and rounds, so a stored 90.0 is written from the integer 5400000.
                    case 0: hue = ValueConverter.parseAngle(value) / 60000.0F; return true;
                    // The value must be non-empty, since its last character picks the form: a
                    // trailing percent sign is stripped and the rest parsed as a percent,
                    // otherwise the number is read as thousandths and divided by 1000.
                    case 1: saturation = value.charAt(value.length() - 1) == '%' ? (float) ValueConverter.parsePercent(StringUtil.substring(value, 0, value.length() - 1)) : ValueConverter.parseThousandths(value) / 1000.0F; return true;
                    case 2: luminance = value.charAt(value.length() - 1) == '%' ? (float) ValueConverter.parsePercent(StringUtil.substring(value, 0, value.length() - 1)) : ValueConverter.parseThousandths(value) / 1000.0F; return true;
                    default: return false;
                }
            }
        });

        skipChildren(reader);
    }

    public HslColor()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        hue = 0f;
        this.saturation = 0f;
        this.luminance = 0f;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        // Zero components are omitted, so an attribute read as zero is not written back; the
        // default and an explicit zero cannot be told apart.
        if (hue != 0f) writer.writeAttribute("hue", ValueConverter.formatValue(TypeChecks.clampToRange(MathUtil.round(hue * 60000), 14)));
        if (saturation != 0f)
        {
            // In percent mode the value is written as percent text with a sign appended; otherwise
            // it is scaled by 1000 and rounded, so 0.5 becomes 500 before formatting.
            if (writer.percentMode) writer.writeAttribute("sat", StringUtil.appendSuffix(ValueConverter.toPercent(saturation), "%"));
            else writer.writeAttribute("sat", ValueConverter.formatValue(TypeChecks.clampToRange(MathUtil.round(saturation * 1000), 14)));
        }
        if (luminance != 0f)
        {
            if (writer.percentMode) writer.writeAttribute("lum", StringUtil.appendSuffix(ValueConverter.toPercent(luminance), "%"));
            else writer.writeAttribute("lum", ValueConverter.formatValue(TypeChecks.clampToRange(MathUtil.round(luminance * 1000), 14)));
        }
        writer.endElement();
    }

    public final float getHue()
    {
        return hue;
    }

    public final void setHue(float value)
    {
        this.hue = value;
    }

    public final float getSaturation()
    {
        return saturation;
    }

    public final void setSaturation(float value)
    {
        this.saturation = value;
    }

    public final float getLuminance()
    {
        return luminance;
    }

    public final void setLuminance(float value)
    {
        this.luminance = value;
    }
}
