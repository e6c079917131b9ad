/*
 * Reads and writes a transition element with a transparency and a smoothness value, ignoring any
 * child content. Both constructors start from initDefaults, and writeElement leaves out each
 * attribute that still equals its default, so an element holding only defaults is written with no
 * attributes at all.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.shared.system.lang.core.Conversions;

public class Transition4 extends ElementBase {
    /**
     * Kept as a percentage, whichever input form it was parsed from.
     */
    private float transparency;
    private int smoothness;
    private static final NameIndex TRANSITION_ATTRIBUTES;

    public Transition4(final com.belvovio.comparison.internal.core.common.shared.system.lang.core.XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String attribute, final String value) {
                switch (Transition4.TRANSITION_ATTRIBUTES.indexOf(attribute)) {
                    case 0: {
                        // a trailing '%' means a percentage, otherwise the value is in thousandths
                        Transition4.this.transparency = ((value.charAt(value.length() - 1) == '%') ? ((float)Conversions.parseDouble(StringUtil.substring(value, 0, value.length() - 1))) : (Conversions.parseInt32(value) / 1000.0f));
                        return true;
                    }
                    case 1: {
                        // Parsed as an unsigned 16-bit value.
                        Transition4.this.smoothness = Conversions.parseUInt16(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Nested elements are skipped, so nothing inside is kept or written back.
        this.skipChildren(reader);
    }

    public Transition4() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.transparency = 0.0f;
        this.smoothness = 5;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.transparency != 0.0f) {
            // The writer's usePercentValues flag picks the output form: the number followed by %
            // or, in the other branch, the rounded thousandths, so 50.0 is written as 50000.
            if (writer.usePercentValues) {
                writer.writeAttribute("trans", StringUtil.concat(Conversions.toStringSingle(this.transparency), "%"));
            }
            else {
                writer.writeAttribute("trans", Conversions.toStringInt32(TypeChecks.convertTo(MathUtil.round(this.transparency * 1000.0f), 14)));
            }
        }
        // Only the low 16 bits are compared, so the default 5 is left out.
        if ((this.smoothness & 0xFFFF) != 0x5) {
            writer.writeAttribute("smoothness", Conversions.toStringUInt16(this.smoothness));
        }
        writer.writeEndElement();
    }

    static {
        TRANSITION_ATTRIBUTES = new NameIndex("trans", "smoothness");
    }
}
