/*
 * Keeps a length in points and converts it from and to the EMU value carried in the z attribute.
 * Reading divides z by 12700 and discards any child content. Writing multiplies back, rounds the
 * result and emits z only for a nonzero length.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.core.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class LengthInPoints extends ElementBase {
    private double lengthPoints;
    private static final NameIndex valueKey;

    public LengthInPoints(XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (LengthInPoints.valueKey.indexOf(name)) {
                    case 0:
                        // stored value is in EMU, 12700 EMU per point
                        LengthInPoints.this.lengthPoints = ValueConverter.parseDouble(value) / 12700.0D;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child elements are consumed and ignored; only the attribute carries data.
        this.skipChildren(reader);
    }

    public LengthInPoints() {
        this.initFields();
    }

    private void initFields() {
        this.lengthPoints = 0.0D;
    }

    @Override
    public void writeElement(String ns, XmlWriter xw, String name) {
        xw.writeStartElement(ns, name, null);
        // A zero length, whether it is the default or was parsed from z="0", writes no attribute
        // and so reads back as 0 anyway.
        if (this.lengthPoints != 0.0D) {
            // For example, 2.0 points becomes 25400.0, which MathUtil.roundValue rounds before it
            // is formatted.
            xw.writeAttribute("z", ValueConverter.formatNumber(TypeChecks.formatDecimal(MathUtil.roundValue(this.lengthPoints * 12700.0D), 14)));
        }

        xw.writeEndElement();
    }

    public final double getLengthPoints() {
        return this.lengthPoints;
    }

    /**
     * No conversion happens here: the value is taken as points.
     */
    public final void setLengthPoints(double value) {
        this.lengthPoints = value;
    }

    static {
        valueKey = new NameIndex(new String[]{"z"});
    }
}
