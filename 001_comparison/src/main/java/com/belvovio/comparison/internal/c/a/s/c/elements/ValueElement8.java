/*
 * Holds one "val" percentage read from an attribute, with children skipped, and writes it back
 * unless it is unset. The number is stored as a percentage: "25%" and "25000" both give 25, and on
 * write it becomes "25%" for ODF output or round(25 * 1000) = 25000 otherwise.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.NumberConverter;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

/**
 * Element with a single "val" percentage value.
 * */
public class ValueElement8 extends OdfElementBase
{
    public ValueElement8(XmlReader reader)
    {
        // NaN is the unset marker; without this reset a missing val would hold the field default 0
        // and be written.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
        @Override
        public boolean handleAttribute(String name, String value)
        {
            switch (keys.parse(name))
            {
            // The last character decides the form; an empty value makes charAt throw
            // StringIndexOutOfBoundsException.
            case 0:
                // either a percentage with a '%' suffix or a value in thousandths
                if (value.charAt(value.length() - 1) == '%')
                    ValueElement8.this.value = (float) NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
                else
                    ValueElement8.this.value = NumberConverter.parseFloat(value) / 1000;
                return true;
            default:
                return false;
            }
        }
        });
        skipChildren(reader);
    }

    public ValueElement8()
    {
        resetDefaults();
    }

    private float value;

    /**
     * Gets the value.
     * 
     * @return The value.
     * */
    public final float getValue()
    {
        return value;
    }

    /**
     * Sets the value.
     * 
     * @param value The value.
     * */
    public final void setValue(float value)
    {
        // Setting NaN makes write omit the attribute again.
        this.value = value;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        // Both nested branches sit under this NaN check, so an unset value yields the element with
        // no val attribute.
        if (!FloatHelper.isNaN(value))
            if (writer.odf)
                writer.writeAttribute("val", StringUtil.concat(NumberConverter.toDouble(value), "%"));
            else
                writer.writeAttribute("val", NumberConverter.format(TypeChecks.convertInt((MathUtil.round(value * 1000)), 14)));
        writer.writeEndElement();
    }

    private static final NameIndex keys = new NameIndex(
            "val");
    private void resetDefaults()
    {
        value = Float.NaN;
    }
}
