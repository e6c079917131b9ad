/*
 * Paint with no state of its own that only reports type code 41 through ByteConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class ConstantPaint extends Shape2 {

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(41);
    }
}
