/*
 * IndexedPaint variant occupying slot 0 and reporting type code 8; IndexedPaintSecond pairs with
 * it at slot 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class IndexedPaintFirst extends IndexedPaint {

    @Override
    public int slot() {
        return 0;
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(8);
    }
}
