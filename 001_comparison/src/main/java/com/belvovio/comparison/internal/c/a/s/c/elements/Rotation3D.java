/*
 * Holds a three-axis rotation as float values, reading them from the ax, ay and az attributes and
 * writing them back. Each stored value is the attribute integer divided by 60000. Writing
 * multiplies by 60000 and rounds back to an integer. Child elements are skipped, and any axis left
 * at 0 is not written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class Rotation3D extends OdfElementBase {
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private static final NameIndex AXIS_ATTRIBUTES = new NameIndex("ax", "ay", "az");

    public Rotation3D(XmlReader reader) {
        resetRotation();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // attribute values are stored scaled by 60000
                switch (AXIS_ATTRIBUTES.indexOf(name)) {
                    case 0:
                        // For example, ax="5400000" gives rotationX 90.0, while a missing
                        // attribute keeps the 0 set by resetRotation.
                        rotationX = XmlConvert.toInt(value) / 60000f;
                        return true;
                    case 1:
                        rotationY = XmlConvert.toInt(value) / 60000f;
                        return true;
                    case 2:
                        rotationZ = XmlConvert.toInt(value) / 60000f;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public Rotation3D() {
        resetRotation();
    }

    private void resetRotation() {
        rotationX = 0f;
        rotationY = 0f;
        rotationZ = 0f;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // A zero angle is left out because it equals the default. A value of 90.0 becomes 90.0 *
        // 60000 = 5400000 after rounding, the same integer it was read from.
        if (rotationX != 0f) {
            writer.writeAttribute("ax", XmlConvert.formatInt(TypeChecks.castTo(MathUtil.round(rotationX * 60000f), 14)));
        }
        if (rotationY != 0f) {
            writer.writeAttribute("ay", XmlConvert.formatInt(TypeChecks.castTo(MathUtil.round(rotationY * 60000f), 14)));
        }
        if (rotationZ != 0f) {
            writer.writeAttribute("az", XmlConvert.formatInt(TypeChecks.castTo(MathUtil.round(rotationZ * 60000f), 14)));
        }
        writer.writeEndElement();
    }
}
