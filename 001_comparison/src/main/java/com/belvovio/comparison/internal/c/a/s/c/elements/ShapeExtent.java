/*
 * Holds a width, a height and a size type read from the cx, cy and type attributes. cx and cy are
 * stored divided by 12700 and multiplied back on writing, and type is kept as its SlideSizeType
 * index. cx and cy are always written, while type is written only when it differs from the index
 * for "custom".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.NumberConverter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class ShapeExtent extends OdfElementBase {

    private double cx;
    private double cy;
    private int type;
    /**
     * Computed once when the class loads from the name "custom"; it is both the default type and
     * the value writeElement leaves out.
     */
    public static final int DEFAULT_TYPE = SlideSizeType.indexOf("custom");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cx", "cy", "type");

    public ShapeExtent(XmlReader reader) {
        InitDefaults();
        ParseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeLocalName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeLocalName)) {
                case 0:
                    // Example: cx="9144000" gives 720.0.
                    cx = NumberConverter.parseDoubleValue(attributeValue) / 12700.0;
                    return true;
                case 1:
                    cy = NumberConverter.parseDoubleValue(attributeValue) / 12700.0;
                    return true;
                case 2:
                    type = SlideSizeType.indexOf(attributeValue);
                    return true;
                }
                return false;
            }
        });

        SkipChildren(reader);
    }

    public ShapeExtent() {
        InitDefaults();
    }

    private void InitDefaults() {
        // NaN marks a dimension that was not given in the source or set in code, and any
        // arithmetic on it stays NaN.
        cx = Double.NaN;
        cy = Double.NaN;
        type = DEFAULT_TYPE;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Reverses the read scaling: 720.0 × 12700 = 9144000, rounded, passed through roundValue
        // with 14 and written as "9144000".
        writer.writeAttribute("cx", NumberConverter.toDecimalString(TypeChecks.roundValue(Double.valueOf((MathUtil.round(cx * 12700))), 14)));
        writer.writeAttribute("cy", NumberConverter.toDecimalString(TypeChecks.roundValue(Double.valueOf((MathUtil.round(cy * 12700))), 14)));
        if (type != DEFAULT_TYPE) {
            writer.writeAttribute("type", SlideSizeType.nameOf(type));
        }
        writer.endElement();
    }

    public final double getCx() {
        return cx;
    }

    public final void setCx(double value) {
        cx = value;
    }

    public final double getCy() {
        return cy;
    }

    public final void setCy(double value) {
        cy = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }
}
