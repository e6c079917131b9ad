/*
 * IndexedPaint variant occupying slot 1 and reporting type code 9, the counterpart of
 * IndexedPaintFirst at slot 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class IndexedPaintSecond extends IndexedPaint {

    @Override
    public int slot() {
        return 1;
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(9);
    }
}
