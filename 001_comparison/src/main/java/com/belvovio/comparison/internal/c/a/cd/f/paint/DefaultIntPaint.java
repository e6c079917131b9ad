/*
 * IntValuePaint subclass that adds nothing but the type code 80 it reports.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;

public class DefaultIntPaint extends IntValuePaint {

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(80);
    }
}
