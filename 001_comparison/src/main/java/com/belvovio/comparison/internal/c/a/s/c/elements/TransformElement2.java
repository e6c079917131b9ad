/*
 * Holds a transparency value as a float and a scaling value as an int. Both are parsed from the
 * trans and scaling attributes and written back only when they differ from their defaults. Child
 * nodes are skipped on read. Transparency ends up on one scale whichever input form was used, and
 * the writer's usePercentValues flag picks the form written out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.external.office.core.document.holder.RoundingUtil;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.external.office.core.system.array.xml.Convert;
import com.belvovio.comparison.internal.external.office.core.system.array.xml.XmlReader;

public class TransformElement2 extends OdfElementBase {
    /**
     * Held in percent: "50%" and "50000" both read as 50.0f.
     */
    private float transparency;
    private int scaling;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("trans",
            "scaling");

    /// <summary>
    /// Initializes a new instance of the {@link TransformElement2} class.
    /// </summary>
    /// <param name="reader">XML reader.</param>
    public TransformElement2(XmlReader reader) {
        applyDefaults();

        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:

                        // With a trailing %, the rest is parsed as a double and narrowed to float.
                        // Otherwise the integer is divided by 1000. An empty value throws
                        // StringIndexOutOfBoundsException from charAt(-1).
                        transparency = value.charAt(value.length() - 1) == '%' ? (float) Convert.parseDouble(StringUtil.substring(
                                value,
                                0,
                                value.length() - 1)) : Convert.parseInt(value) / 1000.0F;
                        return true;
                    case 1:
                        // Kept in an int, and writeElement compares only its low 16 bits.
                        scaling = Convert.parseUnsignedShort(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipChildren(reader);
    }

    public TransformElement2() {
        applyDefaults();
    }

    private void applyDefaults() {
        // Both defaults are exactly the values that writeElement leaves out.
        transparency = 0.00f;
        scaling = 34;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // This is an exact comparison with 0.00f, so any nonzero value is written.
        if (transparency != 0.00f) {
            if (writer.usePercentValues) {
                writer.writeAttributeString("trans", StringUtil.append(Convert.formatFloat(transparency), "%"));
            } else {
                // Multiplying by 1000 reverses the division done on read, so 50.0f becomes 50000,
                // passed through RoundingUtil.round with 14 before formatting.
                writer.writeAttributeString("trans", Convert.formatDouble(RoundingUtil.round(MathUtil.toDouble(transparency * 1000.0F), 14)));
            }
        }

        // Masking with 65535 compares the low 16 bits to the default 34, and only a different
        // value is written.
        if ((scaling & 65535) != 34) {
            writer.writeAttributeString("scaling", Convert.formatUnsignedShort(scaling));
        }

        writer.writeEndElement();
    }
}
