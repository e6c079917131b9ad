/*
 * SampledPaint subclass whose only behaviour is reporting type code 79, beside ByteSampledPaint's
 * 111.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class FloatSampledPaint extends SampledPaint {

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(79);
    }
}
