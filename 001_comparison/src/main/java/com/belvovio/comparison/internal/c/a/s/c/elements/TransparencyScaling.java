/*
 * Reads and writes a leaf element with two optional attributes, transparency and scaling, and
 * drops any children. Transparency is accepted in two input forms and stored as one float. On
 * output, the writer's usePercentValues flag picks the form. Both values start at defaults, 0 and
 * 34, and writeElement writes each one only when it differs from its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.vendor.shapes.system.array.xml.XmlReader;

public class TransparencyScaling extends OdfElementBase
{
    /**
     * Both input forms end up on the same scale: "50%" and "50000" each store 50.
     */
    private float transparency;
    private int scaling;
    private static final NameIndex attributeNames = new NameIndex("trans", "scaling");

    public TransparencyScaling(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (attributeNames.parseSimple(name))
                {
                    case 0:
                        // A trailing '%' gives the value as is; otherwise it is read in thousandths.
                        transparency = value.charAt(value.length() - 1) == 37
                                ? (float)
                                ValueConverter.parseDouble(StringUtil.substring(value, 0,
                                        value.length() - 1)) : ValueConverter.parseLong(value) / 1000.0f;
                        return true;
                    case 1:
                        // Scaling is stored as the int parsed from the attribute. writeElement
                        // compares only its low 16 bits with the default.
                        scaling = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are skipped, so nested content is not kept.
        skipChildren(reader);
    }

    public TransparencyScaling()
    {
        initFields();
    }

    private void initFields()
    {
        transparency = 0.0f;
        // 34 is the default scaling that writeElement compares against. Both constructors set it
        // here.
        scaling = 34;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (transparency != 0.0f)
        {
            // The output form follows the writer's usePercentValues flag, not the form that was
            // read. Example: 12.5 is written as formatFloat(12.5) followed by "%", or otherwise as
            // 12.5 × 1000 = 12500 after rounding.
            if (writer.usePercentValues)
            {
                writer.writeAttribute("trans", StringUtil.concat(ValueConverter.formatFloat(transparency), "%"));
            }
            else
            {
                writer.writeAttribute("trans", ValueConverter.formatNumber(TypeChecks.convertTo(
                        MathUtil.round(transparency * 1000.0f), 14)));
            }
        }
        // Only the low 16 bits are compared with 34, so any scaling whose low 16 bits equal 34 is
        // left out.
        if ((scaling & 65535) != 34)
        {
            writer.writeAttribute("scaling", ValueConverter.formatInt(scaling));
        }
        writer.writeEndElement();
    }
}
