/*
 * Holds a transparency value and a scaling code for one element. Transparency is accepted either
 * as a percent string or as thousandths, and is written in the form the writer selects through
 * usePercent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.NumberConvert;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

public class TransformElement extends OdfElementBase {
    private float transparency;
    private int scaling;

    private static final NameIndex attrKeys = new NameIndex("trans", "scaling");

    public TransformElement(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attrKeys.indexOf(name)) {
                    case 0:
                        // The value must be non-empty, because its last character is read. For
                        // example, 50% parses to 50 and 50000 / 1000 also gives 50, so both forms
                        // end up on the same percent scale.
                        transparency = value.charAt(value.length() - 1) == '%'
                                ?
                                (float) NumberConvert.parseDoubleValue(StringUtil.substring(value, 0, value.length() - 1))
                                : NumberConvert.parseFloatValue(value) / 1000F;
                        return true;
                    case 1:
                        scaling = NumberConvert.parseIntValue(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public TransformElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        transparency = 0F;
        // 0x22 is the default code, and scaling is written only when its low 16 bits differ from
        // it.
        scaling = 0x22;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);

        // Zero transparency is the default and is omitted. Otherwise usePercent chooses either the
        // 50% form or the thousandths form, in which 50 is written as 50000 after rounding and
        // clampBits.
        if (transparency != 0F)
            if (writer.usePercent)
                writer.writeAttribute("trans", StringUtil.append(NumberConvert.formatFloat(transparency), "%"));
            else
                writer.writeAttribute("trans", NumberConvert.formatIntValue(TypeChecks.clampBits(MathUtil.round(transparency * 1000F), 14)));

        if ((scaling & 0xFFFF) != 0x22)
            writer.writeAttribute("scaling", NumberConvert.formatScaling(scaling));

        writer.endElement();
    }
}
