/*
 * Holds the dx, dy and dz attributes as doubles. Each value read is divided by 12700, and each
 * value written is multiplied by 12700 and rounded, so the getters and setters work in the divided
 * scale. A field that was never read or set stays NaN, because both constructors call
 * resetOffsets. Children are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Offset3D extends OdfElementBase {
    private double offsetX;
    private double offsetY;
    private double offsetZ;

    private static final NameIndex KEYS = new NameIndex("dx", "dy", "dz");

    public Offset3D(final XmlReader reader) {
        resetOffsets();

        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0:/*dx*/
                        // Worked example: dx="25400" gives 25400 / 12700 = 2.0 here, and writeTo
                        // turns 2.0 back into 2.0 * 12700 = 25400.
                        offsetX = NumberText.parseDouble(value) / 12700.0;
                        return true;
                    case 1:/*dy*/
                        offsetY = NumberText.parseDouble(value) / 12700.0;
                        return true;
                    case 2:/*dz*/
                        offsetZ = NumberText.parseDouble(value) / 12700.0;
                        return true;
                }
                return false;
            }
        });
        this.skipChildren(reader);
    }

    public Offset3D() {
        this.resetOffsets();
    }

    private void resetOffsets() {
        offsetX = Double.NaN;
        offsetY = Double.NaN;
        offsetZ = Double.NaN;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The product is rounded with MathUtil.round and then passed through
        // TypeChecks.formatNumber with 14 and NumberText.formatDouble, so a setter value of 1.5
        // becomes 19050 before formatting. All three attributes are written even when a field is
        // still NaN.
        writer.writeAttribute("dx", NumberText.formatDouble(TypeChecks.formatNumber(MathUtil.round(offsetX * 12700.0), 14)));
        writer.writeAttribute("dy", NumberText.formatDouble(TypeChecks.formatNumber(MathUtil.round(offsetY * 12700.0), 14)));
        writer.writeAttribute("dz", NumberText.formatDouble(TypeChecks.formatNumber(MathUtil.round(offsetZ * 12700.0), 14)));
        writer.writeEndElement();
    }

    public final double getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(double value) {
        this.offsetX = value;
    }

    public final double getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(double value) {
        this.offsetY = value;
    }

    public final double getOffsetZ() {
        return this.offsetZ;
    }

    public final void setOffsetZ(double value) {
        this.offsetZ = value;
    }
}
