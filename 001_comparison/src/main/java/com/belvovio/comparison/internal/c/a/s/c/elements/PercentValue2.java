/*
 * Holds a single 'val' percentage as a float and converts between two text forms. On read, a value
 * ending in '%' is taken as written, while a plain integer is read in thousandths of a percent. On
 * write, the writer's writePercentages flag picks which form is produced.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.NumberConversions;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

public class PercentValue2 extends OdfElementBase
{
    /**
     * Stays NaN until a value is parsed or set.
     */
    private float value;

    public PercentValue2(XmlReader reader)
    {
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        // Char code 37 is '%'. '12.5%' drops the sign and gives 12.5; '12500' has
                        // no sign, so it is read as an int and divided by 1000, which also gives
                        // 12.5.
                        PercentValue2.this.value = value.charAt(value.length() - 1) == 37 ? (float) NumberConversions.toDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberConversions.toInt(value) / 1000.0F;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public PercentValue2()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.value = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // In this branch 12.5 is written as '12.5%'; in the other, 12.5 * 1000 is rounded to 12500
        // and written as a plain number.
        if(writer.writePercentages)
        {
            writer.writeAttribute("val", StringUtil.concat(NumberConversions.formatFloat(this.value), "%"));
        }
        else
        {
            writer.writeAttribute("val", NumberConversions.formatNumber(TypeChecks.castNumber(MathUtil.round(this.value * 1000.0F), 14)));
        }
        writer.writeEndElement();
    }

    public final float getValue()
    {
        return this.value;
    }

    public final void setValue(float value)
    {
        this.value = value;
    }

    static
    {
        attributeNames = new NameIndex("val");
    }

    private static final NameIndex attributeNames;
}
