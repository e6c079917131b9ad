/*
 * Writes a shape that carries a Timestamp as its one-byte type code followed by the time as an
 * unsigned 32-bit value, five bytes in total on success.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Timestamp;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ValueRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        Timestamp marker = TypeUtils.findOfType(shape, Timestamp.class);
        if (marker == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        if (!writeUInt32(InputSource2, marker.getTime()))
            return false;

        return true;
    }
}
