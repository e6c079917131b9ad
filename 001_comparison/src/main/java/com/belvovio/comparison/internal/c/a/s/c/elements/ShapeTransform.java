/*
 * Holds a 2D transform of scale, skew and offset, converting between DrawingML attribute units and
 * working units. Reading turns sx and sy into percentages, kx and ky into degrees, and tx and ty
 * into points. writeXml reverses each conversion and writes an attribute only when it differs from
 * the identity values set by initDefaults. Child elements are not kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.NumericConverter;
import com.belvovio.comparison.internal.bundled.office.shapes.system.array.util.XmlReader;

public class ShapeTransform extends OdfElementBase {
    /**
     * Scale in percent, where 100 means unchanged.
     */
    private float sx;
    private float sy;
    /**
     * Skew in degrees.
     */
    private float kx;
    private float ky;
    private double tx;
    private double ty;

    public ShapeTransform(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0:
                        // A value ending in '%' is parsed directly as a percentage, so "50%" gives
                        // 50; otherwise the converted number is divided by 1000, so 50000 gives
                        // 50. An empty value makes charAt throw StringIndexOutOfBoundsException.
                        sx = value.charAt(value.length() - 1) == '%' ? (float) NumericConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumericConverter.parseMillis(value) / 1000.0F;
                        return true;
                    case 1:
                        sy = value.charAt(value.length() - 1) == '%' ? (float) NumericConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumericConverter.parseMillis(value) / 1000.0F;
                        return true;
                    case 2:
                        // Angles arrive in 60000ths of a degree, so 5400000 becomes 90.
                        kx = NumericConverter.parseAngle(value) / 60000.0F;
                        return true;
                    case 3:
                        ky = NumericConverter.parseAngle(value) / 60000.0F;
                        return true;
                    case 4:
                        // Offsets arrive in EMU, 12700 per point, so 127000 becomes 10 points.
                        tx = NumericConverter.parseDouble(value) / 12700.0;
                        return true;
                    case 5:
                        ty = NumericConverter.parseDouble(value) / 12700.0;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Child elements are skipped and not preserved.
        skipChildren(reader);
    }

    public ShapeTransform() {
        initDefaults();
    }

    /**
     * These identity values double as the omission test in writeXml.
     */
    private void initDefaults() {
        sx = 100.0F;
        sy = 100.0F;
        kx = 0.0F;
        ky = 0.0F;
        tx = 0.0;
        ty = 0.0;
    }

    @Override
    public void writeXml(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Scales are written as percentages or in thousandths, depending on the writer
        if (sx != 100.0F)
            if (writer.usePercentUnits)
                writer.writeAttribute("sx", StringUtil.append(NumericConverter.toPercentText(sx), "%"));
            else
                writer.writeAttribute("sx", NumericConverter.formatInt(TypeChecks.limitDigits(MathUtil.round(sx * 1000.0F), 14)));
        // In thousandths mode a 50 percent scale is written as round(50 * 1000) = 50000, the
        // inverse of the read conversion.
        if (sy != 100.0F)
            if (writer.usePercentUnits)
                writer.writeAttribute("sy", StringUtil.append(NumericConverter.toPercentText(sy), "%"));
            else
                writer.writeAttribute("sy", NumericConverter.formatInt(TypeChecks.limitDigits(MathUtil.round(sy * 1000.0F), 14)));
        // Skew is always written in 60000ths of a degree, so 90 becomes 5400000; there is no
        // percent-style alternative.
        if (kx != 0.0F)
            writer.writeAttribute("kx", NumericConverter.formatInt(TypeChecks.limitDigits(MathUtil.round(kx * 60000.0F), 14)));
        if (ky != 0.0F)
            writer.writeAttribute("ky", NumericConverter.formatInt(TypeChecks.limitDigits(MathUtil.round(ky * 60000.0F), 14)));
        // Offsets go back to EMU, so 10 points becomes 127000.
        if (tx != 0.0)
            writer.writeAttribute("tx", NumericConverter.formatDouble(TypeChecks.limitDigitsDouble(MathUtil.round(tx * 12700.0), 14)));
        if (ty != 0.0)
            writer.writeAttribute("ty", NumericConverter.formatDouble(TypeChecks.limitDigitsDouble(MathUtil.round(ty * 12700.0), 14)));
        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex
            (
                    "sx",
                    "sy",
                    "kx",
                    "ky",
                    "tx",
                    "ty"
            );
}
