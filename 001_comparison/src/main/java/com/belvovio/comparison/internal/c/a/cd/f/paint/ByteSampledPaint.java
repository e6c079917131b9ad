/*
 * SampledPaint subclass that adds only its type code, 111, produced through ByteConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class ByteSampledPaint extends SampledPaint {

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(111);
    }
}
