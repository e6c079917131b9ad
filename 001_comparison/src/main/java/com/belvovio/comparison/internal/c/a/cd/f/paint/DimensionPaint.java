/*
 * Stores an integer width and height through plain accessors and reports type code 95; values are
 * kept exactly as given, with no range check, so zero or negative sizes pass through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class DimensionPaint extends Shape2 {

    private int width;
    private int height;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(95);
    }
}
