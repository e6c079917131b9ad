/*
 * Writes a FloatSampledPaint as its type code, a zero byte, an unsigned 32-bit count of coordinate
 * triples and then the coordinate floats.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.FloatSampledPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class PolyPathRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        FloatSampledPaint sampledMarker = TypeUtils.findOfType(shape, FloatSampledPaint.class);
        if (sampledMarker == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        if (!writeByte(InputSource2, (byte) 0))
            return false;

        // Coordinates come in triples; an empty or incomplete set is rejected
        float[] coords = sampledMarker.getCoords();
        // A length of 7 gives count 2, and 2 * 3 = 6 differs from 7, so the record is refused; a
        // length of 0 fails on the zero count. Unlike the polyline writer this returns false
        // rather than throwing, and the type code and zero byte have already been written by then.
        long count = 0xFFFFFFFFL & (coords.length / 3);
        if (((count & 0xFFFFFFFFL) == 0L) || (0xFFFFFFFFL & ((count & 0xFFFFFFFFL) * 3L)) != coords.length)
            return false;

        if (!writeUInt32(InputSource2, count))
            return false;

        if (!writeFloats(InputSource2, coords))
            return false;

        return true;
    }
}
