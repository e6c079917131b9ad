/*
 * Holds a numerator and a denominator read from the n and d attributes as longs, and always writes
 * both back, even when they are zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlValueConverter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class Fraction extends OdfElementBase {
    /**
     * Both fields start at 0, the Java default, whenever an attribute is missing or the
     * no-argument constructor is used.
     */
    private long numerator;
    private long denominator;
    private static final NameIndex attributeNames = new NameIndex("n", "d");

    public Fraction(XmlReader r) {
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attr) {
                switch (attributeNames.indexOfName(name)) {
                default:
                    return false;
                case 0:
                    numerator = XmlValueConverter.parseLong(attr);
                    break;
                case 1:
                    denominator = XmlValueConverter.parseLong(attr);
                    break;
                }
                return true;
            }
        });
        // Child content is skipped; only the two attributes are kept.
        skipChildren(r);
    }

    /**
     * Leaves both values at 0 until the setters are called.
     */
    public Fraction() { }

    @Override
    public void writeXml(String prefix, XmlWriter w, String localName) {
        // For numerator 3 and denominator 4 this writes n="3" and d="4"; there is no default to
        // leave out.
        w.writeStartElement(prefix, localName, null);
        w.writeAttributeString("n", XmlValueConverter.formatLong(numerator));
        w.writeAttributeString("d", XmlValueConverter.formatLong(denominator));
        w.writeEndElement();
    }

    public final long getNumerator() {
        return numerator;
    }

    public final void setNumerator(long value) {
        numerator = value;
    }

    public final void setDenominator(long value) {
        denominator = value;
    }
}
