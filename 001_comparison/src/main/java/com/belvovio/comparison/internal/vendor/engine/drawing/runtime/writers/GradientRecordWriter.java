/*
 * Writes a Matrix3Shading as its type code, a mode byte, eleven fixed floats and up to three
 * trailing floats whose presence mode bits 4, 8 and 0x10 flag.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Matrix3Shading;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class GradientRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        Matrix3Shading shading = TypeUtils.findOfType(shape, Matrix3Shading.class);
        if (shading == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        if (!writeByte(InputSource2, shading.getMode()))
            return false;

        // The first 11 values are always written; mode bits select the optional ones
        float[] matrix = new float[11];
        ArrayUtils.copy(shading.getValues(), 0, matrix, 0, matrix.length);
        if (!writeFloats(InputSource2, matrix))
            return false;

        // Each set bit appends the element at one fixed index. Mode 0x0C writes values[11] and
        // values[12], 13 floats in total, while mode 0 writes only the first 11. Masking with 0xFF
        // stops sign extension of the byte, so a mode of (byte) 0x84 still tests bit 4 as set.
        if (((shading.getMode() & 0xFF) & 4) != 0)
            if (!writeFloat(InputSource2, shading.getValues()[11]))
                return false;
        if (((shading.getMode() & 0xFF) & 8) != 0)
            if (!writeFloat(InputSource2, shading.getValues()[12]))
                return false;
        if (((shading.getMode() & 0xFF) & 0x10) != 0)
            if (!writeFloat(InputSource2, shading.getValues()[13]))
                return false;

        return true;
    }
}
