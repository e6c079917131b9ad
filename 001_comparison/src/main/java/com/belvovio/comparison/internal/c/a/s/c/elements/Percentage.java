package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlValues;

/**
 * Holds an amount that is read from and written to either percent text or thousandths.
 */
public  class Percentage extends ElementBase {
    private float amount;

    /// <summary>
    /// Initializes a new instance with default values of the attributes and children.
    /// </summary>
    public Percentage() {
        resetDefaults();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Percentage"/> class using data read from an XML element.
    /// </summary>
    /// <param name="reader">A reader to read XML from.</param>
    public Percentage(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*"amount"*/:
                        // either a "NN%" value or an integer in thousandths
                        amount = (value.charAt(value.length() - 1) == '%')
                                ? (float) XmlValues.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
                                : XmlValues.convertToFloat(value) / 1000f;

                        return true;

                    default:
                        return false;
                }
            }
        });

        // Any child elements are skipped and not kept.
        skipChildren(reader);
    }

    private static final NameIndex attributeNames = new NameIndex("amount");

    private void resetDefaults() {
        amount = 0;
    }

    /// <summary>
    /// Writes the element to an XML writer.
    /// </summary>
    /// <param name="prefix">The prefix for the namespace of the elements.</param>
    /// <param name="writer">A writer to write XML to.</param>
    /// <param name="localName">The local name of the element.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // An amount of 0 is not written, and reading an absent attribute gives 0 again.
        if (amount != 0) {
            if (writer.percentages) {
                writer.writeAttribute("amount", StringUtil.concat(XmlValues.formatFloat(amount), "%"));
            } else {
                // For example, 12.5 × 1000 = 12500. Rounding drops anything finer than a
                // thousandth.
                writer.writeAttribute("amount", XmlValues.formatInt(TypeChecks.convert(MathUtil.round(amount * 1000f), 14)));
            }
        }

        writer.writeEndElement();
    }
}
