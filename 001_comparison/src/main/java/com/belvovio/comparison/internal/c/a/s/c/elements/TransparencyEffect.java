/*
 * Holds a transparency amount and an intensity read from the trans and intensity attributes, and
 * skips any children. Transparency is stored as a float in percent. writeElement writes it either
 * as a percent string or as an integer in thousandths of a percent, depending on the writer's
 * percentages flag, and writes intensity only when it differs from 5.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TransparencyEffect extends OdfElementBase
{
    private float transparency;
    private int intensity;

    public TransparencyEffect(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        // Accepts two input forms: "50%" gives 50.0 by parsing the text before the
                        // sign, while "50000" gives 50000 / 1000 = 50.0. The value must be
                        // non-empty, since its last character is read first.
                        transparency = value.charAt(value.length() - 1) == '%' ? (float) ValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : ValueConverter.parseFloatValue(value) / 1000.0F;
                        return true;
                    case 1:
                        intensity = ValueConverter.parseIntValue(value);
                        return true;
                }
                return false;
            }
        });

        skipChildren(reader);
    }

    public TransparencyEffect()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // A transparency of 0 is the default and leaves trans out of the output.
        transparency = 0.0f;
        intensity = 5;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (transparency != 0.0f)
        {
            if (writer.percentages)
            {
                writer.writeAttribute("trans", StringUtil.concat(ValueConverter.formatFloat(transparency), "%"));
            }
            else
            {
                // For example, 50.0 gives round(50.0 * 1000) = 50000 before TypeChecks.clamp is
                // applied.
                writer.writeAttribute("trans", ValueConverter.formatInt(TypeChecks.clamp(MathUtil.round(transparency * 1000), 14)));
            }
        }
        // Only the low 16 bits are compared with 5, so 65541 (0x10005) also counts as the default
        // and is not written.
        if ((intensity & 0xFFFF) != 5)
            writer.writeAttribute("intensity", ValueConverter.formatIntValue(intensity));
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "trans", "intensity");

}
