/*
 * Reads a transparency ("trans") and a pressure attribute, skips children, and writes each back
 * only when it differs from its default. Transparency is held as a percentage number, parsed from
 * either "N%" or thousandths and written in the matching form for ODF or other output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.NumberConverter;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

/**
 * Element with a transparency ("trans") and a pressure value.
 * */
public class ShapeTransparency extends OdfElementBase
{
    public ShapeTransparency(XmlReader reader)
    {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
        @Override
        public boolean handleAttribute(String name, String value)
        {
            switch (keys.parse(name))
            {
            // "40%" and "40000" both store 40; an empty value makes charAt throw
            // StringIndexOutOfBoundsException.
            case 0:
                // either a percentage with a '%' suffix or a value in thousandths
                if (value.charAt(value.length() - 1) == '%')
                    ShapeTransparency.this.transparency = (float) NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
                else
                    ShapeTransparency.this.transparency = NumberConverter.parseFloat(value) / 1000;
                return true;
            case 1:
                ShapeTransparency.this.pressure = NumberConverter.parseInt(value);
                return true;
            default:
                return false;
            }
        }
        });
        skipChildren(reader);
    }

    public ShapeTransparency()
    {
        initDefaults();
    }

    private float transparency;

    private int pressure;

    @Override
    public void write(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        // Zero is the default and is left out, so a transparency of exactly 0 read from input is
        // not written back.
        if (transparency != 0)
        {
            // For a stored 40, ODF output gets "40%" and other output round(40 * 1000) = 40000.
            if (writer.odf)
                writer.writeAttribute("trans", StringUtil.concat(NumberConverter.toDouble(transparency), "%"));
            else
                writer.writeAttribute("trans", NumberConverter.format(TypeChecks.convertInt((MathUtil.round(transparency * 1000)), 14)));
        }
        // Only the low 16 bits are compared with the default 14, so any pressure whose low 16 bits
        // equal 14 is omitted even if higher bits are set.
        if ((pressure & 0xFFFF) != 14)
            writer.writeAttribute("pressure", NumberConverter.formatInt(pressure));
        writer.writeEndElement();
    }

    private static final NameIndex keys = new NameIndex(
            "trans",
            "pressure");
    /**
     * write compares against these values, so changing them changes which attributes are emitted.
     */
    private void initDefaults()
    {
        transparency = 0;
        pressure = 14;
    }
}
