/*
 * Reads and writes an element carrying a transparency amount and a pressure value; child elements
 * are not kept when reading. Transparency is held as a float on the percentage scale, whether it
 * arrived with a '%' suffix or as thousandths. writeTo picks the output form from the writer's
 * writePercentages flag. Both values default to zero and are omitted while zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

public class ImageEffects extends OdfElementBase {
    // attributes
    private float transparency;
    private int pressure;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "trans",
            "pressure");

    public ImageEffects(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    // Example: "50%" and "50000" both yield 50.0, so later code sees one scale
                    // whichever form was read.
                    case 0:
                        // either a percentage with a '%' suffix or a value in thousandths
                        transparency = value.charAt(value.length() - 1) == '%'
                                ? (float) (XmlConvert.toDouble(StringUtil.substring(value, 0, value.length() - 1)))
                                : (((float) (XmlConvert.toInt32(value))) / 1000);
                        return true;
                    case 1:
                        // Read as an unsigned 16-bit value into an int.
                        pressure = XmlConvert.toUInt16(value);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public ImageEffects() {
        initDefaults();
    }

    private void initDefaults() {
        transparency = 0.0F;
        pressure = 0;
    }

    @Override
    public void writeTo(String _prefix, XmlWriter writer, String _name) {
        writer.writeStartElement(_prefix, _name, null);
        // Zero is omitted. Otherwise 50.0 is written as "50%" when percentages are on, or as
        // round(50.0 * 1000) = 50000 when they are off.
        if (transparency != 0) {
            if (writer.writePercentages)
                writer.writeAttribute("trans", StringUtil.concat(XmlConvert.floatToString(transparency), "%"));
            else
                writer.writeAttribute("trans", XmlConvert.intToString(TypeChecks.castNumber(MathUtil.round(transparency * 1000), 14)));
        }
        // Only the low 16 bits are tested, matching the unsigned 16-bit range that was read in.
        if ((pressure & 0xFFFF) != 0)
            writer.writeAttribute("pressure", XmlConvert.ushortToString(pressure));

        writer.writeEndElement();
    }
}
