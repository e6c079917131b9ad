/*
 * Holds one alpha percentage that comes from and goes back to the element's single a attribute.
 * The reader constructor parses that attribute into a float percentage and skips any children.
 * writeElement writes the value back either as a percent string or as thousandths, depending on
 * the writer's usePercentSyntax flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.Convert;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

/**
 * Element with a single percentage value.
 *
 * Attributes: @a
 */
public class AlphaModulationElement extends OdfElementBase {
    /**
     * Kept as a percentage, so 50 means half; it stays NaN until the a attribute or setAlpha
     * supplies a value.
     */
    private float alpha;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "a");

    public AlphaModulationElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // A trailing % means the text is already a percentage, parsed as a double
                        // without the sign; otherwise it is an integer in thousandths, so "50%"
                        // and "50000" both give 50.0.
                        alpha = (value.charAt(value.length() - 1) == '%')
                                ? (float)Convert
                                         .parseDouble(StringUtil
                                                         .substring(value,
                                                                    0,
                                                                    value.length() - 1))
                                : Convert
                                          .parseInt(value) / 1000f;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children carry nothing for this element and are skipped.
        skipChildren(reader);
    }

    public AlphaModulationElement() {
        initDefaults();
    }

    /**
     * NaN is the unset marker; the no-argument constructor leaves it, and so does a missing a
     * attribute.
     */
    private void initDefaults() {
        alpha = Float.NaN;
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        writer.writeStartElement(name, encoding, null);
        // The percent form appends % to the stored number; the other form multiplies by 1000 and
        // rounds, so 33.3333 becomes 33333.
        if (writer.usePercentSyntax) {
            writer
                    .writeAttribute("a",
                                    StringUtil.concat(Convert.floatToString(alpha),
                                                      "%"));
        } else {
            writer
                    .writeAttribute("a",
                                    Convert.numberToString(TypeChecks.castTo(
                                            MathUtil.round(alpha * 1000), 14)));
        }
        writer.writeEndElement();
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(float value) {
        alpha = value;
    }
}
