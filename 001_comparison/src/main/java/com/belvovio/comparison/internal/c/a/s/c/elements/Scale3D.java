/*
 * Holds three scale fractions, one for each of the sx, sy and sz child elements, and writes them
 * back as children of a single element. The reading constructor sets only the fractions whose
 * children appear. writeTo writes all three, in x, y, z order, with the am3d prefix whatever
 * prefix the outer element uses.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class Scale3D extends ElementBase {
    private Fraction scaleX;
    private Fraction scaleY;
    private Fraction scaleZ;


    /**
     * Despite its name, this index matches child element names, not attributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sx", "sy", "sz");

    public Scale3D(XmlReader reader) {
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        scaleX = new Fraction(reader);
                        break;
                    case 1:
                        scaleY = new Fraction(reader);
                        break;
                    case 2:
                        scaleZ = new Fraction(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates all three fractions, since writeTo calls each of them.
     */
    public Scale3D() {
        scaleX = new Fraction();
        scaleY = new Fraction();
        scaleZ = new Fraction();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        scaleX.writeXml("am3d", writer, "sx");
        scaleY.writeXml("am3d", writer, "sy");
        scaleZ.writeXml("am3d", writer, "sz");

        writer.writeEndElement();
    }
}
