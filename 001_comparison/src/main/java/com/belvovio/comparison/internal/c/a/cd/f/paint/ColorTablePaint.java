/*
 * Flat float color table with an index, name and size; colorAt turns three consecutive entries
 * into an opaque CadColor, and GradientStopPaint and IndexedPaint reach it through the format's
 * color table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.imaging.drawing.model.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class ColorTablePaint extends Shape2 {

    private int index;

    private String name;

    /**
     * Flat sequence of 0–1 components, read three at a time by colorAt from the requested position
     * onward.
     */
    private float[] table;

    private int size;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final float[] getTable() {
        return this.table;
    }

    public final void setTable(float[] value) {
        this.table = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(12);
    }

    final CadColor colorAt(int pos) {
        // A position at or past size, or a non-zero index, gives the fallback color; size is set
        // separately from the table length.
        if (pos >= getSize()) {
            return CadColor.fallbackColor();
        }
        if (getIndex() != (0)) {
            return CadColor.fallbackColor();
        }

        // pos addresses floats, not colors: with table {1,0,0,0,1,0} and size 6, pos 0 yields red
        // 255 and pos 3 yields green 255, each at alpha 255.
        return CadColor.fromArgb(255, TypeUtils.toInt(Float.valueOf(getTable()[pos] * 255f), 0xd), TypeUtils.toInt(Float.valueOf(getTable()[pos + 1] * 255f), 0xd), TypeUtils.toInt(Float.valueOf(getTable()[pos + 2] * 255f), 0xd));
    }
}
