/*
 * Holds the sx and sy child elements, reads them by local name and writes them back in that order
 * under the a prefix. The no-argument constructor creates both. The reading constructor sets only
 * those present in the input, and writeElement calls both with no null check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// Element with sx and sy scale child elements.
public class ScaleFactors extends OdfElementBase {
    private Fraction sx;
    private Fraction sy;

    /**
     * The handler's case numbers follow this order: 0 for sx and 1 for sy.
     */
    private static final NameIndex attrNames = new NameIndex("sx", "sy");

    public ScaleFactors(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        sx = new Fraction(reader);
                        return true;
                    case 1:
                        sy = new Fraction(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ScaleFactors() {
        sx = new Fraction();
        sy = new Fraction();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Children use the fixed a prefix, whatever prefix is passed in for this element.
        sx.writeElement("a", writer, "sx");
        sy.writeElement("a", writer, "sy");
        writer.writeEndElement();
    }

    public final Fraction getSx() {
        return sx;
    }

    public final Fraction getSy() {
        return sy;
    }
}
