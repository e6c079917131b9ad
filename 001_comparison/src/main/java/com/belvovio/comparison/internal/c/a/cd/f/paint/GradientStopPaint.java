/*
 * Paint whose color comes from the format's color table at a position derived from its radius; its
 * key is a stored long and its flag bits are always 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.imaging.drawing.model.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class GradientStopPaint extends ArgbPaint {

    private long key;
    private float radius;

    public final long getKey() {
        return this.key;
    }

    public final void setKey(long value) {
        this.key = value;
    }

    final float getRadius() {
        return radius;
    }

    public final void setRadius(float value) {
        radius = value;
    }

    @Override
    public int argb() {
        // Without a format, or with a format that has no color table, the fallback color is
        // returned.
        if (!(getFormat() != null) || !(getFormat().getColorTable() != null)) {
            return CadColor.fallbackColor().toArgb();
        }

        // The radius is converted with TypeUtils.toInt and used as a float offset into the table,
        // so a radius of 3 reads table entries 3 to 5.
        return getFormat().getColorTable().colorAt(TypeUtils.toInt(Float.valueOf(getRadius()), 0xd)).toArgb();
    }

    @Override
    public int flagBits() {
        return (1);
    }

    @Override
    public long key() {
        return getKey();
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(10);
    }
}
