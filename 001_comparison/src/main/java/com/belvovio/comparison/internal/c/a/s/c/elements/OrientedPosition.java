/*
 * Holds an orientation and a position read from the orient and pos attributes. The position is
 * stored divided by 12700 and multiplied back when written. Each attribute is written only when it
 * differs from its default: the orientation parsed from "vert" and a position of zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.NumberConverter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class OrientedPosition extends OdfElementBase {

    private byte orient;
    private double position;
    /**
     * Parsed once when the class loads. InitDefaults assigns it and writeElement compares against
     * it, so an orient equal to it is never written.
     */
    public static final byte DEFAULT_ORIENT = OrientationType.parseOrientation("vert");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("orient", "pos");

    public OrientedPosition(XmlReader reader) {
        InitDefaults();
        ParseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeLocalName)) {
                case 0:
                    orient = OrientationType.parseOrientation(attributeValue);
                    return true;
                case 1:
                    // Example: pos="25400" gives a position of 2.0.
                    position = NumberConverter.parseDouble(attributeValue) / 12700.0;
                    return true;
                }
                return false;
            }
        });

        SkipChildren(reader);
    }

    public OrientedPosition() {
        InitDefaults();
    }

    private void InitDefaults() {
        orient = DEFAULT_ORIENT;
        position = 0;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (orient != DEFAULT_ORIENT) {
            writer.writeAttribute("orient", OrientationType.formatOrientation(orient));
        }
        if (position != 0) {
            // Reverses the read scaling: 2.0 × 12700 = 25400, rounded to a whole number, passed
            // through roundValue with 14 and written as "25400". A position of 0 is omitted, so
            // pos="0" and a missing pos read back the same.
            writer.writeAttribute("pos", NumberConverter.toDecimalString(TypeChecks.roundValue(Double.valueOf((MathUtil.round(position * 12700))), 14)));
        }
        writer.endElement();
    }

    public final byte getOrient() {
        return orient;
    }

    public final void setOrient(byte value) {
        orient = value;
    }

    public final double getPosition() {
        return position;
    }

    public final void setPosition(double value) {
        position = value;
    }
}
