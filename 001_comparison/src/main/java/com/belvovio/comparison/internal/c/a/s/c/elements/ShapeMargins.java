/*
 * Keeps four edge values read from the l, t, r and b attributes. Parsing turns each integer
 * attribute into a double count of points. writeElement converts back, rounds, and writes only the
 * edges that were set. Children are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class ShapeMargins extends ElementBase {
    /**
     * Each edge is NaN when unset. Both constructors call resetValues, so an edge stays NaN unless
     * its attribute is read.
     */
    private double left;
    private double top;
    private double right;
    private double bottom;
    private static final NameIndex edgeNames = new NameIndex("l", "t", "r", "b");

    public ShapeMargins(final XmlReader reader) {
        this.resetValues();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                // attribute values are in EMUs, 12700 EMUs per point
                switch (ShapeMargins.edgeNames.indexOf(localName)) {
                    case 0:
                        // For example, l="25400" gives left = 2.0, and l="6350" gives 0.5, which
                        // the division by 12700.0 keeps as a fraction.
                        ShapeMargins.this.left = ValueConverter.parseLong(value) / 12700.0;
                        return true;
                    case 1:
                        ShapeMargins.this.top = ValueConverter.parseLong(value) / 12700.0;
                        return true;
                    case 2:
                        ShapeMargins.this.right = ValueConverter.parseLong(value) / 12700.0;
                        return true;
                    case 3:
                        ShapeMargins.this.bottom = ValueConverter.parseLong(value) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipChildren(reader);
    }

    public ShapeMargins() {
        this.resetValues();
    }

    private void resetValues() {
        // NaN marks an unset edge because any number, including 0, is a valid margin. writeElement
        // must test for it with Double.isNaN, since NaN never equals itself.
        this.left = Double.NaN;
        this.top = Double.NaN;
        this.right = Double.NaN;
        this.bottom = Double.NaN;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // This turns points back into EMUs: 7.2 * 12700 = 91440. Rounding stops floating-point
        // drift such as 91439.99999 from reaching the output. Unset (NaN) edges are left out.
        if (!Double.isNaN(this.left)) writer.writeAttributeString("l", ValueConverter.valueToString(TypeChecks.changeType(MathUtil.round(this.left * 12700.0), 14)));
        // Edges are always written in l, t, r, b order, whatever order the input used.
        if (!Double.isNaN(this.top)) writer.writeAttributeString("t", ValueConverter.valueToString(TypeChecks.changeType(MathUtil.round(this.top * 12700.0), 14)));
        if (!Double.isNaN(this.right)) writer.writeAttributeString("r", ValueConverter.valueToString(TypeChecks.changeType(MathUtil.round(this.right * 12700.0), 14)));
        if (!Double.isNaN(this.bottom)) writer.writeAttributeString("b", ValueConverter.valueToString(TypeChecks.changeType(MathUtil.round(this.bottom * 12700.0), 14)));
        writer.writeEndElement();
    }
}
