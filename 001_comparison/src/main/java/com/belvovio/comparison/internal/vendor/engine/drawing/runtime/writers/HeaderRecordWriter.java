/*
 * Writes a shape that carries a ConstantPaint as nothing but its one-byte type code. It returns
 * false when the target is null, when findOfType yields null, or when that byte cannot be written.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ConstantPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class HeaderRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        ConstantPaint constPaint = TypeUtils.findOfType(shape, ConstantPaint.class);
        if (constPaint == null)
            return false;

        // Value always contains type code only
        if (!writeRecordType(InputSource2, shape))
            return false;

        return true;
    }
}
